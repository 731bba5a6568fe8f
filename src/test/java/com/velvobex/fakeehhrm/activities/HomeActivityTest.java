/*
 * Drives Home's bottom navigation as a logged-in user. It checks that each tab puts the expected
 * fragment into the container and that the tab's list or profile fills from the server. Each
 * switch is followed by idle so the fragment transaction runs before the container is read.
 */
package com.velvobex.fakeehhrm.activities;

import androidx.fragment.app.Fragment;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.fragments.DashBoardFragment;
import com.velvobex.fakeehhrm.activities.fragments.DashBoardFragmentTest;
import com.velvobex.fakeehhrm.activities.fragments.EmployeeListFragment;
import com.velvobex.fakeehhrm.activities.fragments.LeaveFragment;
import com.velvobex.fakeehhrm.activities.fragments.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTestBase {

    /**
     * Home starts on the dashboard, its leave card opens the Leave tab, and each tab shows its fragment.
     */
    @Test
    public void tabsShowTheirFragments() {
        loginAs(3, "2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(home) instanceof DashBoardFragment);
        DashBoardFragmentTest.waitForDashboard(home);

        // The dashboard's leave card switches tabs itself, so the selected navigation item must
        // follow it to the leave tab.
        home.findViewById(R.id.ltleave).performClick();
        idle(100);
        assertTrue(shown(home) instanceof LeaveFragment);
        assertEquals(R.id.action_item2, home.bottomNavigationView.getSelectedItemId());
        // Five leaves for employee 3, the same count the applied-leave screen lists for that user.
        rows(home.findViewById(R.id.recycleViewAllLeaveList), 5);

        home.bottomNavigationView.setSelectedItemId(R.id.action_item3);
        idle(100);
        assertTrue(shown(home) instanceof EmployeeListFragment);
        // Four rows, one for each employee in the fixture.
        rows(home.findViewById(R.id.recycleViewAllEmployees), 4);

        home.bottomNavigationView.setSelectedItemId(R.id.action_item4);
        idle(100);
        assertTrue(shown(home) instanceof ProfileFragment);
        waitFor(() -> text(home, R.id.user_profile_name).contains("Lena"));

        home.bottomNavigationView.setSelectedItemId(R.id.action_item1);
        idle(100);
        assertTrue(shown(home) instanceof DashBoardFragment);
        DashBoardFragmentTest.waitForDashboard(home);
    }

    /**
     * Reads whichever fragment currently sits in the container view; the result is null if none
     * has been added.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
