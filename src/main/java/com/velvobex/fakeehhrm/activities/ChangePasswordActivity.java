/*
 * Lets a logged-in user set a new password. Tapping update runs changePassword, which checks the
 * length, then the letter-and-digit pattern, then that both fields match. Only then does it send
 * the password, the stored employee id and a bearer token to the server. Success opens a dialog
 * whose OK button starts HomeActivity, 400, 401 or 403 logs the user out, and other statuses or
 * network failures show an error dialog.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.SandWitchResponse;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    EditText et_newpassword, et_confirmpassword;
    ImageView txtBack;
    Button bt_update;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

         et_newpassword=findViewById(R.id.et_password);
         et_confirmpassword=findViewById(R.id.et_password1);
         txtBack=findViewById(R.id.txtBack);
        bt_update=findViewById(R.id.update_button);

        bt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden as soon as changePassword returns, whatever the check's
                // outcome; for a valid form the request is still in flight, because enqueue does
                // not block.
                changePassword();
                Utilities.hideSoftKeyboard(ChangePasswordActivity.this);
            }
        });

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void changePassword() {
        String newPass = et_newpassword.getText().toString();
        String confirm = et_confirmpassword.getText().toString();

        // Checks run in order and stop at the first failure, so only one error shows at a time.
        // For example, "abc" fails the length check, "abcdef" passes it but fails the pattern, and
        // "abc12" with a different confirm value reaches the mismatch toast.
        if (!isValidPasswordLength(newPass)) {
            et_newpassword.setError(getResources().getString(R.string.contain_character));
        }
        else if (!isValidPassword(newPass)){
            et_newpassword.setError(getResources().getString(R.string.one_letter_digit));
        }
        else if (newPass.equals(confirm)) {
            Utilities.isProgressShow(ChangePasswordActivity.this);
            APIService apiServices = Api.getInstance(getApplicationContext()).getAPIServices();
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The employee id is read from the preference named "key". A missing value falls back
            // to a single space, which is still sent.
            String employeeId = preferences.getString("key", " ");
            String token = "Bearer " + preferences.getString("token", " ");
            JsonObject jsonObject = new JsonObject();
            // Only the confirmation value is sent. By this point it equals the new password,
            // because the equality check has passed.
            jsonObject.addProperty("confirmPassword", confirm);
            jsonObject.addProperty("employeeId", employeeId);
            Call<SandWitchResponse> call = apiServices.changepassword(token, jsonObject);
            call.enqueue(new Callback<SandWitchResponse>() {
                @Override
                public void onResponse(Call<SandWitchResponse> call, Response<SandWitchResponse> response) {
                    Utilities.isProgressCancel();
                    if (response.code() == 200 || response.code() == 201) {
                        showAlertDialog(ChangePasswordActivity.this,"",getResources().getString(R.string.success_message));

                    } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                        Utilities.logoutUser(getApplicationContext());
                    } else {
                        Utilities.showAlertDialog(ChangePasswordActivity.this,getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));
                    }
                }

                @Override
                public void onFailure(Call<SandWitchResponse> call, Throwable t) {
                    Utilities.isProgressCancel();
                    Utilities.showAlertDialog(ChangePasswordActivity.this,getResources().getString(R.string.oops),getResources().getString(R.string.failurestatus));
                }
            });
        } else {
            Toast.makeText(ChangePasswordActivity.this,getResources().getString(R.string.not_match), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requires at least five characters, all ASCII letters or digits, with at least one of each.
     * "abc12" matches, "abcde" fails for lacking a digit, and "abc1!" fails because "!" is outside
     * the allowed set. The pattern is compiled again on every call.
     */
    public static boolean isValidPassword(final String password)
    {
        Pattern pattern;
        Matcher matcher;
        final String PASSWORD_PATTERN = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{5,}$";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Accepts strings longer than four characters, so five is the minimum, and null gives false.
     * Because the pattern also needs five or more, this check only decides whether the too-short
     * message or the character-rule message is shown.
     */
    private boolean isValidPasswordLength(String pass) {
        if (pass != null && pass.length() > 4) {
            return true;
        }
        return false;
    }

    /**
     * Success dialog with a single neutral OK button that opens HomeActivity and then dismisses
     * the dialog; nothing here finishes this activity.
     */
    public void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        final AlertDialog alertDialog = builder.create();
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(ChangePasswordActivity.this,HomeActivity.class);
                startActivity(intent);
                alertDialog.dismiss();

            }
        });
        // The button can only be fetched after show(), because AlertDialog creates its buttons
        // when it is first shown.
        alertDialog.show();
        Button button = alertDialog
                .getButton(DialogInterface.BUTTON_NEUTRAL);
        button.setBackgroundColor(Color.WHITE);
        // getColor with a theme argument exists from API 23; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            button.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark, null));
        } else {
            button.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
