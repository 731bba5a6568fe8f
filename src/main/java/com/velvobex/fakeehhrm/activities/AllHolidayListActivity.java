/*
 * Loads all holidays from the server and lists them vertically, with a back image that closes the
 * screen. The call reads the bearer token from default shared preferences. On 200 or 201 the
 * result is kept in a field and handed to a new HolidaysAdapter. On 400, 401 or 403 the user is
 * logged out, and other statuses or failures show error dialogs from string resources. The
 * progress indicator opened before the call is closed first in either callback.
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
import com.velvobex.fakeehhrm.adapter.HolidaysAdapter;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.HolidayModel;
import com.velvobex.fakeehhrm.model.HolidayResponse;
import com.velvobex.fakeehhrm.utils.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllHolidayListActivity extends AppCompatActivity {

    ImageView txtBack;
    /**
     * Holds the latest server result, replaced on each successful response rather than added to.
     */
    List<HolidayResponse> holidayList;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerHoliday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_holiday_list);
        // The request starts before recyclerHoliday is looked up. This works because enqueue
        // returns at once and Retrofit delivers the response later on the main thread, after
        // onCreate has assigned the view.
        holidayList();

        recyclerHoliday = findViewById(R.id.recycleViewAllHolidays);
        recyclerHoliday.setHasFixedSize(true);
        recyclerHoliday.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        txtBack=findViewById(R.id.txtBack);
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void holidayList() {
        Utilities.isProgressShow(AllHolidayListActivity.this);
        APIService apiServices = Api.getInstance(getApplicationContext()).getAPIServices();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String token = "Bearer " + preferences.getString("token", " ");
        Call<HolidayModel> call = apiServices.getAllHolidays( token);
        call.enqueue(new Callback<HolidayModel>() {
            @Override
            public void onResponse(Call<HolidayModel> call, Response<HolidayModel> response) {
                Utilities.isProgressCancel();
                if (response.code() == 200 || response.code() == 201) {
                    // Unlike the birthdays screen, an empty result still gets an adapter, which
                    // simply shows no rows.
                    holidayList = response.body().getResult();
                    adapter = new HolidaysAdapter(holidayList,getApplicationContext());
                    recyclerHoliday.setAdapter(adapter);

                } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                    Utilities.logoutUser(getApplicationContext());
                } else {
                    Utilities.showAlertDialog(AllHolidayListActivity.this,getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));
                }
            }

            @Override
            public void onFailure(Call<HolidayModel> call, Throwable t) {
                Utilities.isProgressCancel();
                Utilities.showAlertDialog(AllHolidayListActivity.this,getResources().getString(R.string.oops),getResources().getString(R.string.failurestatus));
            }
        });
    }

}
