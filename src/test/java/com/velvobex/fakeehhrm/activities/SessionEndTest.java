/*
 * Covers the two ways a request can end a screen's work. A 401 answer must clear the session and
 * send the user to Login; a server that cannot be reached must only show an alert. Each screen in
 * a list is built in turn under the same conditions.
 */
package com.velvobex.fakeehhrm.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.velvobex.fakeehhrm.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.List;

import hrserver.HrServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SessionEndTest extends AppTestBase {

    /**
     * A token the server did not issue gets 401: the session is cleared and Login opens over the
     * screens above it, which close.
     */
    @Test
    public void unauthorizedAnswerLogsOut() {
        for (Class<? extends Activity> screen : List.of(AllHolidayListActivity.class, LeaveGraphActivity.class)) {
            // Logging in again on each pass restores the session that the previous screen cleared.
            loginAs(1, "5");
            // commit() writes synchronously, so the rejected token is in place before the screen
            // sends its first request.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", "a.b.c").commit();
            Robolectric.buildActivity(screen).setup();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = nextStarted()) != null);
            assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
            assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("IsLoggedIn"));
        }
    }

    /**
     * With the server unreachable, the screen shows the failure alert and the session stays.
     */
    @Test
    public void failedRequestShowsTheFailureAlert() throws Exception {
        loginAs(1, "5");
        int port = server.port();
        server.stop();
        try {
            for (Class<? extends Activity> screen : List.of(OffEmployeeActivity.class, LeaveGraphActivity.class)) {
                // Keeping the previous dialog makes the wait require a new alert from this screen,
                // not the one left by the last screen.
                Dialog before = latestDialog();
                Robolectric.buildActivity(screen).setup();
                waitFor(() -> latestDialog() != before && latestDialog() instanceof androidx.appcompat.app.AlertDialog
                        && dialogTexts().contains("Could not reach the server. Please check your connection and try again."));
            }
            assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("IsLoggedIn", false));
            assertNull(nextStarted());
        } finally {
            // Restarts the server on its old port so later tests in the class can reach it again.
            server = HrServer.start(port, "{}", Path.of("stubs/data"));
        }
    }
}
