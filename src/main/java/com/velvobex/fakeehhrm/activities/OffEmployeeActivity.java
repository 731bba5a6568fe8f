/*
 * Lists employees who are off. onCreate binds the RecyclerView and back icon, then sends
 * getOffEmployees with a Bearer header built from the token in default SharedPreferences. A shared
 * Utilities progress indicator covers the call. A 200 or 201 with a non-empty result fills
 * OffAllEmployeeAdapter. A 400, 401 or 403 logs the user out. Other codes and failures show an
 * alert.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.adapter.OffAllEmployeeAdapter;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.EmployeeOffModel;
import com.velvobex.fakeehhrm.model.EmployeeOffResponse;
import com.velvobex.fakeehhrm.utils.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffEmployeeActivity extends AppCompatActivity{
    private RecyclerView.Adapter adapter;
    ImageView txtBack;
    private  RecyclerView recyclerViewAllOffemployee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_employee);
        initWidget();
        offEmployeeList();
    }

    public void initWidget(){

        txtBack = findViewById(R.id.txtBack);
        recyclerViewAllOffemployee = findViewById(R.id.alloffemployeelist);
        // Tells the RecyclerView that item changes never alter its own size. Up to 20 off-screen
        // item views are then kept cached.
        recyclerViewAllOffemployee.setHasFixedSize(true);
        recyclerViewAllOffemployee.setItemViewCacheSize(20);
        recyclerViewAllOffemployee.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void offEmployeeList(){

        Utilities.isProgressShow(this);
        APIService apiService = Api.getInstance(getApplicationContext()).getAPIServices();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing token falls back to a single space, giving a header of "Bearer" followed by
        // two spaces.
        String sharedToken = prefs.getString("token", " ");
        final String authorizationHeader = "Bearer " + sharedToken;
        apiService.getOffEmployees(authorizationHeader).enqueue(new Callback<EmployeeOffResponse>() {
            @Override
            public void onResponse(Call<EmployeeOffResponse> call, Response<EmployeeOffResponse> response) {
                // Cancelled before the code is examined, so the indicator closes on every
                // response, whatever its status.
                Utilities.isProgressCancel();
                switch (response.code()) {
                    case 200:
                    case 201:
                        // An empty result sets no adapter and shows no message, so the list simply
                        // stays blank. A null body or result would throw here.
                        if(!response.body().getResult().isEmpty()) {

                            List<EmployeeOffModel> employeeOffModels = response.body().getResult();
                            adapter = new OffAllEmployeeAdapter(employeeOffModels, getApplicationContext());
                            recyclerViewAllOffemployee.setAdapter(adapter);
                        }
                        break;
                    case 400:
                    case 401:
                    case 403:
                        Utilities.logoutUser(getApplicationContext());
                        break;
                    default:
                        // Any status other than 200, 201, 400, 401 or 403 falls here, for example
                        // 500, and shows the wrong-status alert.
                        Utilities.showAlertDialog(OffEmployeeActivity.this, getResources().getString(R.string.oops), getResources().getString(R.string.wrongstatus));
                }
            }

            @Override
            public void onFailure(Call<EmployeeOffResponse> call, Throwable t) {
                Utilities.isProgressCancel();
                Utilities.showAlertDialog(OffEmployeeActivity.this, getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));

            }
        });
    }
}
