/*
 * Tests the Profile tab: the employee's details, the links to other screens, the photo popup and
 * signing out. The profile helper logs in, waits until the dashboard has finished, switches to
 * action_item4 and waits for the profile name. The link test reads each click's next started
 * intent. The sign-out test checks which preferences are removed and which are kept. Leaving the
 * tab early uses the Leave tests' shared helper.
 */
package com.velvobex.fakeehhrm.activities.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.activities.AboutusActivity;
import com.velvobex.fakeehhrm.activities.ChangePasswordActivity;
import com.velvobex.fakeehhrm.activities.HomeActivity;
import com.velvobex.fakeehhrm.activities.LoginActivity;
import com.velvobex.fakeehhrm.activities.SettingsActivity;
import com.velvobex.fakeehhrm.activities.WebViewActivity;
import com.velvobex.fakeehhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.velvobex.fakeehhrm.activities.fragments.LeaveFragmentTest.leaveTabBeforeItsAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ProfileFragmentTest extends AppTestBase {

    /** Home as the employee, once the dashboard has loaded, on the Profile tab filled in. */
    private static HomeActivity profile(int employeeId, String roleId) {
        loginAs(employeeId, roleId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView off = home.findViewById(R.id.offemployeelist), bdys = home.findViewById(R.id.bdyemployeelist);
        // The wait also ends when the dialog saying there is no leave summary appears, since that
        // user's chart never gets data and would otherwise stall the wait.
        waitFor(() -> off.getAdapter() != null && bdys.getAdapter() != null && !text(home, R.id.holidayhead).isEmpty()
                && !text(home, R.id.levaetype).isEmpty() && (((BarChart) home.findViewById(R.id.barChart)).getData() != null
                || dialogTexts().contains("No leave summary is available yet.")));
        home.bottomNavigationView.setSelectedItemId(R.id.action_item4);
        idle(10);
        // The profile fills in after its own request, so the name being non-empty marks the tab as
        // loaded.
        waitFor(() -> !text(home, R.id.user_profile_name).isEmpty());
        return home;
    }

    private static String started(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        // Throws a NullPointerException if the click started nothing, or if it started an intent
        // without an explicit component.
        return nextStarted().getComponent().getClassName();
    }

    /**
     * Lena's details, and the links to Change password, Settings, About and Privacy policy.
     */
    @Test
    public void showsTheProfileAndOpensItsLinks() {
        HomeActivity home = profile(3, "2");
        assertEquals("Lena Park", text(home, R.id.user_profile_name));
        assertEquals("(987) 650-0003", text(home, R.id.user_profile_contact));
        // The address joins street and state with a bare comma, then nationality and "Pincode : "
        // each on its own line.
        assertEquals("88 Garden Street,Kerala\nIndian\nPincode : 682001", text(home, R.id.address));
        assertEquals("lena@mail.example", text(home, R.id.email));
        assertEquals("lena@hrm.example", text(home, R.id.txt_email));
        assertEquals("Software Engineer", text(home, R.id.txt_designation));
        assertEquals("Since : Wed Jun 01,2022", text(home, R.id.txt_dob));
        assertEquals("Emp ID : 3", text(home, R.id.empId));
        assertEquals("B.Tech, M.Tech", text(home, R.id.txtQualifications));
        assertEquals("Android", text(home, R.id.txt_skills));

        assertEquals(ChangePasswordActivity.class.getName(), started(home, R.id.changepassword));
        assertEquals(SettingsActivity.class.getName(), started(home, R.id.settings));
        assertEquals(AboutusActivity.class.getName(), started(home, R.id.txt_aboutus));
        home.findViewById(R.id.txt_privacypolicy).performClick();
        Intent privacy = nextStarted();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // Only the path is checked, so the test does not depend on the server's base URL.
        assertTrue(privacy.getStringExtra("url").endsWith("/privacy.html"));
    }

    /**
     * Hana's photo: a tap shows it in a popup. Sign out asks first,
     * then clears the session but keeps the device token and opens Login.
     */
    @Test
    public void photoPopupAndSignOut() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The device token is stored before login, so the test can show that signing out keeps it.
        prefs.edit().putString("fcmToken", "device-1").commit();
        // Employee 1 with role "5" is the user whose photo the popup test uses.
        HomeActivity home = profile(1, "5");
        ImageView photo = home.findViewById(R.id.imageViewProfile);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        photo.performClick();
        Dialog popup = latestDialog();
        assertTrue(popup.isShowing());
        ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertSame(photo.getDrawable(), picture.getDrawable());
        // The photo popup is closed first, so that latestDialog below returns the sign-out
        // confirmation.
        picture.performClick();

        home.findViewById(R.id.iv_logout).performClick();
        AlertDialog confirm = (AlertDialog) latestDialog();
        // The session token still exists while the confirmation is open, so nothing is cleared
        // before the user confirms.
        assertTrue(dialogTexts().contains("Sign out?") && prefs.contains("token"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP and NEW_TASK, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        // All three session keys go, while fcmToken survives with its value.
        assertFalse(prefs.contains("token") || prefs.contains("IsLoggedIn") || prefs.contains("key"));
        assertEquals("device-1", prefs.getString("fcmToken", null));
    }

    /** Leaving the Profile tab before its answer arrives. */
    @Test
    public void leavingBeforeTheAnswerIsQuiet() {
        leaveTabBeforeItsAnswer(R.id.action_item4);
    }
}
