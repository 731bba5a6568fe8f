/*
 * Checks the leave charts for an HR user (employee 1, role 5) over a date range. The default range
 * ends today and starts one month earlier; widening it to two months picks up an extra approved
 * leave added to the fixture. pie() and bars() turn chart data into "label=value" strings so that
 * whole charts compare as lists.
 */
package com.velvobex.fakeehhrm.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class LeaveGraphActivityTest extends AppTestBase {

    /**
     * Matches the text format of the from and to fields, with the US locale so month abbreviations
     * stay English whatever the device locale.
     */
    private static final DateTimeFormatter FIELD = DateTimeFormatter.ofPattern("MMM dd,yyyy", Locale.US);

    /** Adds Hana's approved leave fifty days ago, outside the first month's range. */
    @Override
    protected String data() {
        // Inserts the new record right after the opening bracket of the leaves array, so the rest
        // of the fixture stays valid JSON.
        return DATA.replace("\"leaves\": [", "\"leaves\": [{\"id\": 9, \"employeeId\": 1, \"leaveMasterId\": 41,"
                + " \"dateFrom\": \"{d-50}\", \"dateTo\": \"{d-50}\", \"leaveDays\": 1, \"isapproved\": 1},");
    }

    private static List<String> pie(LeaveGraphActivity activity) {
        PieChart chart = activity.findViewById(R.id.piechart);
        List<String> slices = new ArrayList<>();
        for (PieEntry e : chart.getData().getDataSets().get(0).getValues()) {
            // The cast drops the fraction of the float value, so 2.0 becomes 2.
            slices.add(e.getLabel() + "=" + (int) e.getY());
        }
        return slices;
    }

    private static List<String> bars(LeaveGraphActivity activity, int id) {
        BarChart chart = activity.findViewById(id);
        List<String> bars = new ArrayList<>();
        for (BarEntry e : chart.getData().getDataSets().get(0).getValues()) {
            // Bar entries hold only a numeric x; the axis formatter maps it back to the category
            // name shown under the bar.
            bars.add(chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis()) + "=" + (int) e.getY());
        }
        return bars;
    }

    /**
     * The last month's approved leaves by default; an earlier start picked in the date picker and
     * Show bring in Hana's older leave.
     */
    @Test
    public void chartsFollowTheChosenRange() {
        loginAs(1, "5");
        LeaveGraphActivity activity = Robolectric.buildActivity(LeaveGraphActivity.class).setup().get();
        assertEquals(TODAY.minusMonths(1).format(FIELD), text(activity, R.id.et_fromdate));
        assertEquals(TODAY.format(FIELD), text(activity, R.id.et_todate));
        waitFor(() -> ((PieChart) activity.findViewById(R.id.piechart)).getData() != null);
        // Four employees and two approved leaves inside the last month.
        assertEquals(List.of("Employee=4", "Leave=2"), pie(activity));
        assertEquals(List.of("Software Engineer=2"), bars(activity, R.id.designationChart));
        assertEquals(List.of("Lena Park=1", "Ravi Menon=1"), bars(activity, R.id.employeewise));
        assertEquals(List.of("Engineering=2"), bars(activity, R.id.deparmentChart));

        activity.findViewById(R.id.et_fromdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        LocalDate from = TODAY.minusMonths(2);
        // DatePickerDialog takes a zero-based month, so March (month value 3) is passed as 2.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        activity.findViewById(R.id.btnShow).performClick();
        // The added leave belongs to Hana (employee 1), so every chart gains one: leaves go from 2
        // to 3, and HR Manager, Hana Reyes and Human Resources bars appear with 1 each.
        waitFor(() -> pie(activity).contains("Leave=3"));
        assertEquals(List.of("HR Manager=1", "Software Engineer=2"), bars(activity, R.id.designationChart));
        assertEquals(List.of("Hana Reyes=1", "Lena Park=1", "Ravi Menon=1"), bars(activity, R.id.employeewise));
        assertEquals(List.of("Human Resources=1", "Engineering=2"), bars(activity, R.id.deparmentChart));
    }
}
