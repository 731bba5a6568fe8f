/*
 * Exercises the login screen through login(), which opens a fresh LoginActivity, fills in user ID
 * and password, taps the button and lets the request run. Success is judged by the Home intent and
 * by the session values in default shared preferences. Failures are judged by the dialog text and
 * by nothing being started or stored.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity login(String userName, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_userid)).setText(userName);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        // Gives the login request time to answer before the caller inspects dialogs or intents.
        idle(1000);
        return activity;
    }

    @Test
    public void rightCredentialsSaveTheSessionAndOpenHome() {
        login("lena@hrm.example", "pass123");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The stored session keys hold employee 3 and role 2, the same pair loginAs(3, "2") uses
        // elsewhere.
        assertEquals("3", preferences.getString("key", null));
        assertEquals("2", preferences.getString("roleId", null));
        assertTrue(preferences.getBoolean("IsLoggedIn", false));
        // Expects a token of three dot-separated parts. The dot is escaped because split takes a
        // regular expression, in which a bare dot matches any character.
        assertEquals(3, preferences.getString("token", "").split("\\.").length);
    }

    @Test
    public void emptyFieldsAndWrongCredentialsShowTheirMessageAndStay() {
        login("", "pass123");
        assertTrue(dialogTexts().contains("Please enter your user ID."));
        // A single space counts as an empty password.
        login("lena@hrm.example", " ");
        assertTrue(dialogTexts().contains("Please enter your password."));
        login("lena@hrm.example", "wrong1");
        waitFor(() -> dialogTexts().contains("The user ID or password is incorrect."));
        // A rejected login must start no screen and leave no token behind.
        assertNull(nextStarted());
        assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("token", null));
    }

    @Test
    public void backPressedOnceAsksForASecondTap() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
    }
}
