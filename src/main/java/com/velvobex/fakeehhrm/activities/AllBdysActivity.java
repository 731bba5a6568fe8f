/*
 * Fetches a list of birthday entries from the server and shows them in a vertical list. onCreate
 * binds the views before starting the request, so the RecyclerView already exists when the
 * asynchronous callback sets its adapter. The request carries a bearer token read from default
 * shared preferences. Status 200 or 201 fills the list, 400, 401 or 403 logs the user out, and any
 * other status or a network failure shows an error dialog. A progress indicator is shown before
 * the call and cancelled first in both callbacks.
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
import com.velvobex.fakeehhrm.adapter.AllBdysAdapter;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.EmployeeOffModel;
import com.velvobex.fakeehhrm.model.EmployeeOffResponse;
import com.velvobex.fakeehhrm.utils.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllBdysActivity extends AppCompatActivity {

    ImageView txtBack;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerViewBdylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bdys);

        initWidget();
        getbirthDays();
    }

    public void initWidget() {
        txtBack = findViewById(R.id.txtBack);
        recyclerViewBdylist = findViewById(R.id.allbdyseelist);
        // Fixed size lets the RecyclerView skip measuring itself again when the adapter changes,
        // and up to 20 off-screen item views are kept for reuse while scrolling.
        recyclerViewBdylist.setHasFixedSize(true);
        recyclerViewBdylist.setItemViewCacheSize(20);
        recyclerViewBdylist.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void getbirthDays()
    {
        Utilities.isProgressShow(AllBdysActivity.this);
        APIService apiServices = Api.getInstance(getApplicationContext()).getAPIServices();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // If no token is stored, the default single space is still sent after "Bearer ", so what
        // happens next depends on the status code the server returns.
        String token = "Bearer " + preferences.getString("token", " ");

        Call<EmployeeOffResponse> call = apiServices.getBirthdays(token);

        call.enqueue(new Callback<EmployeeOffResponse>() {
            @Override
            public void onResponse(Call<EmployeeOffResponse> call, Response<EmployeeOffResponse> response) {
                Utilities.isProgressCancel();
                if (response.code() == 200 || response.code() == 201) {
                    // An empty result sets no adapter, so the list stays blank and no message is
                    // shown.
                    if (!response.body().getResult().isEmpty()) {
                        final List<EmployeeOffModel> birthdayList = response.body().getResult();
                        adapter = new AllBdysAdapter(birthdayList,getApplicationContext());
                        recyclerViewBdylist.setAdapter(adapter);
                    }
                } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                    Utilities.logoutUser(getApplicationContext());
                } else {
                    Utilities.showAlertDialog(AllBdysActivity.this,getResources().getString(R.string.oops),"Something went wrong!");
                }
            }

            @Override
            public void onFailure(Call<EmployeeOffResponse> call, Throwable t) {
                Utilities.isProgressCancel();
                Utilities.showAlertDialog(AllBdysActivity.this,getResources().getString(R.string.oops),"Something went wrong!Please login after some time");
            }
        });
    }
}
