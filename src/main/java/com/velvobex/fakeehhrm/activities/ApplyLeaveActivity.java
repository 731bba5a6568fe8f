/*
 * Lets an employee apply for leave by choosing an allocation, two dates, a session and remarks,
 * then submitting through two chained server calls. onCreate reads the employee id and the bearer
 * token from default shared preferences, then leaveMasterSummary fills masterList and the leave
 * type spinner from the same list. The Apply button runs applyLeave, which validates the form,
 * converts the shown dates to the server pattern and posts them to the sandwich rule call. On
 * success, the same JSON object is extended with the day count and remarks and passed to
 * insertLeave. Every callback cancels the progress indicator, sends non-success statuses to
 * onStatus and sends transport failures to onFailed.
 */
package com.velvobex.fakeehhrm.activities;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.ApplyLeaveResponse;
import com.velvobex.fakeehhrm.model.LeaveMasterResponse;
import com.velvobex.fakeehhrm.model.MasterList;
import com.velvobex.fakeehhrm.model.SandWitchResponse;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies for a leave on one of the employee's allocations. The server's sandwich rule gives the
 * day count, which is then sent with the application; a refusal shows the server's message.
 */
public class ApplyLeaveActivity extends AppCompatActivity {

    /**
     * The pickers write dates in this pattern and applyLeave parses the fields back with it, so
     * the pattern is used in both directions and must stay the same for both.
     */
    static final String DISPLAY_FORMAT = "MMM dd, yyyy";
    /**
     * applyLeave compares the two converted strings to enforce the half-day rule, so picking the
     * same day twice must yield identical strings in this pattern.
     */
    static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    ImageView txtBack;
    Spinner spLeaveType, spSession;
    EditText etFromdate, etTodate, etRemarks;
    Button btApply;
    /**
     * Starts empty, so applyLeave refuses to submit until leaveMasterSummary has loaded
     * allocations. Its order is the spinner's order, which lets the selected spinner position
     * index into it directly.
     */
    List<MasterList> masterList = new ArrayList<>();
    /**
     * Both are read once in onCreate. authorization is the stored token after the Bearer prefix,
     * and it is sent as the header of all three calls.
     */
    String employeeId, authorization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        // The preferences must be read before leaveMasterSummary runs, because its request body
        // carries employeeId.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        employeeId = preferences.getString("key", " ");
        authorization = "Bearer " + preferences.getString("token", " ");
        // initWidget runs before the summary request, so spLeaveType already exists when the
        // response callback sets its adapter.
        initWidget();
        leaveMasterSummary();
    }

    /**
     * Looks up the views and wires the listeners. It must run after setContentView, because
     * findViewById needs the inflated layout.
     */
    public void initWidget() {
        txtBack = findViewById(R.id.txtBack);
        spLeaveType = findViewById(R.id.sp_leavetype);
        spSession = findViewById(R.id.sp_session);
        etFromdate = findViewById(R.id.et_fromdate);
        etTodate = findViewById(R.id.et_todate);
        etRemarks = findViewById(R.id.et_remarks);
        btApply = findViewById(R.id.bt_apply);

        // The dates are set only through the pickers.
        etFromdate.setInputType(InputType.TYPE_NULL);
        etTodate.setInputType(InputType.TYPE_NULL);
        etFromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(etFromdate);
            }
        });
        etTodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(etTodate);
            }
        });
        btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // applyLeave only queues the network request, so the keyboard is hidden right
                // away, before any response arrives.
                applyLeave();
                Utilities.hideSoftKeyboard(ApplyLeaveActivity.this);
            }
        });
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens a picker that starts on today's date and writes the chosen day into the given field in
     * DISPLAY_FORMAT. The zero-based month from the picker is passed to Utilities.getDate
     * unchanged.
     */
    private void pickDate(final EditText editText) {
        Calendar cldr = Calendar.getInstance();
        new DatePickerDialog(ApplyLeaveActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                editText.setText(Utilities.getStringDate(Utilities.getDate(year, monthOfYear, dayOfMonth), DISPLAY_FORMAT));
            }
        }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Loads the employee's allocations into the leave type list, each with its balance.
     */
    public void leaveMasterSummary() {
        // The indicator is cancelled in onResponse, or in onFailure through onFailed, so each path
        // closes it.
        Utilities.isProgressShow(this);
        APIService apiService = Api.getInstance(getApplicationContext()).getAPIServices();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", employeeId);
        apiService.leaveMasterSummary(authorization, jsonObject).enqueue(new Callback<LeaveMasterResponse>() {
            @Override
            public void onResponse(Call<LeaveMasterResponse> call, Response<LeaveMasterResponse> response) {
                Utilities.isProgressCancel();
                // Only 200 and 201 count as success; any other code goes to onStatus.
                if (response.code() == 200 || response.code() == 201) {
                    if (response.body().getResult().isEmpty()) {
                        Utilities.showAlertDialog(ApplyLeaveActivity.this, "", getResources().getString(R.string.LeaveResultEmpty));
                    } else {
                        // Only the first result entry is read, and its allocation list replaces
                        // masterList as a whole.
                        masterList = response.body().getResult().get(0).getMasterList();
                        List<String> names = new ArrayList<>();
                        for (MasterList master : masterList) {
                            // The balance is a Float, so a balance of 10 shows as (10.0) after the
                            // type name.
                            names.add(master.getLeaveTypeName() + " (" + master.getBalanceLeave() + ")");
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(ApplyLeaveActivity.this, android.R.layout.simple_spinner_item, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spLeaveType.setAdapter(adapter);
                    }
                } else {
                    onStatus(response.code());
                }
            }

            @Override
            public void onFailure(Call<LeaveMasterResponse> call, Throwable t) {
                onFailed();
            }
        });
    }

    /**
     * Checks the form, asks the server for the day count of the chosen dates and session, then
     * applies with it. A half-day session needs the same from and to date.
     */
    public void applyLeave() {
        final String remarks = etRemarks.getText().toString().trim();
        // The date fields can only be filled by the pickers, and remarks must be non-blank after
        // trimming. An empty masterList also stops here, so no request is sent before the
        // allocations have loaded.
        if (masterList.isEmpty() || TextUtils.isEmpty(etFromdate.getText()) || TextUtils.isEmpty(etTodate.getText()) || remarks.isEmpty()) {
            Utilities.showAlertDialog(this, getResources().getString(R.string.Leave), "Please fill all the fields");
            return;
        }
        // The session is the spinner position, and that number is sent as leaveSession. Position 0
        // is the only session allowed to span different dates.
        int session = spSession.getSelectedItemPosition();
        String dateFrom = Utilities.getDateToHoursMinFormat(etFromdate.getText().toString(), DISPLAY_FORMAT, SERVER_FORMAT);
        String dateTo = Utilities.getDateToHoursMinFormat(etTodate.getText().toString(), DISPLAY_FORMAT, SERVER_FORMAT);
        // For example, the same day picked twice converts to equal strings and passes. With
        // session 1, two different days stop at this alert.
        if (session != 0 && !dateFrom.equals(dateTo)) {
            Utilities.showAlertDialog(this, getResources().getString(R.string.Leave), "A half day leave is for one date only");
            return;
        }
        // The leave type position indexes masterList directly, because the spinner adapter was
        // built from that list in the same order.
        MasterList master = masterList.get(spLeaveType.getSelectedItemPosition());
        // Final because the sandwich callback adds leaveDays and remarks to this same object
        // before insertLeave sends it. The application therefore repeats every field the rule
        // checked.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("employeeId", employeeId);
        jsonObject.addProperty("leaveMasterId", master.getLeaveMasterId());
        jsonObject.addProperty("leaveTypeId", master.getLeaveTypeId());
        jsonObject.addProperty("dateFrom", dateFrom);
        jsonObject.addProperty("dateTo", dateTo);
        jsonObject.addProperty("leaveSession", session);

        Utilities.isProgressShow(this);
        final APIService apiService = Api.getInstance(getApplicationContext()).getAPIServices();
        apiService.applySandwitchRule(authorization, jsonObject).enqueue(new Callback<SandWitchResponse>() {
            @Override
            public void onResponse(Call<SandWitchResponse> call, Response<SandWitchResponse> response) {
                Utilities.isProgressCancel();
                if (response.code() == 200 || response.code() == 201) {
                    if (response.body().getIsError()) {
                        Utilities.showAlertDialog(ApplyLeaveActivity.this, getResources().getString(R.string.Leave), response.body().getMessage());
                    } else {
                        // The day count is taken from the rule's result rather than worked out
                        // from the dates here.
                        jsonObject.addProperty("leaveDays", response.body().getResult().getLeaveDays());
                        jsonObject.addProperty("remarks", remarks);
                        // The same APIService instance is reused for the second request.
                        insertLeave(apiService, jsonObject);
                    }
                } else {
                    onStatus(response.code());
                }
            }

            @Override
            public void onFailure(Call<SandWitchResponse> call, Throwable t) {
                onFailed();
            }
        });
    }

    /**
     * On success, shows the server's message as a toast and closes the screen. When isError is
     * set, the screen stays open with an alert, so the form can be changed and sent again.
     */
    private void insertLeave(APIService apiService, JsonObject jsonObject) {
        Utilities.isProgressShow(this);
        apiService.appyleave(authorization, jsonObject).enqueue(new Callback<ApplyLeaveResponse>() {
            @Override
            public void onResponse(Call<ApplyLeaveResponse> call, Response<ApplyLeaveResponse> response) {
                Utilities.isProgressCancel();
                if (response.code() == 200 || response.code() == 201) {
                    if (response.body().getIsError()) {
                        Utilities.showAlertDialog(ApplyLeaveActivity.this, getResources().getString(R.string.Leave), response.body().getMessage());
                    } else {
                        // The toast uses the application context, which stays valid after finish
                        // closes the screen.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    onStatus(response.code());
                }
            }

            @Override
            public void onFailure(Call<ApplyLeaveResponse> call, Throwable t) {
                onFailed();
            }
        });
    }

    /**
     * 400, 401 and 403 end the session; any other status that is not a success shows an alert.
     */
    private void onStatus(int code) {
        if (code == 400 || code == 401 || code == 403) {
            Utilities.logoutUser(getApplicationContext());
        } else {
            Utilities.showAlertDialog(ApplyLeaveActivity.this, getResources().getString(R.string.oops), getResources().getString(R.string.wrongstatus));
        }
    }

    /**
     * Cancels the progress indicator itself, because transport failures never reach onResponse,
     * where the other paths cancel it.
     */
    private void onFailed() {
        Utilities.isProgressCancel();
        Utilities.showAlertDialog(ApplyLeaveActivity.this, getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));
    }
}
