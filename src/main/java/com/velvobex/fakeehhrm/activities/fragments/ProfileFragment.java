/*
 * Shows an employee profile fetched from the server: onCreate starts an authenticated Retrofit
 * call, onCreateView binds the views and click handlers, and the call's callback fills those views
 * from the result. The employee id, bearer token and fcmToken are all read from the default
 * SharedPreferences. Status 400, 401 or 403, or any other non-success status, runs logoutUser, and
 * so does OK in the sign-out dialog. logoutUser wipes those preferences except fcmToken and opens
 * LoginActivity. After a successful load, tapping the profile photo opens it in a full-screen
 * popup.
 */
package com.velvobex.fakeehhrm.activities.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.AboutusActivity;
import com.velvobex.fakeehhrm.activities.ChangePasswordActivity;
import com.velvobex.fakeehhrm.activities.ImagePopup;
import com.velvobex.fakeehhrm.activities.LoginActivity;
import com.velvobex.fakeehhrm.activities.SettingsActivity;
import com.velvobex.fakeehhrm.activities.WebViewActivity;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.APIUrl;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.ProfileModel;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View fields are bound in onCreateView and written later by the asynchronous profile callback,
 * which returns early when the fragment is no longer added.
 */
public class ProfileFragment extends Fragment {
    private static final String IS_LOGIN = "IsLoggedIn";

