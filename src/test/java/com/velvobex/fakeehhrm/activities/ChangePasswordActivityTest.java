/*
 * Tests the password change screen. change() opens a fresh ChangePasswordActivity for each
 * attempt, types the new and repeated password and taps update, so one test can try several inputs
 * in a row. The first test walks the checks in the order the screen applies them. The second
 * follows a successful change through its confirmation dialog into Home, then logs in again with
 * the new password.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangePasswordActivityTest extends AppTestBase {

    /**
     * Returns the activity so the caller can read the error set on a field by that very attempt.
     */
    private ChangePasswordActivity change(String password, String confirm) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password1)).setText(confirm);
        activity.findViewById(R.id.update_button).performClick();
        return activity;
    }

    @Test
    public void eachCheckShowsItsMessage() {
        loginAs(3, "2");
        EditText field = change("ab1", "ab1").findViewById(R.id.et_password);
        // "ab1" has 3 characters, below the minimum of 5, so the length check fails first.
        assertEquals("The password must have at least 5 characters.", field.getError().toString());
        field = change("abcdef", "abcdef").findViewById(R.id.et_password);
        // "abcdef" passes the length check but has no digit.
        assertEquals("The password must contain at least one letter and one digit.", field.getError().toString());
        // Both passwords pass the first two checks and differ only in the last character, so the
        // mismatch is reported as a toast rather than as a field error.
        change("abcde1", "abcde2");
        assertEquals("The passwords do not match.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPasswordIsSavedAndLogsIn() {
        loginAs(3, "2");
        change("newpass1", "newpass1");
        waitFor(() -> latestDialog() instanceof AlertDialog && dialogTexts().contains("Your password has been changed."));
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(10);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Logging in with employee 3's email and the new password shows the change was stored on
        // the server, not only on the device.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userid)).setText("lena@hrm.example");
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass1");
        login.findViewById(R.id.bt_login).performClick();
        idle(1000);
        // A one-element array because the lambda may only capture effectively final locals; it
        // carries the intent out of the wait.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertTrue(started[0].getComponent().getClassName().endsWith("HomeActivity"));
    }
}
