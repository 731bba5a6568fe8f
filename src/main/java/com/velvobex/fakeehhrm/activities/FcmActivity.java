/*
 * Handles a notification tap without showing a screen of its own. It reads an optional
 * "clickAction" extra, then opens HomeActivity with that value as "clickActions" if the stored
 * IsLoggedIn flag is true, or LoginActivity otherwise. It finishes itself in both cases.
 */
package com.velvobex.fakeehhrm.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class FcmActivity extends Activity {
    SharedPreferences preferences;
    String clickActions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Intent intent = getIntent();
        if(intent.hasExtra("clickAction")) {
            if(intent.getStringExtra("clickAction")!=null)
            {
                clickActions = intent.getStringExtra("clickAction");
            }
        }
        if (preferences.getBoolean("IsLoggedIn", false)) {
            Intent intent1 = new Intent(getApplicationContext(), HomeActivity.class);
            intent1.putExtra("clickActions", clickActions);
            // CLEAR_TOP removes activities above an existing HomeActivity so that it comes to the
            // front. The forwarded extra is null when no action was supplied.
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        } else {
            Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent1);
        }
        finish();
    }

}
