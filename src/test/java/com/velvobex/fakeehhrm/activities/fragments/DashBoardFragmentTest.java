/*
 * Tests the dashboard fragment inside Home against the local HR server, with fixtures changed per
 * test through the data field and startServer(). waitForDashboard() is the shared sync point: it
 * waits until all five sections have their answer, and HomeActivityTest calls it too. The tests
 * cover a regular employee's sections, an HR user with empty data, the version check, a German
 * device, a view rebuilt on the same fragment, an unreachable server, and answers arriving after
 * Home is gone. Helpers reduce lists, charts and taps to strings for comparison.
 */
package com.velvobex.fakeehhrm.activities.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.AllBdysActivity;
import com.velvobex.fakeehhrm.activities.AllHolidayListActivity;
import com.velvobex.fakeehhrm.activities.HomeActivity;
import com.velvobex.fakeehhrm.activities.LeaveGraphActivity;
import com.velvobex.fakeehhrm.activities.OffEmployeeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import hrserver.HrServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashBoardFragmentTest extends AppTestBase {

    /**
     * JUnit creates a new test instance for each test, so a fixture one test sets here never
     * carries over to the next.
     */
    private String data = DATA;

    @Override
    protected String data() {
        return data;
    }

    /**
     * Logs in with the given employee and role, then builds and fully starts Home.
     */
    private static HomeActivity home(int employeeId, String roleId) {
        loginAs(employeeId, roleId);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Waits until the leave card, summary, holiday, birthday and on-leave sections have their answers.
     */
    public static void waitForDashboard(HomeActivity home) {
        // A section counts as answered once its view is filled: the status and holiday texts are
        // non-empty, the chart has data, and both recycler views have an adapter.
        waitFor(() -> !text(home, R.id.status).isEmpty() && !text(home, R.id.holidayhead).isEmpty()
                && ((BarChart) home.findViewById(R.id.barChart)).getData() != null
                && ((RecyclerView) home.findViewById(R.id.bdyemployeelist)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.offemployeelist)).getAdapter() != null);
    }

    /**
     * rows() runs first so that each position below count has a laid-out holder;
     * findViewHolderForAdapterPosition returns null for positions that are not laid out.
     */
    private static List<List<String>> rowTexts(RecyclerView list, int count) {
        rows(list, count);
        List<List<String>> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return texts;
    }

    /**
     * Keyed by the name shown, so a repeated name keeps only the last row's view.
     */
    private static Map<String, TextView> names(RecyclerView list, int count) {
        rows(list, count);
        Map<String, TextView> names = new HashMap<>();
        for (int i = 0; i < count; i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.username);
            names.put(text(name), name);
        }
        return names;
    }

    private static List<Float> ys(BarDataSet set) {
        List<Float> ys = new ArrayList<>();
        set.getValues().forEach(e -> ys.add(e.getY()));
        return ys;
    }

    /**
     * Taps the view, waits for the next started intent and returns its target class name. The
     * array carries the intent out of the lambda, which may only capture effectively final locals.
     */
    private static String started(View tapped) {
        tapped.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0].getComponent().getClassName();
    }

    /**
     * Lena's dashboard: nearest leave, leave summary chart and dialog, next holiday, birthdays, on leave, links.
     */
    @Test
    public void dashboardShowsTheEmployeesSections() {
        HomeActivity home = home(3, "2");
        waitForDashboard(home);

        // The nearest leave is seven days ahead, shown as weekday, month and day in English.
        assertEquals(TODAY.plusDays(7).format(DateTimeFormatter.ofPattern("EEE MMM dd", Locale.ENGLISH)),
                text(home, R.id.dateapplied));
        assertEquals("Casual Leave", text(home, R.id.levaetype));
        TextView status = home.findViewById(R.id.status);
        assertEquals("Pending", text(status));
        // The Pending status is drawn in the orange color.
        assertEquals(ContextCompat.getColor(home, R.color.orangecolor), status.getCurrentTextColor());

        List<BarDataSet> sets = ((BarChart) home.findViewById(R.id.barChart)).getBarData().getDataSets();
        assertEquals(2, sets.size());
        // Set 0 holds the used days and set 1 the days left for each leave type, matching the
        // dialog rows below: Sick Leave has 8 allotted and 2 used, so 8 - 2 = 6 are left.
        assertEquals(List.of(0f, 2f, 0f, 0f), ys(sets.get(0)));
        assertEquals(List.of(12f, 6f, 15f, 2f), ys(sets.get(1)));

        home.findViewById(R.id.ib_leaveinfo).performClick();
        Dialog info = latestDialog();
        assertTrue(info.isShowing());
        assertEquals(List.of(List.of("Casual Leave", "12.0", "0.0", "12.0"), List.of("Sick Leave", "8.0", "2.0", "6.0"),
                        List.of("Earned Leave", "15.0", "0.0", "15.0"), List.of("Compo off", "2.0", "0.0", "2.0")),
                rowTexts(info.findViewById(R.id.recycleViewLeaveList), 4));
        info.findViewById(R.id.ivclose).performClick();
        assertFalse(info.isShowing());

        assertEquals("Founders Day", text(home, R.id.holidayhead));
        // Joined in order, the three holiday views give weekday, day of month and month; the day
        // is trimmed because it may carry padding.
        assertEquals(TODAY.plusDays(12).format(DateTimeFormatter.ofPattern("EEE dd MMM", Locale.ENGLISH)),
                text(home, R.id.txt_holiday) + " " + text(home, R.id.datefig).trim() + " " + text(home, R.id.dayName));

        Map<String, TextView> birthdays = names(home.findViewById(R.id.bdyemployeelist), 2);
        assertEquals(Set.of("Hana", "Lena"), birthdays.keySet());
        int primary = ContextCompat.getColor(home, R.color.colorPrimary);
        // Only Hana's name is drawn in the primary color; Lena's is not.
        assertEquals(primary, birthdays.get("Hana").getCurrentTextColor());
        assertNotEquals(primary, birthdays.get("Lena").getCurrentTextColor());
        assertEquals(Set.of("Ravi"), names(home.findViewById(R.id.offemployeelist), 1).keySet());

        // Employee 3 has role 2, and for that role the leave graph link stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.lt_leavegraph).getVisibility());
        assertEquals(AllHolidayListActivity.class.getName(), started(home.findViewById(R.id.ltupcoming)));
        assertEquals(AllBdysActivity.class.getName(), started(home.findViewById(R.id.ltlbdys)));
        assertEquals(OffEmployeeActivity.class.getName(), started(home.findViewById(R.id.ltoff)));
    }

    /**
     * HR with no allocation, no birthdays and nobody on leave: empty-summary alerts, placeholders, leave graph link.
     */
    @Test
    public void emptySectionsShowTheirMessagesAndHrSeesTheLeaveGraph() throws Exception {
        // The fixture holds a single employee whose birthday is six months away, so nothing falls
        // into the birthday or on-leave lists.
        data = "{\"employees\": [{\"id\": 1, \"firstName\": \"Hana\", \"lastName\": \"Reyes\", \"roleId\": 5,"
                + " \"dateOfBirth\": \"" + TODAY.plusMonths(6).minusYears(30) + "\"}]}";
        // Restarts the server so that it serves the fixture just assigned.
        startServer();
        HomeActivity home = home(1, "5");
        TextView noBirthdays = home.findViewById(R.id.txtStatuss);
        TextView nobodyOff = home.findViewById(R.id.txtStatus);
        // The empty-summary alert appears by itself, without a tap, alongside the two
        // placeholders.
        waitFor(() -> noBirthdays.getVisibility() == View.VISIBLE && nobodyOff.getVisibility() == View.VISIBLE
                && showing(home.getString(R.string.LeaveResultEmpty)));
        assertEquals(home.getString(R.string.emoji), text(noBirthdays));
        assertEquals(home.getString(R.string.leaveemoji), text(nobodyOff));
        assertEquals(View.GONE, home.findViewById(R.id.bdyemployeelist).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.offemployeelist).getVisibility());

        home.findViewById(R.id.ib_leaveinfo).performClick();
        // Tapping the info button with no allocation shows the apology and the empty-allocation
        // texts.
        assertTrue(dialogTexts().containsAll(List.of(home.getString(R.string.sorry), home.getString(R.string.leavemasterempty))));

        View leaveGraph = home.findViewById(R.id.lt_leavegraph);
        assertEquals(View.VISIBLE, leaveGraph.getVisibility());
        assertEquals(LeaveGraphActivity.class.getName(), started(leaveGraph));
    }

    /**
     * True only while the latest dialog is on screen and contains the text; a dismissed dialog
     * with the same text does not count.
     */
    private static boolean showing(String text) {
        Dialog dialog = latestDialog();
        return dialog != null && dialog.isShowing() && dialogTexts().contains(text);
    }

    /**
     * A minimum above 7 forces the store update; a newer current version is offered once a day.
     */
    @Test
    public void versionCheckForcesOrOffersTheUpdate() throws Exception {
        data = DATA.replace("\"minimumVersion\": 7", "\"minimumVersion\": 8");
        startServer();
        HomeActivity home = home(3, "2");
        String required = home.getString(R.string.updateRequired);
        waitFor(() -> showing(required));
        AlertDialog forced = (AlertDialog) latestDialog();
        // The forced dialog cannot be cancelled, which leaves only the store button.
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link targets the app's own package id.
        assertEquals("market://details?id=com.velvobex.fakeehhrm", store.getDataString());
        // The dashboard still loads behind the update dialog.
        waitForDashboard(home);

        data = DATA.replace("\"currentVersion\": 7", "\"currentVersion\": 8");
        startServer();
        HomeActivity first = home(3, "2");
        String available = home.getString(R.string.updateAvailable);
        waitFor(() -> showing(available));
        // Offering the update stores today's date in dd-MMM-yyyy form under the key that limits
        // the offer to once a day.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("currentDate", null));
        waitForDashboard(first);
        // Dismissing this dialog keeps it out of the count below.
        latestDialog().dismiss();
        waitForDashboard(home(3, "2"));
        // A one-second pause gives the second Home time to show the offer if it were going to,
        // before dialogs containing it are counted.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // No showing dialog holds the offer, so the stored date suppressed it for the second Home.
        assertEquals(0, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains(available)).count());
    }

    /**
     * On a device set to German the leave card and the next holiday still show.
     */
    @Test
    @Config(qualifiers = "de")
    public void cardsShowOnADeviceInAnotherLanguage() {
        // Runs with German device qualifiers; the leave type and holiday name still come through
        // exactly as served.
        HomeActivity home = home(3, "2");
        waitForDashboard(home);
        assertEquals("Casual Leave", text(home, R.id.levaetype));
        assertEquals("Founders Day", text(home, R.id.holidayhead));
    }

    /**
     * The view built again on the same fragment, after Lena applied for a nearer leave: the new
     * leave on the card, each bar once, the same next holiday.
     */
    @Test
    public void rebuiltViewShowsTheFreshAnswersOnce() throws Exception {
        HomeActivity home = home(3, "2");
        waitForDashboard(home);
        // Adds a pending leave three days ahead, nearer than the existing one seven days ahead, so
        // it should take over the card.
        data = DATA.replace("\"leaves\": [", "\"leaves\": [{\"id\": 8, \"employeeId\": 3, \"leaveMasterId\": 31,"
                + " \"dateFrom\": \"{d+3}\", \"dateTo\": \"{d+3}\", \"leaveDays\": 1, \"requestDate\": \"{d+0}\"},");
        startServer();
        FragmentManager fragments = home.getSupportFragmentManager();
        DashBoardFragment dashboard = (DashBoardFragment) fragments.findFragmentById(R.id.container);
        // Detach then attach destroys and recreates the fragment's view on the same instance.
        // commitNow runs each step at once, so the detach is complete before the attach starts.
        fragments.beginTransaction().detach(dashboard).commitNow();
        fragments.beginTransaction().attach(dashboard).commitNow();
        waitForDashboard(home);

        assertEquals(TODAY.plusDays(3).format(DateTimeFormatter.ofPattern("EEE MMM dd", Locale.ENGLISH)),
                text(home, R.id.dateapplied));
        assertEquals("Casual Leave", text(home, R.id.levaetype));
        assertEquals("Pending", text(home, R.id.status));
        List<BarDataSet> sets = ((BarChart) home.findViewById(R.id.barChart)).getBarData().getDataSets();
        // The lists still hold four values each, so building the view again did not add a second
        // copy of the bars.
        assertEquals(List.of(0f, 2f, 0f, 0f), ys(sets.get(0)));
        assertEquals(List.of(12f, 6f, 15f, 2f), ys(sets.get(1)));
        assertEquals("Founders Day", text(home, R.id.holidayhead));
    }

    /**
     * The server unreachable: the summary shows the failure alert like the other sections and the
     * session stays.
     */
    @Test
    public void unreachableServerKeepsTheSession() throws Exception {
        loginAs(3, "2");
        int port = server.port();
        server.stop();
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            String failure = RuntimeEnvironment.getApplication().getString(R.string.failurestatus);
            // Five failure alerts, one for each section that waitForDashboard watches.
            waitFor(() -> ShadowDialog.getShownDialogs().stream()
                    .filter(d -> texts(d.getWindow().getDecorView()).contains(failure)).count() == 5);
            // Extra idle time so that a late logout would show up in the checks below.
            idle(100);
            assertNull(nextStarted());
            assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("IsLoggedIn"));
        } finally {
            // Restores the server on the same port for later tests.
            server = HrServer.start(port, "{}", Path.of("stubs/data"));
        }
    }

    /**
     * Home closed before the dashboard's answers arrive: they reach the detached fragment without a crash.
     */
    @Test
    public void answersAfterHomeClosesDoNotCrash() {
        loginAs(3, "2");
        // Holding the server's lock keeps its answers back until the home is gone.
        synchronized (server) {
            // Home is built, finished and taken through pause, stop and destroy while the answers
            // are still held back.
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            home.get().finish();
            home.pause().stop().destroy();
        }
        // Once the lock is released, a 1.5-second wait lets the held answers arrive; the test
        // passes if nothing throws in the meantime.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
