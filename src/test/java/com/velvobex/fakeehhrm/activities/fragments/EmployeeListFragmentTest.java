/*
 * Runs the Employees tab of HomeActivity as a logged-in employee and checks the list, search,
 * dialling and photo popup. The tab is switched only after the dashboard has finished loading.
 * Leaving the tab early is tested through the Leave tests' shared helper. The last test skips the
 * activity: it binds AllEmployeeAdapter directly on Gson-parsed JSON and reuses one view holder
 * for two employees, so anything left over from the first employee would show.
 */
package com.velvobex.fakeehhrm.activities.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.HomeActivity;
import com.velvobex.fakeehhrm.adapter.AllEmployeeAdapter;
import com.velvobex.fakeehhrm.model.AllEmployeeResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.velvobex.fakeehhrm.activities.fragments.LeaveFragmentTest.leaveTabBeforeItsAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EmployeeListFragmentTest extends AppTestBase {

    /**
     * Reads the name text of every row. findViewHolderForAdapterPosition gives null for a position
     * that has not been laid out, so every row up to getItemCount must be bound, or this throws a
     * NullPointerException.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewName)));
        }
        return names;
    }

    /**
     * Every employee is listed; typing narrows by name in any case, clearing restores; a number
     * dials and a photo opens in a popup that a tap closes.
     */
    @Test
    public void listsSearchesDialsAndShowsPhotos() {
        loginAs(3, "2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView off = home.findViewById(R.id.offemployeelist), bdys = home.findViewById(R.id.bdyemployeelist);
        // The tab is switched only once both dashboard lists have adapters, the holiday heading
        // and leave type have text and the chart has data, so the dashboard's loading is over.
        waitFor(() -> off.getAdapter() != null && bdys.getAdapter() != null && !text(home, R.id.holidayhead).isEmpty()
                && !text(home, R.id.levaetype).isEmpty() && ((BarChart) home.findViewById(R.id.barChart)).getData() != null);
        home.bottomNavigationView.setSelectedItemId(R.id.action_item3);
        idle(10);
        RecyclerView list = rows(home.findViewById(R.id.recycleViewAllEmployees), 4);
        assertEquals(List.of("Hana Reyes", "Omar Khan", "Lena Park", "Ravi Menon"), names(list));

        EditText search = home.findViewById(R.id.inputSearch);
        // Matching ignores case and keeps list order: "ar" is in "Omar" and "Park", but not in
        // "Hana Reyes" or "Ravi Menon".
        search.setText("AR");
        assertEquals(List.of("Omar Khan", "Lena Park"), names(rows(list, 2)));
        search.setText("");
        assertEquals(4, rows(list, 4).getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_contact).performClick();
        // ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:98765000011", dial.getDataString());

        ImageView photo = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivuserImage);
        // The photo arrives after the row is bound, so the test waits until a bitmap has been set
        // before tapping.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        photo.performClick();
        Dialog popup = latestDialog();
        assertTrue(popup.isShowing());
        // The picture is found by its place in the popup's layout (first child of the content's
        // first child), so changing that nesting breaks this cast.
        ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // assertSame checks that the popup shows the very drawable the row holds.
        assertSame(photo.getDrawable(), picture.getDrawable());
        picture.performClick();
        assertFalse(popup.isShowing());
    }

    /** Leaving the Employees tab before its answer arrives. */
    @Test
    public void leavingBeforeTheAnswerIsQuiet() {
        leaveTabBeforeItsAnswer(R.id.action_item3);
    }

    /**
     * A row reused for an employee with an empty personal e-mail and no number or birth date shows
     * the company e-mail, no number and no birthday; a tap on the empty number dials nothing.
     */
    @Test
    public void reusedRowShowsOnlyTheNextEmployee() {
        // Ravi has no contact1 or dateOfBirth, so Gson leaves those fields null, and his personal
        // e-mail is the empty string.
        List<AllEmployeeResponse> employees = List.of(new Gson().fromJson("[{\"employeeName\": \"Hana Reyes\","
                + " \"emailId\": \"hana@mail.example\", \"companyEmailId\": \"hana@hrm.example\", \"contact1\": \"9876500001\","
                + " \"dateOfBirth\": \"1994-03-05T00:00:00\"}, {\"employeeName\": \"Ravi Menon\", \"emailId\": \"\","
                + " \"companyEmailId\": \"ravi@hrm.example\"}]", AllEmployeeResponse[].class));
        AllEmployeeAdapter adapter = new AllEmployeeAdapter(employees, RuntimeEnvironment.getApplication());
        // The FrameLayout only serves as the parent that inflation needs; view type 0 is passed as
        // is.
        AllEmployeeAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding Hana first fills the row with a number and a birthday ("1994-03-05T00:00:00"
        // shows as "5th Mar"), so the checks after the second bind prove those fields are reset.
        adapter.onBindViewHolder(row, 0);
        assertEquals("5th Mar", text(row.itemView.findViewById(R.id.txt_bdy)));
        adapter.onBindViewHolder(row, 1);
        // With the personal e-mail empty, the company e-mail appears in the txt_employeeId field.
        assertEquals("ravi@hrm.example", text(row.itemView.findViewById(R.id.txt_employeeId)));
        assertEquals("", text(row.itemView.findViewById(R.id.txt_contact)));
        assertEquals("", text(row.itemView.findViewById(R.id.txt_bdy)));
        row.itemView.findViewById(R.id.txt_contact).performClick();
        // A null from nextStarted means the tap on the empty number started no activity.
        assertNull(nextStarted());
    }
}