    private RecyclerView recyclerViewAllemployee;
    private RecyclerView.Adapter adapter;
    TextView txtName, txtAddress,txt_email;
    TextView txtEmailId, txtdesignation, txtdob, txtEmpID;
    TextView txt_skillList;
    TextView txt_changePassword, txtLogout, txtQualification, user_profile_contact;
    ImageView imageViewProfile;
    ImageView ivLogout, ivsettings;
    /**
     * Cached in onCreateView so that logoutUser can write it back after clearing every preference;
     * it defaults to a single space when nothing is stored.
     */
    String fcmToken;
    LinearLayout skillLayout;
    LinearLayout qualificationLayout;
    LinearLayout ltpayslip, ltexperince;
    SharedPreferences preferences;
    SharedPreferences preferencestoken;
    TextView txt_aboutus, txtprivacypolicy;
    /**
     * Set from the response and left empty when the result has no photoPath; an empty value
     * selects the bundled placeholder image.
     */
    String photoPath;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; no
     * arguments bundle is used.
     */
    public ProfileFragment() {
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is only enqueued here, before any view exists; its callback later writes to
        // the view fields that onCreateView assigns.
        getUserProfile();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the isProgressShow call in getUserProfile, covering the case where the
        // fragment is destroyed before the callback runs.
        Utilities.isProgressCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        txtName = view.findViewById(R.id.user_profile_name);
        user_profile_contact = view.findViewById(R.id.user_profile_contact);

        txtAddress = view.findViewById(R.id.address);
        txtEmailId = view.findViewById(R.id.email);
        ivLogout = view.findViewById(R.id.iv_logout);
        ivsettings = view.findViewById(R.id.settings);

        txtdesignation = view.findViewById(R.id.txt_designation);
        txtdob = view.findViewById(R.id.txt_dob);
        txtEmpID = view.findViewById(R.id.empId);
        txt_email = view.findViewById(R.id.txt_email);
        skillLayout = view.findViewById(R.id.llHeader12);
        qualificationLayout = view.findViewById(R.id.llQualification);
        txt_skillList = view.findViewById(R.id.txt_skills);
        imageViewProfile = view.findViewById(R.id.imageViewProfile);
        preferencestoken = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read before anything can clear the preferences, because logoutUser restores this exact
        // value after wiping them.
        fcmToken = preferencestoken.getString("fcmToken", " ");

        txt_changePassword = view.findViewById(R.id.changepassword);

        txt_aboutus = view.findViewById(R.id.txt_aboutus);
        txtprivacypolicy = view.findViewById(R.id.txt_privacypolicy);

        ltexperince = view.findViewById(R.id.lt_myexpemse);
        ltpayslip = view.findViewById(R.id.lt_payslip);

        // These sections stay hidden until the response reports a non-empty skill or qualification
        // list.
        skillLayout.setVisibility(View.GONE);
        qualificationLayout.setVisibility(View.GONE);
        txt_skillList.setVisibility(View.GONE);
        txtQualification = view.findViewById(R.id.txtQualifications);

        txt_changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(intent);
            }
        });

        ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only OK in this dialog signs out, through logoutUser; CANCEL just closes it.
                showAlertDialog(getActivity(), "Sign out?", "You can always access your content by signing back in? ", true);

            }
        });

        ivsettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
            }
        });

        txtprivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // WebViewActivity receives the page to load as the "url" extra, taken from the
                // privacypolicyurl string resource.
                intent.putExtra("url", ProfileFragment.this.getResources().getString(R.string.privacypolicyurl));
                startActivity(intent);
            }
        });

        txt_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutusActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Sends {"id": <employee id>} with an "Authorization"-style value "Bearer <token>"; both
     * values come from preferences and default to a single space when missing. The progress
     * indicator shown here is dismissed in both callbacks, and in onDestroy.
     */
    public void getUserProfile() {
        Utilities.isProgressShow(getActivity());
        APIService servicesApi = Api.getInstance(getActivity()).getAPIServices();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String employeeId = preferences.getString("key", " ");
        String token = "Bearer " + preferences.getString("token", " ");
        JsonObject gsonObj = new JsonObject();
        gsonObj.addProperty("id", employeeId);

        Call<ProfileModel> call = servicesApi.getUserProfile(token, gsonObj);
        call.enqueue(new Callback<ProfileModel>() {

            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                // The indicator is dismissed before the isAdded check so that it is closed even
                // when the fragment has already been detached.
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                // Both 200 and 201 count as success; any other status signs the user out.
                if (response.code() == 200 || response.code() == 201) {
                    try {
                        // The result is turned back into JSON text with Gson and re-read with
                        // org.json so that fields can be fetched by name. Each getString throws
                        // JSONException when its key is absent, which jumps to the catch below and
                        // skips every later view update. Only middleName and photoPath have
                        // fallbacks.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getResult()));
                        String firstName = jsonObject.getString("firstName");
                        String middleName;
                        if (jsonObject.has("middleName")) {
                            middleName = jsonObject.getString("middleName");
                        } else {
                            middleName = "";
                        }
                        String lastName = jsonObject.getString("lastName");
                        String email = jsonObject.getString("emailId");
                        String contact = jsonObject.getString("contact1");
                        String address = jsonObject.getString("addressPermanent");
                        String nationality = jsonObject.getString("nationality");
                        String stateName = jsonObject.getString("stateName");
                        String pincode = jsonObject.getString("pincode");
                        String dateOfJoining = jsonObject.getString("dateOfJoining");
                        String companyEmail = jsonObject.getString("companyEmailId");
                        String designation = jsonObject.getString("designationName");
                        if (jsonObject.has("photoPath")) {
                            photoPath = jsonObject.getString("photoPath");
                        } else {
                            photoPath = "";
                        }
                        // getJSONArray throws JSONException when "qualification" is missing or is
                        // not an array, so such a response stops the update here.
                        JSONArray jsonArrayQualification = jsonObject.getJSONArray("qualification");

                        // An empty list runs the else branch, which hides the skill views; the
                        // qualification layout then keeps the GONE state set in onCreateView.
                        if (jsonArrayQualification != null && jsonObject.getJSONArray("qualification").length() > 0) {
                            qualificationLayout.setVisibility(View.VISIBLE);
                            txtQualification.setVisibility(View.VISIBLE);
                            JSONArray qualifications = jsonObject.getJSONArray("qualification");
                            if (qualifications != null) {
                                StringBuilder sb = new StringBuilder();
                                // Entries are joined with ", ", so degrees "BSc" and "MSc" show as
                                // "BSc, MSc". The text is rewritten on every pass and ends with the
                                // full list.
                                for (int i = 0; i < qualifications.length(); i++) {
                                    JSONObject qualification = qualifications.getJSONObject(i);
                                    if (qualification != null) {
                                        // An entry with no "degree" key throws and aborts the rest
                                        // of the update, including the name and contact fields.
                                        String degree = qualification.getString("degree");
                                        if (sb.length() > 0) {
                                            sb.append(", ");
                                        }
                                        sb.append(degree);
                                    }
                                    txtQualification.setText("" + sb.toString());
                                }
                            }
                        } else {
                            skillLayout.setVisibility(View.GONE);
                            txt_skillList.setVisibility(View.GONE);
                        }

                        //Skill List
                        if (jsonObject.getJSONArray("skillSet") != null && jsonObject.getJSONArray("skillSet").length() > 0) {
                            skillLayout.setVisibility(View.VISIBLE);
                            txt_skillList.setVisibility(View.VISIBLE);
                            JSONArray skills = jsonObject.getJSONArray("skillSet");
                            if (skills != null) {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < skills.length(); i++) {
                                    JSONObject skill = skills.getJSONObject(i);
                                    if (skill != null) {
                                        String skillName = skill.getString("skill");
                                        if (sb.length() > 0) {
                                            sb.append(", ");
                                        }
                                        sb.append(skillName);
                                    }
                                    txt_skillList.setText("" + sb.toString());
                                }
                            }
                        } else {
                            skillLayout.setVisibility(View.GONE);
                            txt_skillList.setVisibility(View.GONE);
                        }


                        // Uses the default locale and time zone. parse reads only a leading
                        // yyyy-MM-dd, so "2019-03-05T10:00:00" also yields March 5. A
                        // ParseException leaves txtdob unchanged, and the rest of the update still
                        // runs.
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = sdf.parse(dateOfJoining);
                            String strDate = (String.valueOf(date).substring(0, 10));
                            // Date.toString() begins "EEE MMM dd" and ends with the year, whatever
                            // the length of the zone between them: "Tue Mar 05 00:00:00 GMT+05:30
                            // 2019" gives "Tue Mar 05" and "2019".
                            String strYear = (String.valueOf(date).substring(String.valueOf(date).length() - 4));
                            // For "2019-03-05" this displays "Since : Tue Mar 05,2019".
                            txtdob.setText("Since : " + strDate + "," + strYear);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The middle name is added only when it is non-empty, so that no double
                        // space appears: "First", "" and "Last" give "First Last".
                        if (middleName.isEmpty()) {

                            txtName.setText(firstName + " " + lastName);

                        } else {
                            txtName.setText(firstName + " " + middleName + " " + lastName);

                        }

                        // On devices below API 21 nothing is written and the contact view keeps
                        // its layout text. This is because the two-argument formatNumber used
                        // below was added in API 21.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            // Numbers of ten or more characters are cut to their first ten, so
                            // "98765432101" becomes "9876543210". Both branches then format the
                            // number for the country of the device's default locale.
                            if (contact.length() > 9) {
                                contact = contact.substring(0, 10);
                                contact = PhoneNumberUtils.formatNumber(contact, Locale.getDefault().getCountry());
                                user_profile_contact.setText(contact);
                            } else {
                                contact = PhoneNumberUtils.formatNumber(contact, Locale.getDefault().getCountry());
                                user_profile_contact.setText(contact);
                            }
                        }

                        // Address "12 Main St", state "S", nationality "N" and pincode "123456"
                        // give "12 Main St,S", then "N", then "Pincode : 123456" on three lines.
                        txtAddress.setText(address + ","+stateName+"\n"+nationality+"\nPincode : "+pincode);
                        txtEmailId.setText("" + email);
                        txtdesignation.setText(designation);
                        // The id shown is the one read from preferences for the request, not a
                        // value from the response.
                        txtEmpID.setText("Emp ID : " + employeeId);
                        txt_email.setText(companyEmail);

                        if (photoPath != null && !photoPath.equalsIgnoreCase("")) {

                            // photoPath is appended to the image base URL as it stands, with no
                            // separator added.
                            Picasso.with(getActivity()).load(APIUrl.IMAGE_URL + photoPath).into(imageViewProfile);

                        } else {
                            Picasso.with(getActivity()).load(R.drawable.ic_employee).into(imageViewProfile);
                        }


                        // The first tap builds the popup from whatever drawable is showing at that
                        // moment and opens it. It then replaces this listener with one that opens
                        // the popup.
                        imageViewProfile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showImage();
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                    logoutUser();

                } else {
                    logoutUser();
                    Toast.makeText(getActivity(), "Sorry! Something went wrong. Please try after sometime", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                // A transport failure brings up an error dialog instead of signing out, so the
                // stored session is kept.
                Utilities.showAlertDialog(getActivity(), getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));
            }
        });
    }


    /**
     * Can be reached from the profile callback after its isAdded check, or from the sign-out
     * dialog. Both callers have an attached activity for getActivity().
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        // commit writes synchronously, so the clear has finished before the second editor puts
        // fcmToken back. Without that order the restored token could be wiped along with the rest.
        editor.clear();
        editor.commit();


        SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor1.putString("fcmToken", fcmToken);
        editor1.apply();
        // After logout redirect user to Loing Activity
        Intent i = new Intent(getActivity(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add the new-task flag to the clear-top one to start the new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        getActivity().startActivity(i);
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // The status argument is not read; the dialog is the same for any value.
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.DialogTheme).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                logoutUser();
            }
        });


        // Setting Cancel Button
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The dialog creates its buttons only when shown, so getButton must follow show() to get a
        // non-null button to restyle.
        alertDialog.show();
        Button positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        positiveBtn.setBackgroundColor(Color.parseColor("#ffffff"));
        // getColor(int, Theme) exists from API 23; a null theme is passed because the colour needs
        // no theme attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            positiveBtn.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark, null));
        } else {
            // For earlier API levels, use the deprecated getColor() method
            positiveBtn.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
    }


    /**
     * Prepares and opens a full-screen black popup from the profile image's current drawable.
     * Tapping the image again opens it again, and tapping the popup closes it.
     */
    public void showImage() {
        // Each call builds a new popup. A later successful profile load puts back the listener
        // that calls this method, so the next tap after it builds a popup from the image as it is
        // then.
        final ImagePopup imagePopup = new ImagePopup(getActivity());
        imagePopup.setWindowHeight(800); // Optional
        imagePopup.setWindowWidth(800); // Optional
        imagePopup.setBackgroundColor(Color.BLACK);  // Optional
        imagePopup.setFullScreen(true); // Optional
        imagePopup.setHideCloseIcon(true);  // Optional
        imagePopup.setImageOnClickClose(true);  // Optional


        // Initiate Popup view
        imagePopup.initiatePopup(imageViewProfile.getDrawable());

        imageViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePopup.viewPopup();
            }
        });
        // Opens the popup on the same tap that created it. Without this, the first tap would only
        // install the listener.
        imagePopup.viewPopup();
    }
}
