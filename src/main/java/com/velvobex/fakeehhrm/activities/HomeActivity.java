/*
 * Hosts the four main screens behind a bottom navigation bar. Each selection builds a fresh
 * fragment through its newInstance factory and replaces whatever the container holds, so no
 * fragment instance is reused between tab switches. onCreate selects the first item after
 * installing the listener, which runs the listener once and loads the dashboard.
 */
package com.velvobex.fakeehhrm.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.fragments.DashBoardFragment;
import com.velvobex.fakeehhrm.activities.fragments.EmployeeListFragment;
import com.velvobex.fakeehhrm.activities.fragments.LeaveFragment;
import com.velvobex.fakeehhrm.activities.fragments.ProfileFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The signed-in app: each bottom navigation tab puts a new instance of its fragment in the
 * container, starting on the dashboard.
 */
public class HomeActivity extends AppCompatActivity {

    public BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment;
                // Any item id not matched here, including action_item1, falls through to the
                // dashboard.
                if (item.getItemId() == R.id.action_item2) {
                    fragment = LeaveFragment.newInstance();
                } else if (item.getItemId() == R.id.action_item3) {
                    fragment = EmployeeListFragment.newInstance();
                } else if (item.getItemId() == R.id.action_item4) {
                    fragment = ProfileFragment.newInstance();
                } else {
                    fragment = DashBoardFragment.newInstance();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
        // This must come after the listener is set; otherwise nothing would load the first
        // fragment.
        bottomNavigationView.setSelectedItemId(R.id.action_item1);
    }
}
