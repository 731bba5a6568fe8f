/*
 * Shows the activity_parties layout and nothing else. No views are bound and no listeners are set.
 */
package com.velvobex.fakeehhrm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.fakeehhrm.R;

public class PartiesActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parties);

    }
}
