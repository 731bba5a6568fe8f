/*
 * Shows the leave requests the signed-in employee has applied for. The request body carries the id
 * that LoginActivity saved under "key", and the header carries the saved token. The adapter
 * receives a reference to UserLeaveApplication, through which it can run the request again. A 200
 * or 201 with no items shows a message instead of the list. A 400, 401 or 403 logs the user out.
 * Other codes and failures show a long toast.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.adapter.ViewUserLeaveListAdapter;
import com.velvobex.fakeehhrm.model.ViewUserAllLeaveModel;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewLeaveAppliedActivity extends AppCompatActivity {

    /**
     * t_pendingLeave carries the empty-list message and is made visible only when the result is
     * empty.
     */
    TextView t_pendingLeave, txtBack;
    private RecyclerView recyclerViewLeaveList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_leave);
        initWidget();
        UserLeaveApplication();
    }

    public void initWidget(){
        t_pendingLeave = findViewById(R.id.t_pendingLeave);
        recyclerViewLeaveList = findViewById(R.id.recycleViewAllLeaveList);
        recyclerViewLeaveList.setHasFixedSize(true);
        recyclerViewLeaveList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        txtBack = findViewById(R.id.txtBack);
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the shared progress indicator, which both callbacks cancel. The method reference given
     * to the adapter can call this method again, and each call builds a new adapter from the fresh
     * result.
     */
    public void UserLeaveApplication(){
        Utilities.isProgressShow(this);
        /*we need a Retrofit instance */
        APIService apiService = Api.getInstance(getApplicationContext()).getAPIServices();
        SharedPreferences prefs_key = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // "key" holds the employee id that LoginActivity took from the token. If it is absent, the
        // fallback is a single space, which is what gets sent as id.
        final String keyId = prefs_key.getString("key", " ");

        // Same default preferences file as prefs_key, read again for the token. A missing token
        // falls back to a single space.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String token = prefs.getString("token", " ");

        final String authorization = "Bearer " + token;

        JsonObject json = new JsonObject();
        json.addProperty("id",keyId);

        apiService.userappliedleave(authorization,json).enqueue(new Callback<ViewUserAllLeaveModel>() {

            @Override
            public void onResponse(Call<ViewUserAllLeaveModel> call, Response<ViewUserAllLeaveModel> response) {
                Utilities.isProgressCancel();
                switch (response.code()) {
                    case 200:
                    case 201:
                        // The message view is made visible only when the result list is empty; else
                        // the list shows the leaves.
                        if(response.body().getResult().isEmpty()) {
                            t_pendingLeave.setVisibility(View.VISIBLE);
                            t_pendingLeave.setText("No Applied leave Request");

                        } else {
                            // Passing this::UserLeaveApplication lets the adapter refresh the
                            // list, for example after it changes an item, without holding the
                            // activity's other state.
                            recyclerViewLeaveList.setAdapter(new ViewUserLeaveListAdapter(response.body().getResult(), ViewLeaveAppliedActivity.this, ViewLeaveAppliedActivity.this::UserLeaveApplication));
                        }
                        break;
                    case 400:
                    case 401:
                    case 403:
                        Utilities.logoutUser(getApplicationContext());
                        break;
                    // Any other code, and a network failure, shows a long toast instead of a dialog.
                    default:
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.failurestatus),Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<ViewUserAllLeaveModel> call, Throwable t) {
                Utilities.isProgressCancel();
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.failurestatus),Toast.LENGTH_LONG).show();

            }
        });
    }
}
