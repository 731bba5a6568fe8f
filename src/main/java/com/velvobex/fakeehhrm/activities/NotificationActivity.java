/*
 * Lists the user's notifications. onCreate sets up the RecyclerView first, then sends
 * getAllNotificatios with a Bearer header built from the saved token. A shared progress indicator
 * from Utilities is shown before the call and cancelled in both callbacks. A 200 or 201 body fills
 * NotificationAdapter. A 400, 401 or 403 logs the user out. Any other code, or a failure, shows an
 * alert. Back closes the screen.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.adapter.NotificationAdapter;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.NotificationModel;
import com.velvobex.fakeehhrm.model.NotificationResponse;
import com.velvobex.fakeehhrm.utils.Utilities;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity{

    RecyclerView notification_list;
    ImageView txtBack;
    private RecyclerView.Adapter adapter;
    /**
     * Replaced with the result's employee list on each successful response, then wrapped in a new
     * adapter.
     */
    List<NotificationResponse> notificationResponses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initWidget();
        notificatiosList();
    }

    public void initWidget(){
        notification_list = findViewById(R.id.notification_list);
        // States that item changes never resize the RecyclerView itself, which lets it skip
        // relayouts of its own bounds.
        notification_list.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views before handing them back to the pool for rebinding.
        notification_list.setItemViewCacheSize(20);
        notification_list.setDrawingCacheEnabled(true);
        notification_list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        notification_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The cast needs the default item animator, which is a SimpleItemAnimator. Turning off
        // change animations stops updated rows from cross-fading.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) notification_list.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        txtBack = findViewById(R.id.txtBack);
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void notificatiosList(){
        // Shown here and cancelled first thing in both callbacks, so every exit path closes it.
        Utilities.isProgressShow(this);
        /*we need a Retrofit instance */
        APIService apiService = Api.getInstance(getApplicationContext()).getAPIServices();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // With no saved token, the fallback is a single space, so the header sent is "Bearer"
        // followed by two spaces.
        String token = prefs.getString("token", " ");

        final String authorization = "Bearer " + token;

        apiService.getAllNotificatios(authorization).enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                Utilities.isProgressCancel();
                // 200 and 201 fill the list; 400, 401 and 403 log the user out; any other code, and
                // a network failure, shows an alert.
                switch (response.code()) {
                    case 200:
                    case 201:
                        // Assumes that a 200 or 201 carries a body with a non-null result. A new
                        // adapter is built from that list and set on the view each time.
                        notificationResponses = response.body().getResult().getEmployeeList();
                        adapter = new NotificationAdapter(notificationResponses, getApplicationContext());
                        notification_list.setAdapter(adapter);
                        break;
                    case 400:
                    case 401:
                    case 403:
                        Utilities.logoutUser(getApplicationContext());
                        break;
                    default:
                        Utilities.showAlertDialog(NotificationActivity.this, getResources().getString(R.string.oops), getResources().getString(R.string.wrongstatus));
                }

            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Utilities.isProgressCancel();
                Utilities.showAlertDialog(NotificationActivity.this, getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));

            }
        });
    }
}
