/*
 * Gives Robolectric tests one shared HrServer and the helpers to drive the app's screens. Before
 * each test, startServer clears Utilities' shared progress dialog, turns the placeholders in
 * data() into dates and starts or reloads the server. loginAs then writes a logged-in session.
 * Replies arrive from other threads, so waitFor mixes looper idling with real sleeps, and the
 * reading helpers collect texts or the next started intent.
 */
package com.velvobex.fakeehhrm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.utils.Utilities;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import hrserver.HrServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the server stand-in, started once per JVM and loaded with the test's data
 * before each test; the app is pointed at it through the hrm.server setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    static {
        // Retrofit then delivers its callbacks on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Null until the first test's startServer runs; every later test reuses the same server and
     * only reloads its data.
     */
    protected static HrServer server;
    /**
     * Fixed when the class loads, so the placeholder dates and the dates the tests expect come
     * from one day, even if a run crosses midnight.
     */
    protected static final LocalDate TODAY = LocalDate.now();
    /**
     * Matches {d+N} or {d-N}; group 1 keeps the sign, so "{d-20}" yields "-20", which
     * Integer.parseInt reads as minus twenty.
     */
    protected static final Pattern DAY = Pattern.compile("\\{d([+-]\\d+)}");

    /**
     * Employees 1 (HR, role 5, birthday today), 2 (manager, role 3), 3 (employee, role 2, birthday
     * later or earlier this month) and 4 (employee, role 2, on leave today); {d+N} is today + N.
     */
    protected static final String DATA = """
            {"employees": [
              {"id": 1, "firstName": "Hana", "lastName": "Reyes", "password": "pass123", "roleId": 5,
               "department": "Human Resources", "designationId": 1, "designation": "HR Manager",
               "contact1": "98765000011", "emailId": "hana@mail.example", "companyEmailId": "hana@hrm.example",
               "dateOfBirth": "{bday}", "dateOfJoining": "2018-04-02", "addressPermanent": "12 Park Lane",
               "nationality": "Indian", "stateName": "Karnataka", "pincode": "560001",
               "qualification": ["MBA"], "skills": ["Payroll"], "photoPath": "photos/emp1.png"},
              {"id": 2, "firstName": "Omar", "middleName": "Said", "lastName": "Khan", "password": "pass123",
               "roleId": 3, "department": "Engineering", "designationId": 2, "designation": "Engineering Manager",
               "contact1": "9876500002", "emailId": "omar@mail.example", "companyEmailId": "omar@hrm.example",
               "dateOfBirth": "1984-04-18", "dateOfJoining": "2019-01-07", "photoPath": "photos/emp2.png",
               "reportingManagerEmpId": 1, "lineManagerEmpId": 1},
              {"id": 3, "firstName": "Lena", "lastName": "Park", "password": "pass123", "roleId": 2,
               "department": "Engineering", "designationId": 3, "designation": "Software Engineer",
               "contact1": "9876500003", "emailId": "lena@mail.example", "companyEmailId": "lena@hrm.example",
               "dateOfBirth": "{bday2}", "dateOfJoining": "2022-06-01", "addressPermanent": "88 Garden Street",
               "nationality": "Indian", "stateName": "Kerala", "pincode": "682001", "qualification": ["B.Tech", "M.Tech"],
               "skills": ["Android"], "reportingManagerEmpId": 2, "lineManagerEmpId": 2},
              {"id": 4, "firstName": "Ravi", "lastName": "Menon", "password": "pass123", "roleId": 2,
               "department": "Engineering", "designationId": 3, "designation": "Software Engineer",
               "contact1": "9876500004", "emailId": "ravi@mail.example", "companyEmailId": "ravi@hrm.example",
               "dateOfBirth": "1993-08-22", "photoPath": "photos/emp4.png", "reportingManagerEmpId": 2,
               "lineManagerEmpId": 2}],
             "leaveTypes": [{"id": 1, "name": "Casual Leave", "alias": "CL"}, {"id": 2, "name": "Sick Leave", "alias": "SL"},
               {"id": 3, "name": "Earned Leave"}, {"id": 8, "name": "Compo off"}],
             "allocations": [{"leaveMasterId": 31, "employeeId": 3, "leaveTypeId": 1, "actualLeave": 12},
               {"leaveMasterId": 32, "employeeId": 3, "leaveTypeId": 2, "actualLeave": 8},
               {"leaveMasterId": 33, "employeeId": 3, "leaveTypeId": 3, "actualLeave": 15},
               {"leaveMasterId": 38, "employeeId": 3, "leaveTypeId": 8, "actualLeave": 2},
               {"leaveMasterId": 41, "employeeId": 4, "leaveTypeId": 1, "actualLeave": 12}],
             "leaves": [
               {"id": 1, "employeeId": 3, "leaveMasterId": 31, "dateFrom": "{d+7}", "dateTo": "{d+8}", "leaveDays": 2,
                "remarks": "Family trip", "isapproved": 0, "requestDate": "{d-2}"},
               {"id": 2, "employeeId": 3, "leaveMasterId": 32, "dateFrom": "{d-20}", "dateTo": "{d-19}", "leaveDays": 2,
                "remarks": "Fever", "isapproved": 1, "requestDate": "{d-21}"},
               {"id": 3, "employeeId": 3, "leaveMasterId": 33, "dateFrom": "{d+20}", "dateTo": "{d+20}", "leaveDays": 0.5,
                "leaveSession": 1, "remarks": "Errand", "isapproved": 2, "rejectedReason": "Release week", "requestDate": "{d-3}"},
               {"id": 4, "employeeId": 3, "leaveMasterId": 31, "dateFrom": "{d+30}", "dateTo": "{d+30}", "leaveDays": 1,
                "remarks": "Visit", "isapproved": 3, "rejectedReason": "Plans changed", "requestDate": "{d-4}"},
               {"id": 5, "employeeId": 3, "leaveMasterId": 38, "dateFrom": "{d-3}", "dateTo": "{d+5}", "leaveDays": 1,
                "remarks": "Worked a holiday", "isapproved": 0, "requestDate": "{d-1}"},
               {"id": 6, "employeeId": 4, "leaveMasterId": 41, "dateFrom": "{d-1}", "dateTo": "{d+1}", "leaveDays": 3,
                "remarks": "Wedding", "isapproved": 1, "requestDate": "{d-9}"},
               {"id": 7, "employeeId": 4, "leaveMasterId": 41, "dateFrom": "{d+10}", "dateTo": "{d+10}", "leaveDays": 1,
                "remarks": "Bank work", "isapproved": 0, "requestDate": "{d-5}"}],
             "holidays": [{"name": "Past Day", "date": "{d-5}"}, {"name": "Founders Day", "date": "{d+12}"},
               {"name": "Spring Day", "date": "{d+40}"}],
             "appVersions": [{"id": 2, "currentVersion": 7, "minimumVersion": 7}]}
            """;

    /**
     * The data this test's server holds; tests override it for other cases.
     */
    protected String data() {
        return DATA;
    }

    /**
     * JUnit runs this before every test, so each test starts with the server holding exactly this
     * test's data and no progress dialog left over.
     */
    @Before
    public void startServer() throws Exception {
        // The shared progress dialog may still be up from the last test's screen.
        Field progressDialog = Utilities.class.getDeclaredField("progressDialog");
        // The field has package access and lives in another package, so it can only be reached by
        // reflection with the access check turned off.
        progressDialog.setAccessible(true);
        // With the static field null, the next isProgressShow builds a new dialog instead of
        // returning early because an old one still reports showing.
        progressDialog.set(null, null);
        // Some day of this month other than today, used for {bday2}: the 1st, or the 2nd when
        // today is the 1st. On the 15th, for example, it is the 1st.
        LocalDate otherDay = TODAY.getDayOfMonth() == 1 ? TODAY.plusDays(1) : TODAY.withDayOfMonth(1);
        // Each {d±N} becomes TODAY plus N in yyyy-MM-dd form, so on the 10th of a month {d-3}
        // becomes the 7th. The pattern needs a sign after d, so {bday} and {bday2} are left for
        // the two replaces that follow.
        String json = DAY.matcher(data()).replaceAll(m -> TODAY.plusDays(Integer.parseInt(m.group(1))).toString())
                .replace("{bday}", TODAY.minusYears(30).toString())
                .replace("{bday2}", otherDay.minusYears(28).toString());
        // Only the first test starts the server; it passes port 0 and reads the real port back
        // from server.port() to build hrm.server.
        if (server == null) {
            server = HrServer.start(0, json, Path.of("stubs/data"));
            System.setProperty("hrm.server", "http://127.0.0.1:" + server.port() + "/");
        } else {
            // Later tests keep the running server and its port, so hrm.server stays valid and only
            // the data changes.
            server.load(json);
        }
    }

    /**
     * Stores the session as LoginActivity does after a login.
     */
    protected static void loginAs(int employeeId, String roleId) {
        // Fills the default preferences, the same store Utilities.logoutUser clears, with a token
        // the running server issued for this employee. key holds the id as text, and commit writes
        // at once, so an activity built right after reads the session.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", server.issueToken(employeeId))
                .putString("key", String.valueOf(employeeId))
                .putString("roleId", roleId)
                .putBoolean("IsLoggedIn", true)
                .commit();
    }

    /**
     * Runs the main looper until the condition holds, for at most about ten seconds of real time:
     * the server answers on its own threads (the test's clock is Robolectric's).
     */
    protected static void waitFor(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        // At most 500 rounds of 50 ms looper time plus 20 ms of real sleep, so the wait gives up
        // after about ten seconds of real time.
        for (int i = 0; i < 500 && !met; i++) {
            idle(50);
            try {
                // Idling moves only Robolectric's clock, so real sleeping is what gives the
                // server's threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            met = condition.getAsBoolean();
        }
        assertTrue("condition not met in time", met);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * The texts of every TextView under the view, in layout order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView subclass such as Button or EditText counts as one text.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Each child is searched fully before the next, so texts come depth first in
            // child-index order.
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Lays the list out and waits until it shows at least the given number of rows.
     */
    protected static RecyclerView rows(RecyclerView list, int count) {
        // Waits for an adapter and its item count before laying out, since holders exist only for
        // items present at layout time.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        // A width of 1080 pixels and up to 10000 pixels of height let Robolectric lay out enough
        // rows for findViewHolderForAdapterPosition to return the first holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    protected static Dialog latestDialog() {
        // Robolectric keeps the dialog shown last even after it is dismissed; the result is null
        // when no dialog has been shown.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The texts of the dialog shown last, that is still showing.
     */
    protected static List<String> dialogTexts() {
        Dialog dialog = latestDialog();
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        // Reads from the decor view so the title, the message and the button labels all appear,
        // since buttons are TextViews.
        return texts(dialog.getWindow().getDecorView());
    }

    /**
     * The next activity the app started, from any context.
     */
    protected static Intent nextStarted() {
        // Each call takes the next intent off Robolectric's queue of started activities; once none
        // is left, it returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
