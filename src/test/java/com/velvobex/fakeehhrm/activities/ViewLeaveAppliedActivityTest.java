/*
 * Opens three layout-only screens and checks that their content view is shown. It then opens the
 * applied-leave list for two users: employee 3 has five leaves and employee 2 has none.
 */
package com.velvobex.fakeehhrm.activities;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ViewLeaveAppliedActivityTest extends AppTestBase {

    /**
     * The screens that only show a layout open; the applied-leave screen lists the user's leaves,
     * and says when there are none.
     */
    @Test
    public void screensOpenAndNoLeavesAreSaid() {
        for (Class<? extends Activity> screen : java.util.List.of(AnnouncementActivity.class, MyQouteActivity.class, PartiesActivity.class)) {
            assertTrue(Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content).isShown());
        }
        loginAs(3, "2");
        RecyclerView leaves = Robolectric.buildActivity(ViewLeaveAppliedActivity.class).setup().get().findViewById(R.id.recycleViewAllLeaveList);
        // All five rows are laid out at once, so the child count equals the adapter count.
        assertEquals(5, rows(leaves, 5).getChildCount());
        loginAs(2, "3");
        ViewLeaveAppliedActivity activity = Robolectric.buildActivity(ViewLeaveAppliedActivity.class).setup().get();
        View message = activity.findViewById(R.id.t_pendingLeave);
        // The empty message appears only after the answer arrives, hence the wait on its
        // visibility.
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No Applied leave Request", text(message));
    }
}
