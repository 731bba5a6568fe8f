package com.velvobex.fakeehhrm.activities;

import android.preference.PreferenceManager;

import com.velvobex.fakeehhrm.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import hrserver.HrServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionEndTest extends AppTestBase {

    /**
     * A token the server did not issue gets 401: the session is cleared and Login opens.
     */
    @Test
    public void unauthorizedAnswerLogsOut() {
        loginAs(3, "2");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", "a.b.c").commit();
        Robolectric.buildActivity(AllHolidayListActivity.class).setup();
        android.content.Intent[] started = new android.content.Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("IsLoggedIn"));
    }

    /**
     * With the server unreachable, the screen shows the failure alert.
     */
    @Test
    public void failedRequestShowsTheFailureAlert() throws Exception {
        loginAs(4, "2");
        int port = server.port();
        server.stop();
        try {
            Robolectric.buildActivity(OffEmployeeActivity.class).setup();
            waitFor(() -> latestDialog() instanceof androidx.appcompat.app.AlertDialog
                    && dialogTexts().contains("Could not reach the server. Please check your connection and try again."));
        } finally {
            server = HrServer.start(port, "{}", Path.of("stubs/data"));
        }
    }
}
