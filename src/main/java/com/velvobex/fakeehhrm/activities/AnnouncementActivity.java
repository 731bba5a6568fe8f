/*
 * Shows only the announcement layout; no views are bound and no data is loaded, so all content
 * comes from the layout resource.
 */
package com.velvobex.fakeehhrm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.fakeehhrm.R;

public class AnnouncementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
    }
}
