/*
 * Opens Settings, taps its notifications entry, then builds NotificationActivity from the very
 * intent Settings started, so any extras it carries reach the new screen. The list must hold four
 * rows, checked at its first and last position.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class SettingsActivityTest extends AppTestBase {

    /**
     * Settings opens Notifications, which lists every employee's name and department.
     */
    @Test
    public void notificationsListNamesAndDepartments() {
        loginAs(3, "2");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ltnotification).performClick();
        Intent started = nextStarted();
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, started).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.notification_list), 4);
        // Position 0 is Hana and position 3 is Ravi, the two ends of the four-employee list.
        assertEquals(List.of("Hana Reyes", "Human Resources"), texts(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(List.of("Ravi Menon", "Engineering"), texts(list.findViewHolderForAdapterPosition(3).itemView));
    }
}
