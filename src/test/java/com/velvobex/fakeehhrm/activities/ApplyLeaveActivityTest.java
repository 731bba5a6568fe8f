/*
 * Tests applying for leave as Lena. fill builds ApplyLeaveActivity, waits for the leave types,
 * picks an allocation, types both dates, the first session and a remark, then taps Apply. One test
 * starts from the Leave tab and checks that the new leave is listed; the other asks for more days
 * than the Sick Leave balance.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.fragments.LeaveFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Locale;

import static com.velvobex.fakeehhrm.activities.fragments.LeaveFragmentTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApplyLeaveActivityTest extends AppTestBase {

    /** A Friday clear of holidays and of Lena's leaves. */
    private static final LocalDate FRIDAY = TODAY.plusDays(14).with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY));

    /**
     * allocation is the spinner position: for Lena, 0 is Casual Leave and 1 is Sick Leave, as the
     * assertions show.
     */
    private static ApplyLeaveActivity fill(Intent intent, int allocation, LocalDate from, LocalDate to, String remarks) {
        ApplyLeaveActivity activity = Robolectric.buildActivity(ApplyLeaveActivity.class, intent).setup().get();
        Spinner types = activity.findViewById(R.id.sp_leavetype);
        // The spinner has no adapter until the leave types arrive, so selecting before then would
        // find nothing to select.
        waitFor(() -> types.getAdapter() != null);
        types.setSelection(allocation);
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);
        ((EditText) activity.findViewById(R.id.et_fromdate)).setText(from.format(shown));
        ((EditText) activity.findViewById(R.id.et_todate)).setText(to.format(shown));
        ((Spinner) activity.findViewById(R.id.sp_session)).setSelection(0);
        ((EditText) activity.findViewById(R.id.et_remarks)).setText(remarks);
        activity.findViewById(R.id.bt_apply).performClick();
        return activity;
    }

    /** From the Leave tab's + button; an empty remark is refused, then Friday to Monday counts 4 days and is listed pending. */
    @Test
    public void fridayToMondayLeaveIsListedPendingForFourDays() {
        ActivityController<HomeActivity> home = LeaveFragmentTest.leaveTab(3, "2");
        home.get().findViewById(R.id.ft_applyleave).performClick();
        // The + button only queues the start, so the test builds the activity itself from that
        // intent.
        Intent intent = nextStarted();
        assertEquals(ApplyLeaveActivity.class.getName(), intent.getComponent().getClassName());

        // A lone space as the remark counts as empty, so this first tap must be refused.
        ApplyLeaveActivity apply = fill(intent, 0, FRIDAY, FRIDAY.plusDays(3), " ");
        // The 12 allocated Casual Leave days show as 12.0, untouched by Lena's two days with
        // isapproved 0; Sick Leave's 8 less 2 days with isapproved 1 shows as 6.0 further down.
        assertEquals("Casual Leave (12.0)", ((Spinner) apply.findViewById(R.id.sp_leavetype)).getSelectedItem());
        assertTrue(dialogTexts().contains("Please fill all the fields"));
        assertFalse(apply.isFinishing());
        ((EditText) apply.findViewById(R.id.et_remarks)).setText("Long weekend");
        apply.findViewById(R.id.bt_apply).performClick();
        waitFor(apply::isFinishing);

        home.pause().resume();
        RecyclerView list = home.get().findViewById(R.id.recycleViewAllLeaveList);
        // Six rows: Lena's five leaves in the data plus the new one, which comes first.
        View row = rows(list, 6).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(6, list.getAdapter().getItemCount());
        // Friday plus three days is four calendar days, weekend included.
        assertTrue(texts(row).containsAll(List.of("Casual Leave", "Pending", day(FRIDAY), day(FRIDAY.plusDays(3)),
                "Leave request for 4 day(s)", "Long weekend")));
    }

    /** A leave longer than the allocation's balance is refused with the server's message. */
    @Test
    public void leaveBeyondTheBalanceIsRefused() {
        loginAs(3, "2");
        // Friday through the next Friday is 8 days against a Sick Leave balance of 6.0.
        ApplyLeaveActivity apply = fill(null, 1, FRIDAY, FRIDAY.plusDays(7), "Surgery");
        // The first checks guard dialogTexts, which would fail the test at once if no dialog were
        // showing yet.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && dialogTexts().contains("Insufficient leave balance"));
        assertEquals("Sick Leave (6.0)", ((Spinner) apply.findViewById(R.id.sp_leavetype)).getSelectedItem());
        assertFalse(apply.isFinishing());
    }
}
