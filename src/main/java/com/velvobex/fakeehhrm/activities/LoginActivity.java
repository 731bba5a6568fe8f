/*
 * Signs the user in. The login button reads the two trimmed fields and checks that neither is
 * empty. After a one-second pause it posts them as a JSON body through the shared Retrofit
 * service. When the response carries a token, JWTUtils reads the employee and role ids from its
 * payload. The token, both ids and a logged-in flag go to default SharedPreferences, and
 * HomeActivity starts with the employee id. A blank field, a missing token or a network failure
 * shows a dialog instead. Back must be pressed twice within two seconds to leave.
 */
package com.velvobex.fakeehhrm.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.LoginModel;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /*********************************Shared Preference************************/
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String PREFERENCE_NAME = "PREFERENCE_DATA";
    /*************************************************************************/
    String userName, userPassword, token;
    Button btn_login;
    EditText edt_userid, edt_password;
    /**
     * A new dialog is created on each LoginUser call. It is dismissed by isValidate when a field
     * is blank, otherwise by whichever request callback runs.
     */
    ProgressDialog pd;
    /**
     * Set by the first back press and cleared by a posted runnable 2000 ms later. A second press
     * while it is set exits the app.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edt_userid = findViewById(R.id.et_userid);
        edt_password = findViewById(R.id.et_password);

        // The two fields use different animation resources, so they enter the screen with
        // different motions.
        Animation animation_usr = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_anim);
        Animation animation_pass = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        edt_userid.startAnimation(animation_usr);
        edt_password.startAnimation(animation_pass);

        btn_login = findViewById(R.id.bt_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUser();
            }
        });
    }


    /**
     * Shows the non-cancelable progress dialog before validating, so it covers the whole attempt.
     * When validation fails, isValidate closes it, and no request is made.
     */
    public void LoginUser() {
        pd = new ProgressDialog(this, R.style.MyTheme);
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();

        userName = edt_userid.getText().toString().trim();
        userPassword = edt_password.getText().toString().trim();

        if (isValidate()) {
            /*Handler used for showing progressDialog for 1 second*/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utilities.hideSoftKeyboard(LoginActivity.this);

                    /*we need a Retrofit instance */
                    APIService apiService = Api.getInstance(getApplicationContext()).getAPIServices();
                    JsonObject json = new JsonObject();
                    json.addProperty("userName", userName);
                    json.addProperty("userPassword", userPassword);
                    // enqueue runs the call off the main thread. On Android, Retrofit delivers
                    // onResponse or onFailure back on the main thread, which is why the callbacks
                    // can dismiss dialogs and start activities.
                    apiService.userLogin(json).enqueue(new Callback<LoginModel>() {

                        // Filled from JWTUtils only when decoding succeeds. If decoding throws,
                        // both stay null, and the intent below carries a null employeeId.
                        String employeeId, roleId;

                        @Override
                        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                            /*Dismiss the progressDialog once getting response*/
                            pd.dismiss();
                            // Any branch of this condition shows the incorrect-credentials message
                            // and stays on this screen: no body (an error status), no result, or an
                            // empty token counts as a failed login.
                            if (response.body() == null || response.body().getResult() == null ||
                                    TextUtils.isEmpty(response.body().getResult().getToken())) {
                                showCustomSingleButton(LoginActivity.this, getResources().getString(R.string.login), getResources().getString(R.string.uname_pass_incorrect), edt_userid);
                            } else {
                                token = response.body().getResult().getToken();
                                // Any exception from decoding or saving lands in the catch.
                                // Decoding fails on a token with no dot, bad Base64, invalid JSON
                                // or a missing claim. Nothing is then saved, yet the code still
                                // goes on to start HomeActivity.
                                try {
                                    // Sets JWTUtils' static fields, which the next two lines read
                                    // straight away.
                                    JWTUtils.decoded(response.body().getResult().getToken());
                                    employeeId = JWTUtils.employeeId.toString();
                                    roleId = JWTUtils.roleId.toString();

                                    /************** IT'S SAVE THE RIGHT PREFERENCE NAME [KEY] ,  VALUE**************/
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                    editor.putString("token", response.body().getResult().getToken());
                                    editor.putString("key", employeeId);
                                    editor.putString("roleId", roleId);
                                    editor.putBoolean(IS_LOGIN, true);
                                    editor.apply();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                /*on success of login redirect user to dashboard*/
                                Intent go_dashBoard = new Intent(getApplicationContext(), HomeActivity.class);
                                // setFlags replaces the whole flag set, so after the next line the
                                // intent carries only FLAG_ACTIVITY_NEW_TASK.
                                go_dashBoard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                go_dashBoard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                go_dashBoard.putExtra("employeeId", employeeId);
                                // This activity is not finished, so it stays beneath HomeActivity
                                // in the task.
                                startActivity(go_dashBoard);
                            }

                        }

                        @Override
                        public void onFailure(Call<LoginModel> call, Throwable t) {
                            // Reached only on a network or conversion error. HTTP error codes
                            // arrive in onResponse with a null body.
                            pd.dismiss();
                            Utilities.showAlertDialog(LoginActivity.this, getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));

                        }
                    });

                }
            }, 1000);
        }
    }

    /**
     * Reads claims from the payload, the second dot-separated part of a JWT. The values go into
     * static fields, which keep the values of the last decode that reached them.
     */
    public static class JWTUtils {
        static String employeeId, roleId;

        /**
         * For a token "a.b.c", split gives three parts and "b" is decoded. With no dot, split[1]
         * throws ArrayIndexOutOfBoundsException, and a missing claim throws JSONException. Both
         * pass to the caller; only UnsupportedEncodingException is caught.
         */
        public static void decoded(String JWTEncoded) throws Exception {
            try {
                String[] split = JWTEncoded.split("\\.");
                JSONObject obj = new JSONObject(getJson(split[1]));
                employeeId = obj.get("employeeId").toString();
                roleId = obj.get("roleId").toString();
            } catch (UnsupportedEncodingException e) {

            }
        }

        /**
         * URL_SAFE decodes the '-' and '_' alphabet that JWT segments use. Base64.decode throws
         * IllegalArgumentException on input it cannot decode.
         */
        private static String getJson(String strEncoded) throws UnsupportedEncodingException {
            byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
            return new String(decodedBytes, "UTF-8");
        }

    }

    public void showAlertDialog(Context context, String title, String message, Boolean status, EditText editText) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).create();
        dialog.setTitle(title);
        dialog.setMessage(message);

        dialog.setButton(Dialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                makeMeShake(editText, 25, 10);
            }
        });
        // getButton returns the button only after show has built the dialog, so the styling below
        // must come after this call.
        dialog.show();
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        pbutton.setBackgroundColor(Color.WHITE);// can be used for changing color
        // Resources.getColor(int, Theme) exists from API 23 (M). Older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pbutton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark, null));
        } else {
            pbutton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Cannot be cancelled, so the user must press OK, which closes it and shakes the field. An
     * empty title falls back to R.string.velvobexHrm.
     */
    public static void showCustomSingleButton(Context context, String title, String message, final EditText editText) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must be called before setContentView, or the window throws.
        // Dropping the title leaves only the custom layout visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_dialogue_custom);
        // A transparent window background lets the custom layout's own background shape show,
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView mTitle = dialog.findViewById(R.id.custom_alert_title);
        TextView mMessage = dialog.findViewById(R.id.custom_alert_messages);
        Button mOkButton = dialog.findViewById(R.id.custom_dialog_btn_ok);

        mTitle.setText(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.velvobexHrm) : title);
        mMessage.setText(message);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                makeMeShake(editText, 25, 10);
            }
        });

        dialog.show();

    }

    // To check whether all the input field is not empty
    private boolean isValidate() {
        // The username is checked first, so at most one message shows, and the shake goes to the
        // first empty field.
        boolean valid = true;
        if (TextUtils.isEmpty(userName)) {
            showCustomSingleButton(LoginActivity.this, getResources().getString(R.string.login), getResources().getString(R.string.emptyUsername), edt_userid);
            valid = false;
            // LoginUser shows the progress dialog before calling this method, so each failing
            // branch must dismiss it.
            pd.dismiss();
        } else if (TextUtils.isEmpty(userPassword)) {
            showCustomSingleButton(LoginActivity.this, getResources().getString(R.string.login), getResources().getString(R.string.emptyPass), edt_password);
            valid = false;
            pd.dismiss();
        }
        return valid;
    }

    /**
     * Slides the view between -delta and +delta pixels. With REVERSE mode and 5 repeats, the
     * animation runs 6 passes of duration ms. For (25, 10) that is about 150 ms of 10 px swings
     * either way. The same view is returned.
     */
    public static View makeMeShake(View view, int duration, int singleShakeDelta) {
        Animation shake = new TranslateAnimation(
                -singleShakeDelta, singleShakeDelta, 0, 0);
        shake.setDuration(duration);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(5);
        view.startAnimation(shake);
        return view;
    }

    /**
     * The first press arms the flag and shows a toast; the posted runnable disarms it after 2000
     * ms. A second press within that window moves the task back and ends the process.
     */
    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            moveTaskToBack(true);
            // killProcess ends this process, and System.exit follows it, so the app stops outright
            // rather than only leaving this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
