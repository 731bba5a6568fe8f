/*
 * Fetches leave statistics for a date range and draws them in four charts: a pie of total
 * employees against total leave, and bar charts of leave count per designation, per employee and
 * per department. onCreate fills the two date fields with today and a from-date from
 * Utilities.getDateMonthToMinus, converts both to the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' text the
 * request carries, and calls getLeaveGraphData. The Show button repeats that from whatever the
 * fields hold. The network callback stores each result list in a field and hands it to its chart
 * builder, while 400, 401 and 403 replies clear preferences and return to LoginActivity.
 */
package com.velvobex.fakeehhrm.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.LeafByDeptViewModelsList;
import com.velvobex.fakeehhrm.model.LeafByDesigViewModelsList;
import com.velvobex.fakeehhrm.model.LeafTotalViewModelList;
import com.velvobex.fakeehhrm.model.LeaveGraphModel;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveGraphActivity extends AppCompatActivity implements OnChartValueSelectedListener {

    float barWidth = 0.60f;
    float barSpace = 0.10f;
    float groupSpace = 0.20f;
    List<LeafByDesigViewModelsList> desigViewModelsLists;
    List<LeafByDeptViewModelsList> deptViewModelsLists;
    List<LeafTotalViewModelList> totalViewModelLists;

    /**
     * Totals from the last successful response, passed straight into the pie chart.
     */
    float totalEmployeeCount = 0, totalLeaveCount = 0;

    ImageView txtBack;

    /**
     * Running maximum shared by getEmployeewiseGraph and getDesignationWiseGraph; each sets it
     * inside its loop and then uses it as the top of its hidden left axis. For an empty list the
     * loop does not run, so the value left by the previous builder is used.
     */
    int maxvalue;

    /**
     * The fields show dates as text, while the converted* strings hold the same dates in the
     * timestamp form sent as dateFrom and dateTo.
     */
    EditText etFromdate, etTodate;
    String currentDate, convertedCurrentDate, convertedFromdate, fromDate;

    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Shared by both date fields; each tap replaces it with a new dialog.
     */
    DatePickerDialog picker;
    Button btnShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_graph);
        initWidget();
        // Order matters: each display date must exist before it is converted, and the fields are
        // filled before the first request so they show the range being fetched.
        currentDate = Utilities.getCurrentDate("MMM dd,yyyy");
        convertedCurrentDate = Utilities.getDateToHoursMinFormat(currentDate, "MMM dd,yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        fromDate = Utilities.getDateMonthToMinus(currentDate, "MMM dd,yyyy", "MMM dd,yyyy");
        convertedFromdate = Utilities.getDateToHoursMinFormat(fromDate, "MMM dd,yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        etTodate.setText(currentDate);
        etFromdate.setText(fromDate);
        getLeaveGraphData(convertedFromdate, convertedCurrentDate);
    }

    public void initWidget() {
        txtBack = findViewById(R.id.txtBack);

        etFromdate = findViewById(R.id.et_fromdate);
        etTodate = findViewById(R.id.et_todate);
        btnShow = findViewById(R.id.btnShow);

        // With no input type the soft keyboard does not open, so the fields change only through
        // the picker dialogs.
        etFromdate.setInputType(InputType.TYPE_NULL);
        etTodate.setInputType(InputType.TYPE_NULL);

        etFromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar per tap preselects today in the dialog and is also captured by
                // the callback below.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                picker = new DatePickerDialog(LeaveGraphActivity.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePickerDialog reports months from zero, hence the +1: a
                                // picked March arrives as 2 and is written as 3 before parsing
                                // with dd/MM/yyyy.
                                String pickedDate = Utilities.getStringDate(Utilities.getDateFromString(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year, "dd/MM/yyyy"), "MMM dd, yyyy");

                                etFromdate.setText(pickedDate);
                                // cldr still holds the moment this dialog was opened;
                                // Date.toString renders it in the EEE MMM dd HH:mm:ss zzz yyyy
                                // shape that the parse pattern expects.
                                String todate = String.valueOf(cldr.getTime());
                                convertedFromdate = Utilities.getDateToHoursMinFormat(todate, "EEE MMM dd HH:mm:ss zzz yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                            }
                        }, year, month, day);
                picker.show();
            }
        });

        etTodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                picker = new DatePickerDialog(LeaveGraphActivity.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String pickedDate = Utilities.getStringDate(Utilities.getDateFromString(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year, "dd/MM/yyyy"), "MMM dd, yyyy");
                                etTodate.setText(pickedDate);
                                String todate = String.valueOf(cldr.getTime());
                                // Like the from-date callback, this converts cldr, the time the
                                // dialog was opened, into the request format.
                                convertedCurrentDate = Utilities.getDateToHoursMinFormat(todate, "EEE MMM dd HH:mm:ss zzz yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                            }
                        }, year, month, day);
                picker.show();
            }
        });

        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request sent from here uses the dates parsed back out of the two fields with
                // MMM dd,yyyy, so the converted values stored by the picker callbacks are replaced
                // before use.
                currentDate =etTodate.getText().toString();
                fromDate =etFromdate.getText().toString();

                convertedCurrentDate = Utilities.getDateToHoursMinFormat(currentDate, "MMM dd,yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                convertedFromdate = Utilities.getDateToHoursMinFormat(fromDate, "MMM dd,yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                getLeaveGraphData(convertedFromdate, convertedCurrentDate);
            }
        });

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Draws two slices from the raw counts, and the library sizes them as shares of their sum: 30
     * employees and 10 leaves give 75% and 25% of the circle. The legend is replaced by two custom
     * entries that print the float values, so 30 appears as 30.0.
     */
    public void getPieChart(float employeeCount, float leaveCount) {

        PieChart pieChart = findViewById(R.id.piechart);
        ArrayList<PieEntry> pieEntryArrayList = new ArrayList<PieEntry>();
        pieEntryArrayList.add(new PieEntry(employeeCount, "Employee"));
        pieEntryArrayList.add(new PieEntry(leaveCount, "Leave"));

        PieDataSet pieDataSet = new PieDataSet(pieEntryArrayList, "");

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.setDescription(null);

        // Colors apply by entry order: the first to Employee, the second to Leave, matching the
        // custom legend entries below.
        pieDataSet.setColors(new int[]{Color.rgb(193, 37, 82), Color.rgb(122, 163, 229)});
        pieData.setValueTextSize(13f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleRadius(25f);
        pieChart.setHoleRadius(50f);
        pieChart.invalidate();
        // Registers this activity for selection callbacks, which are handled by the two empty
        // methods below.
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.animateXY(1500, 1500);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(true);
        legend.getEntries();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        legend.setCustom(new LegendEntry[]{
                new LegendEntry("Employee Count : " + employeeCount, Legend.LegendForm.SQUARE, 5f, 10f, null, Color.rgb(193, 37, 82)),
                new LegendEntry("Leave Count : " + leaveCount, Legend.LegendForm.SQUARE, 5f, 10f, null, Color.rgb(122, 163, 229)),
        });

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
    }

    /**
     * Pie selections arrive here and in onNothingSelected; both do nothing, so tapping a slice
     * only changes the chart's own highlight.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Bar i is placed at x = i. IndexAxisValueFormatter turns that index back into
     * labelName.get(i), so entries and labels must be added in the same order.
     */
    public void getEmployeewiseGraph(List<LeafTotalViewModelList> employeList) {

        BarChart chart = findViewById(R.id.employeewise);
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> countList =new ArrayList<>();
        ArrayList<String> labelName = new ArrayList<>();

        // Collections.max rescans all counts so far, keeping maxvalue at the running peak: counts
        // 3, 7, 5 set it to 3, then 7, then 7.
        for (int i = 0; i < employeList.size(); i++) {
            entries.add(new BarEntry(i, employeList.get(i).getLeaveCount()));

            labelName.add(employeList.get(i).getEmployeeName());
            countList.add(employeList.get(i).getLeaveCount());
            maxvalue =Collections.max(countList);
        }

        // This label is never shown because the legend is disabled below.
        BarDataSet barDataSet = new BarDataSet(entries, "No Of Employee");
        chart.animateY(5000);
        BarData data = new BarData(barDataSet);
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        chart.setDescription(null);
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labelName));
        xAxis.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        // A turn of -360 degrees is a full circle, so labels end up horizontal.
        xAxis.setLabelRotationAngle(-360f);
        xAxis.isCenterAxisLabelsEnabled();
        // Asks for one label per bar so each employee name can be drawn.
        xAxis.setLabelCount(employeList.size());
        xAxis.mLabelWidth=100;
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setAxisMinimum(0f);
        // The tallest bar reaches the top of the hidden axis; with counts 3, 7, 5 the axis runs
        // from 0 to 7.
        yAxisLeft.setAxisMaximum(maxvalue);
        yAxisLeft.setEnabled(false);
    }

    /**
     * Same layout as the employee chart: bar i sits at x = i, its label is the designation name at
     * index i, and maxvalue tracks the largest count for the axis top.
     */
    public void getDesignationWiseGraph(List<LeafByDesigViewModelsList> desigList) {

        BarChart chart = findViewById(R.id.designationChart);
        ArrayList<Integer> countList =new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labelName = new ArrayList<>();

        for (int i = 0; i <desigList.size(); i++) {
            entries.add(new BarEntry(i, desigList.get(i).getLeaveCount()));
            countList.add(desigList.get(i).getLeaveCount());
            maxvalue =Collections.max(countList);
            labelName.add(desigList.get(i).getDesignationName());
        }

        BarDataSet barDataSet = new BarDataSet(entries, "No Of Employee");
        chart.animateY(5000);
        BarData data = new BarData(barDataSet);
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        chart.setDescription(null);
        chart.setData(data);
        XAxis xAxis = chart.getXAxis();

        xAxis.setValueFormatter(new IndexAxisValueFormatter(labelName));
        xAxis.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        xAxis.setLabelRotationAngle(-360f);
        xAxis.isCenterAxisLabelsEnabled();
        xAxis.setLabelCount(desigList.size());
        xAxis.mLabelWidth=100;

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setAxisMaximum(maxvalue);
        yAxisLeft.setEnabled(false);
    }

    /**
     * Builds the department chart in one fixed color, with labels below the bars and the left axis
     * hidden; it does not use maxvalue, so its axis range is left to the library.
     */
    public void getDepartmentWiseGraph(List<LeafByDeptViewModelsList>departlist) {
        BarChart chart = findViewById(R.id.deparmentChart);

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> labelName = new ArrayList<>();

        for (int i = 0; i < departlist.size(); i++) {
            if (departlist != null) {
                labelName.add(departlist.get(i).getDepartmentName());
            }
            barEntries.add(new BarEntry( i, departlist.get(i).getLeaveCount()));
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(Color.parseColor("#bb2052"));
        BarData barData = new BarData(barDataSet );

        // LargeValueFormatter shortens big values with suffixes such as k, so 1500 would read 1.5k
        // above its bar.
        barData.setValueFormatter(new LargeValueFormatter());
        chart.setData(barData);
        chart.animateY(2000);
        chart.invalidate();
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setDescription(null);

        XAxis xAxis = chart.getXAxis();
        // A step of 1 keeps axis labels on whole x values, so each label maps to exactly one index
        // in labelName when zooming.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        xAxis.mLabelHeight = 90;
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labelName));

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setValueFormatter(new LargeValueFormatter());
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setEnabled(false);

    }


    /**
     * Posts the range as a JSON body with dateFrom and dateTo and redraws all four charts from the
     * reply. A progress indicator is shown until either callback runs.
     */
    public void getLeaveGraphData(String fromdate, String currentdate) {

        Utilities.isProgressShow(this);
        APIService apiService = Api.getInstance(getApplicationContext()).getAPIServices();
        // The bearer token comes from the default shared preferences under "token", which
        // logoutUser clears.
        String auth = "Bearer " + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("token"," ");
        JsonObject postParams = new JsonObject();
        postParams.addProperty("dateFrom", fromdate);
        postParams.addProperty("dateTo", currentdate);

        final Call<LeaveGraphModel> call = apiService.getLeaveGraph(auth, postParams);
        // Retrofit runs these callbacks on the Android main thread, which lets them touch the
        // charts and dialogs directly.
        call.enqueue(new Callback<LeaveGraphModel>() {
            @Override
            public void onResponse(Call<LeaveGraphModel> call, Response<LeaveGraphModel> response) {

                // Dismissed before branching so every status code path, including errors, closes
                // the progress indicator.
                Utilities.isProgressCancel();
                switch (response.code()) {
                    case 200:
                    case 201:
                        // Each list is stored in its field before its builder runs; the charts are
                        // drawn in the order pie, designation, employee, department, which fixes
                        // the order in which maxvalue is overwritten.
                        if (!response.body().toString().isEmpty()) {
                            totalEmployeeCount = response.body().getResult().getTotalEmployees();
                            totalLeaveCount = response.body().getResult().getTotalLeaveCount();
                            getPieChart(totalEmployeeCount, totalLeaveCount);

                            desigViewModelsLists = response.body().getResult().getLeavesByDesigViewModelsList();
                            getDesignationWiseGraph(desigViewModelsLists);

                            totalViewModelLists = response.body().getResult().getLeavesTotalViewModelList();
                            getEmployeewiseGraph(totalViewModelLists);

                            deptViewModelsLists =response.body().getResult().getLeavesByDeptViewModelsList();
                            getDepartmentWiseGraph(deptViewModelsLists);

                        }
                        break;

                    // These statuses are treated as a lost session: preferences are wiped and the
                    // login screen is opened.
                    case 400:
                    case 401:
                    case 403:
                        logoutUser();
                        break;
                    // Any other status, including redirects and server errors, shows a generic
                    // alert and leaves the charts as they were.
                    default:
                        Utilities.showAlertDialog(LeaveGraphActivity.this, "Oops!", getResources().getString(R.string.wrongstatus));
                        break;
                }

            }


            @Override
            public void onFailure(Call<LeaveGraphModel> call, Throwable t) {
                Utilities.isProgressCancel();
                Utilities.showAlertDialog(LeaveGraphActivity.this, "Oops!", getResources().getString(R.string.failurestatus));
            }
        });
    }

    /**
     * Clears every stored preference, not only the token, with commit writing synchronously before
     * the login screen opens.
     */
    public void logoutUser() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.clear();
        editor.commit();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

}
