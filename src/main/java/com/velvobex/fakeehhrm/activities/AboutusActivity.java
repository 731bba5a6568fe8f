package com.velvobex.fakeehhrm.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.fakeehhrm.R;

import java.util.Calendar;

public class AboutusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Calendar.getInstance uses the device's default time zone and locale, so the year shown
        // follows the device clock.
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        ImageView txtBack=findViewById(R.id.txtBack);
        TextView txtVersion=findViewById(R.id.txt_version);
        TextView txtCompanyName=findViewById(R.id.txt_companyname);

        txtVersion.setText("7 (1.6)");
        txtCompanyName.setText("© "+year+" Example Labs");

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
