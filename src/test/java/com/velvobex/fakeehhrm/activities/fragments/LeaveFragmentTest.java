/*
 * Tests the Leave tab against the app's test server, for an employee's own leaves and for a
 * manager's requests. Each test logs in, builds HomeActivity and waits for networkIdle, first
 * after the dashboard and again after switching tabs. After each approve, reject, cancel or
 * override, reloaded waits for the list's adapter to change. The static helpers are reused by
 * other test classes: leaveTabBeforeItsAnswer by the Employees and Profile tests, leaveTab, day
 * and row for leave screens. A test can change the served data by replacing data and then calling
 * startServer().
 */
package com.velvobex.fakeehhrm.activities.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaveFragmentTest extends AppTestBase {

    /**
     * Starts as the shared DATA for every test; tests that replace it call startServer() right
     * after.
     */
    private String data = DATA;

    @Override
    protected String data() {
        return data;
    }

    /**
     * No request is under way and every answer has been delivered.
     */
    static boolean networkIdle() {
        // OkHttp threads are told apart by name. One that is RUNNABLE or BLOCKED counts as busy,
        // and one that is parked (WAITING or TIMED_WAITING) counts as idle. With no OkHttp threads
        // at all, allMatch is true, so only the main looper decides.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("OkHttp"))
                .allMatch(t -> t.getState() == Thread.State.WAITING || t.getState() == Thread.State.TIMED_WAITING)
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Home as the given employee, switched to the Leave tab once the dashboard has loaded.
     */
    public static ActivityController<HomeActivity> leaveTab(int employeeId, String roleId) {
        // roleId is a string code as the server stores it: "2" here gets the plain employee
        // screens, and "3" with employee 2 gets the manager's Requests button.
        loginAs(employeeId, roleId);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(LeaveFragmentTest::networkIdle);
        home.get().bottomNavigationView.setSelectedItemId(R.id.action_item2);
        // This second wait covers the leave list that the tab switch requests.
        waitFor(LeaveFragmentTest::networkIdle);
        return home;
    }

    /**
     * Home once the dashboard has loaded; then the server stops taking the session and the user
     * leaves the given tab before its answer arrives, which must pass quietly.
     */
    static void leaveTabBeforeItsAnswer(int tab) {
        // The session is still valid here, so the dashboard loads normally before the token is
        // spoiled.
        loginAs(3, "2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(LeaveFragmentTest::networkIdle);
        // commit() rather than apply(), so the write has finished before the tab is selected.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("token", "expired").commit();
        home.bottomNavigationView.setSelectedItemId(tab);
        FragmentManager fragments = home.getSupportFragmentManager();
        // Runs the pending tab switch now, so findFragmentById returns the newly selected tab's
        // fragment rather than the previous one.
        fragments.executePendingTransactions();
        // commitNow removes the fragment at once, while its request is still out. The wait that
        // follows lets the refused answer arrive for a fragment that is gone; the test passes if
        // nothing throws.
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.container)).commitNow();
        waitFor(LeaveFragmentTest::networkIdle);
    }

    /**
     * A date as the leave rows show it.
     */
    public static String day(LocalDate date) {
        // Locale.US keeps English day and month names whatever the JVM default, e.g. 2026-03-05
        // gives "Thu Mar 05".
        return date.format(DateTimeFormatter.ofPattern("EEE MMM dd", Locale.US));
    }

    static View row(RecyclerView list, int position) {
        // Gives null, and so a NullPointerException here, for a position that is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView reloaded(RecyclerView list, RecyclerView.Adapter<?> before) {
        // The adapter is compared by reference, so this waits for the fragment to set a new
        // adapter object; a reload that kept the same adapter would never satisfy this wait.
        // Callers must read before ahead of the action that triggers the reload.
        waitFor(() -> list.getAdapter() != before && networkIdle());
        return rows(list, 1);
    }

    private static boolean icon(View row, int drawable) {
        ImageView status = row.findViewById(R.id.iv_aprovestatus);
        // Context.getDrawable loads a new object each time, so bitmaps are compared pixel by pixel
        // with sameAs rather than by reference. Both casts throw ClassCastException if either
        // drawable is not a BitmapDrawable. isShown also needs every ancestor visible.
        return status.isShown() && ((BitmapDrawable) status.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(drawable)).getBitmap());
    }

    /** An employee sees only her leaves and cancels a pending one, which needs a reason. */
    @Test
    public void employeeCancelsHerPendingLeaveWithAReason() {
        HomeActivity home = leaveTab(3, "2").get();
        // A plain employee (role "2") gets neither the Requests nor the Leaves toggle.
        assertFalse(home.findViewById(R.id.bt_requests).isShown());
        assertFalse(home.findViewById(R.id.bt_leaves).isShown());
        RecyclerView list = rows(home.findViewById(R.id.recycleViewAllLeaveList), 5);
        assertTrue(texts(row(list, 1)).containsAll(List.of("Casual Leave", "Pending", day(TODAY.plusDays(7)),
                day(TODAY.plusDays(8)), "Leave request for 2 day(s)", "Family trip")));
        assertTrue(texts(row(list, 4)).containsAll(List.of("Sick Leave", "Approved", "Fever")));

        row(list, 1).findViewById(R.id.leaveCancel).performClick();
        Dialog cancel = latestDialog();
        // Confirming with the reason box empty gives an error dialog and leaves the cancel dialog
        // open; it is reused below.
        cancel.findViewById(R.id.btn_yes).performClick();
        assertEquals(List.of("Leave", "Please enter a reason for cancelling the leave.", "OK"), dialogTexts());
        latestDialog().findViewById(R.id.custom_dialog_btn_ok).performClick();

        // Read before the second confirm so that reloaded can tell the refreshed adapter from this
        // one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        ((EditText) cancel.findViewById(R.id.editTextMessage)).setText("Trip called off");
        cancel.findViewById(R.id.btn_yes).performClick();
        View cancelled = row(reloaded(list, before), 1);
        assertEquals(List.of("Success", "Leave cancelled", "OK"), dialogTexts());
        assertFalse(cancel.isShowing());
        assertTrue(texts(cancelled).containsAll(List.of("Casual Leave", "Cancelled", "Trip called off")));
        // A cancelled leave no longer offers the cancel button.
        assertFalse(cancelled.findViewById(R.id.leaveCancel).isShown());
    }

    /** An employee without leaves is told so. */
    @Test
    public void employeeWithoutLeavesIsToldSo() throws Exception {
        // String.replace changes every match, and the pattern only matches records where
        // employeeId is followed by leaveMasterId. So all of employee 3's leaves move to employee
        // 4, and other records with employee 3 stay as they are.
        data = DATA.replace("\"employeeId\": 3, \"leaveMasterId\"", "\"employeeId\": 4, \"leaveMasterId\"");
        startServer();
        HomeActivity home = leaveTab(3, "2").get();
        assertEquals("You have not applied for any leave yet.", text(home, R.id.txt_resultstatus));
        assertTrue(home.findViewById(R.id.txt_resultstatus).isShown());
    }

    /** A manager approves a pending request after confirming, and rejects one with a reason. */
    @Test
    public void managerApprovesAndRejectsRequests() {
        HomeActivity home = leaveTab(2, "3").get();
        home.findViewById(R.id.bt_requests).performClick();
        RecyclerView list = rows(home.findViewById(R.id.recycleViewLeaveRequestPrivilegedUser), 7);
        assertTrue(texts(row(list, 1)).containsAll(List.of("Lena Park", "Casual Leave", "Family trip")));
        assertTrue(texts(row(list, 4)).containsAll(List.of("Ravi Menon", "Bank work")));

        RecyclerView.Adapter<?> before = list.getAdapter();
        row(list, 1).findViewById(R.id.bt_accept).performClick();
        // Accepting first asks for confirmation in an AlertDialog, and the positive button
        // confirms.
        assertTrue(dialogTexts().contains("Are you sure want to Accept the Leave Request? "));
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View approved = row(reloaded(list, before), 1);
        assertTrue(dialogTexts().contains("Leave approved"));
        assertTrue(icon(approved, R.drawable.ic_accepted));
        // Once decided, the accept and reject buttons go and the status icon shows instead.
        assertFalse(approved.findViewById(R.id.lt_btnlayout).isShown());

        row(list, 4).findViewById(R.id.bt_reject).performClick();
        Dialog reject = latestDialog();
        reject.findViewById(R.id.btn_yes).performClick();
        // Unlike cancelling, rejecting without a reason gives a toast and keeps the reject dialog
        // open.
        assertEquals("Please enter reason and continue", ShadowToast.getTextOfLatestToast());
        assertTrue(reject.isShowing());
        // Read again, because the approval above has already replaced the adapter.
        before = list.getAdapter();
        ((EditText) reject.findViewById(R.id.editTextMessage)).setText("Audit week");
        reject.findViewById(R.id.btn_yes).performClick();
        View rejected = row(reloaded(list, before), 4);
        assertTrue(dialogTexts().contains("Leave rejected"));
        assertTrue(icon(rejected, R.drawable.ic_rejected));
        assertTrue(texts(rejected).contains("Audit week"));
    }

    /** A decided request is overridden from its status icon, which needs a comment. */
    @Test
    public void managerOverridesARejectedLeave() {
        HomeActivity home = leaveTab(2, "3").get();
        home.findViewById(R.id.bt_requests).performClick();
        RecyclerView list = rows(home.findViewById(R.id.recycleViewLeaveRequestPrivilegedUser), 7);
        // Row 2 is a rejected request, and tapping its status icon opens the override popup.
        row(list, 2).findViewById(R.id.iv_aprovestatus).performClick();
        Dialog popup = latestDialog();
        // Submit stays disabled until a decision is picked, and picking "accepted" reveals the
        // comment box, which must not be empty.
        assertFalse(popup.findViewById(R.id.btn_submit).isEnabled());
        popup.findViewById(R.id.accepted).performClick();
        assertTrue(popup.findViewById(R.id.edtComments).isShown());
        popup.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogTexts().contains("Please Enter reason to continue.."));

        RecyclerView.Adapter<?> before = list.getAdapter();
        ((EditText) popup.findViewById(R.id.edtComments)).setText("Release moved");
        popup.findViewById(R.id.btn_submit).performClick();
        View overridden = row(reloaded(list, before), 2);
        assertTrue(dialogTexts().contains("Leave approved"));
        assertFalse(popup.isShowing());
        assertTrue(icon(overridden, R.drawable.ic_accepted));
        assertTrue(texts(overridden).containsAll(List.of("Approval Override Reason", "Release moved")));
    }

    /** Own leaves: cancel only while pending and not begun (compo off: until the day taken), headings, half day. */
    @Test
    public void ownLeaveRowsFollowTheirStatus() throws Exception {
        data = DATA.replace("\"leaves\": [", "\"leaves\": [{\"id\": 8, \"employeeId\": 3, \"leaveMasterId\": 31, "
                + "\"dateFrom\": \"{d-1}\", \"dateTo\": \"{d+1}\", \"leaveDays\": 3, \"remarks\": \"Move\", \"isapproved\": 0, "
                + "\"requestDate\": \"{d-30}\"}, {\"id\": 9, \"employeeId\": 3, \"leaveMasterId\": 38, \"dateFrom\": \"{d-9}\", "
                + "\"dateTo\": \"{d-1}\", \"leaveDays\": 1, \"remarks\": \"Worked\", \"isapproved\": 0, \"requestDate\": \"{d-31}\"},");
        startServer();
        RecyclerView list = rows(leaveTab(3, "2").get().findViewById(R.id.recycleViewAllLeaveList), 7);
        // Only the first two rows expect a cancel button. The row number in the assertion message
        // names the row that fails.
        boolean[] cancellable = {true, true, false, false, false, false, false};
        for (int i = 0; i < 7; i++) {
            assertEquals("row " + i, cancellable[i], row(list, i).findViewById(R.id.leaveCancel).isShown());
        }
        assertTrue(texts(row(list, 0)).containsAll(List.of("Compo off for", "Compo off taken")));
        assertTrue(texts(row(list, 6)).containsAll(List.of("Compo off for", "Compo off taken")));
        assertTrue(texts(row(list, 1)).containsAll(List.of("Date From", "Date To")));
        assertTrue(texts(row(list, 2)).containsAll(List.of("Earned Leave", "Rejected", "Leave request for the first half", "Release week")));
    }

    /** Leaving the Leave tab before its answer arrives. */
    @Test
    public void leavingBeforeTheAnswerIsQuiet() {
        leaveTabBeforeItsAnswer(R.id.action_item2);
    }

    /**
     * Requests: buttons while pending, an icon and reason heading once decided, a disabled icon when
     * cancelled; the Requests tab still shows them when the screen resumes.
     */
    @Test
    public void requestRowsFollowTheirStatus() {
        ActivityController<HomeActivity> controller = leaveTab(2, "3");
        HomeActivity home = controller.get();
        home.findViewById(R.id.bt_requests).performClick();
        RecyclerView list = rows(home.findViewById(R.id.recycleViewLeaveRequestPrivilegedUser), 7);
        View compo = row(list, 0);
        assertTrue(texts(compo).containsAll(List.of("Compo off for", "Compo off taken", "Reason", "Worked a holiday")));
        // A pending request shows both buttons and no status icon.
        assertTrue(compo.findViewById(R.id.bt_accept).isShown() && compo.findViewById(R.id.bt_reject).isShown());
        assertFalse(compo.findViewById(R.id.iv_aprovestatus).isShown());
        assertTrue(texts(row(list, 1)).containsAll(List.of("Date From", "Date To")));

        View rejected = row(list, 2);
        assertTrue(icon(rejected, R.drawable.ic_rejected) && !rejected.findViewById(R.id.lt_btnlayout).isShown());
        assertTrue(texts(rejected).contains("Release week"));
        View approved = row(list, 6);
        assertTrue(icon(approved, R.drawable.ic_accepted) && !approved.findViewById(R.id.lt_btnlayout).isShown());
        assertTrue(texts(approved).containsAll(List.of("Reason", "Fever")));
        View cancelled = row(list, 3);
        assertTrue(texts(cancelled).containsAll(List.of("Cancelled Reason", "Plans changed")));
        assertFalse(cancelled.findViewById(R.id.lt_btnlayout).isShown());
        assertTrue(icon(cancelled, R.drawable.ic_cancelled));
        // The cancelled row's icon is shown but disabled, unlike the decided rows whose icon opens
        // the override popup.
        assertFalse(cancelled.findViewById(R.id.iv_aprovestatus).isEnabled());

        // Pausing and resuming must leave the Requests list in front rather than falling back to
        // the employee's own leaves; the wait lets any reload made on resume finish first.
        controller.pause().resume();
        waitFor(LeaveFragmentTest::networkIdle);
        assertTrue(list.isShown());
        assertFalse(home.findViewById(R.id.recycleViewAllLeaveList).isShown());
    }
}
