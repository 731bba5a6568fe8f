/*
 * Settings screen with a notifications entry and a back icon. Both the notification text and its
 * row open NotificationActivity, and the back icon finishes this activity.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.fakeehhrm.R;

public class SettingsActivity extends AppCompatActivity {

    LinearLayout ltnotification;

    TextView txtnotification;
    ImageView txtBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initWidget();
    }

    public void initWidget(){
        ltnotification =  findViewById(R.id.ltnotification);
        txtBack =  findViewById(R.id.txtBack);

        txtnotification=findViewById(R.id.txtnotification);
        // Each tap starts a new NotificationActivity, which loads the list afresh.
        txtnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent to_notification = new Intent(getApplicationContext(),NotificationActivity.class);
                startActivity(to_notification);
            }
        });

        // The row has the same target as the text's listener, so tapping either the row or the
        // text opens the notifications.
        ltnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent to_notification = new Intent(getApplicationContext(),NotificationActivity.class);
                startActivity(to_notification);
            }
        });

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
