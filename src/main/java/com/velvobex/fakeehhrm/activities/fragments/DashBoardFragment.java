/*
 * Builds a dashboard screen from several independent server requests and wires its cards to other
 * screens. onCreate starts a version check, and onCreateView binds every view, sets the click
 * handlers and then enqueues six Retrofit calls. Each callback returns early once the fragment is
 * detached. Otherwise it stores its result in a field and passes it to a setter that fills one
 * section: the nearest own leave request, the nearest holiday, the off-duty and birthday
 * carousels, or a grouped bar chart of availed against balance leave per leave type. The calls
 * share one status convention: 200 or 201 is success, 400, 401 or 403 logs the user out, and
 * anything else shows an alert. The leave-type list loaded for the chart also feeds the info
 * dialog, so that dialog has nothing to show until the summary response has arrived.
 */
package com.velvobex.fakeehhrm.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.AllBdysActivity;
import com.velvobex.fakeehhrm.activities.AllHolidayListActivity;
import com.velvobex.fakeehhrm.activities.HomeActivity;
import com.velvobex.fakeehhrm.activities.LeaveGraphActivity;
import com.velvobex.fakeehhrm.activities.OffEmployeeActivity;
import com.velvobex.fakeehhrm.adapter.BirthdayOffDashboardAdapter;
import com.velvobex.fakeehhrm.adapter.LeaveTypeListAdapter;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.EmployeeOffModel;
import com.velvobex.fakeehhrm.model.EmployeeOffResponse;
import com.velvobex.fakeehhrm.model.HolidayModel;
import com.velvobex.fakeehhrm.model.HolidayResponse;
import com.velvobex.fakeehhrm.model.LeaveMasterByIDModel;
import com.velvobex.fakeehhrm.model.LeaveMasterResponse;
import com.velvobex.fakeehhrm.model.MasterList;
import com.velvobex.fakeehhrm.model.VersionCheckModel;
import com.velvobex.fakeehhrm.model.VersionCheckResponse;
import com.velvobex.fakeehhrm.model.ViewUserAllLeaveModel;
import com.velvobex.fakeehhrm.model.ViewUserAllLeaveResponse;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields hold the bound views plus the state that request callbacks hand to the setters, so each
 * setter reads data that an earlier callback stored.
 */
public class DashBoardFragment extends Fragment{

    private BarChart chart;
    /**
     * Bar geometry in x-axis units for the two-set grouped chart: one group spans 2 × (0.3 + 0.1)
     * + 0.2 = 1.0, so group i covers x from i to i + 1 and ten groups fill the axis up to 10.
     */
    float barWidth = 0.3f;
    float barSpace = 0.1f;
    float groupSpace = 0.2f;
    LayoutInflater li;
    View promptsView;
    ImageButton ib_leaveInfo;
    TextView textViewHoliday,textViewHolidaydate,txtdatefig,txtdayName;
    TextView dateapplied,levaetype,status,bdytxtStatus,txtStatus,txtbirthday;
    ImageView iv_all_leaves,iv_all_holiday, ivbdy,iv_all_off,iv_all_bdylist;
    LinearLayout lt_leavegraph;
    /**
     * preferences is read when the view is created; preferencesdate is only assigned in the
     * version check, where it remembers the last day an update prompt was shown.
     */
    SharedPreferences preferences,preferencesdate;
    private RecyclerView recyclerViewLeaveList,offemployeelist,bdyemployeelist;
    /**
     * One adapter field is reused by the info dialog and both carousels; each assignment replaces
     * the field, but a RecyclerView that already received an adapter keeps its own reference to
     * it.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Collects both the availed and the balance value of every leave type, so maxValue is the
     * largest bar across both series, not only across leave taken.
     */
    ArrayList<Double> actualLeaveListMax = new ArrayList<>();
    double maxValue;
    /**
     * Leave types from the first summary result; stays empty until setMasterLeave runs, and the
     * info button tests for exactly that.
     */
    ArrayList<MasterList> masterList = new ArrayList<>();
    RelativeLayout ltupcoming,leaverelativeLayout,ltleave,ltlbdys,ltoff;
    /**
     * The list from the holiday call; setHoliday sorts this same list in place, so after a
     * response the field is in date order.
     */
    List<HolidayResponse> holidayResponse;
    /**
     * Raw lists of BarEntry objects whose x is the leave-type index; they are cleared and rebuilt
     * on every summary response.
     */
    ArrayList actualLeaveList = new ArrayList<>();
    ArrayList balanceLeaveList = new ArrayList<>();
    /**
     * Date strings kept parallel to the sorted holiday list, so an index found here also selects
     * the matching holiday.
     */
    ArrayList holidayDateList = new ArrayList<>();
    /**
     * Start dates in server order, parallel to userLeaveList, so an index found here selects the
     * matching leave request.
     */
    ArrayList userLeaveDateList = new ArrayList<>();
    String roleId;
    List<EmployeeOffModel> employeeOffModel;
    List<ViewUserAllLeaveResponse> userLeaveList;
    List<HolidayResponse> holidays;


    /**
     * Factory with no arguments; the fragment reads everything it needs from shared preferences
     * and the network.
     */
    public static DashBoardFragment newInstance() {
        return new DashBoardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The version check starts here, before any view exists; its dialogs need only the host
        // activity, which is attached by the time onCreate runs.
        checkAppversion();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to a single space when no role is stored; that value never equals "5", so the
        // graph shortcut stays hidden.
        roleId = preferences.getString("roleId"," ");
        ib_leaveInfo = rootView.findViewById(R.id.ib_leaveinfo);
        textViewHoliday = rootView.findViewById(R.id.holidayhead);
        textViewHolidaydate = rootView.findViewById(R.id.txt_holiday);
        txtdatefig = rootView.findViewById(R.id.datefig);
        txtdayName = rootView.findViewById(R.id.dayName);
        dateapplied = rootView.findViewById(R.id.dateapplied);
        levaetype = rootView.findViewById(R.id.levaetype);
        status= rootView.findViewById(R.id.status);
        leaverelativeLayout = rootView.findViewById(R.id.leaveLayout);
        iv_all_holiday = rootView.findViewById(R.id.iv_all_holiday);
        iv_all_leaves = rootView.findViewById(R.id.iv_all_leaves);
        chart = rootView.findViewById(R.id.barChart);
        ltupcoming = rootView.findViewById(R.id.ltupcoming);
        ltleave = rootView.findViewById(R.id.ltleave);
        offemployeelist = rootView.findViewById(R.id.offemployeelist);
        bdyemployeelist = rootView.findViewById(R.id.bdyemployeelist);
        txtStatus = rootView.findViewById(R.id.txtStatus);
        bdytxtStatus = rootView.findViewById(R.id.txtStatuss);
        txtbirthday = rootView.findViewById(R.id.txtbirthday);
        ivbdy = rootView.findViewById(R.id.iv_bdy);
        iv_all_off = rootView.findViewById(R.id.iv_all_off);
        ltlbdys = rootView.findViewById(R.id.ltlbdys);
        ltoff = rootView.findViewById(R.id.ltoff);
        iv_all_bdylist = rootView.findViewById(R.id.iv_all_bdylist);
        lt_leavegraph = rootView.findViewById(R.id.lt_leavegraph);

        //Birthday Upcoming message set with month name
        DateFormat sdf = new SimpleDateFormat("MMMM");//format
        Date d = new Date();//now
        txtbirthday.setText(getResources().getString(R.string.Upcoming) + " " + sdf.format(d) + " " + getResources().getString(R.string.Birthdays));

        // Both carousels scroll horizontally; setHasFixedSize tells RecyclerView that adapter
        // changes do not alter the view's own size.
        offemployeelist.setHasFixedSize(true);
        offemployeelist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        bdyemployeelist.setHasFixedSize(true);
        bdyemployeelist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));


        //Birthday cake image
        Glide.with(DashBoardFragment.this).load(R.raw.cake).into(ivbdy);

        //Bar chart setup
        chart.setDescription(null);
        // Zoom and scaling are switched off so the chart stays fixed; setMasterLeave repeats
        // several of these settings when it attaches data.
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        // The leave-graph shortcut shows only for role value "5"; every other value, including the
        // missing-role default, hides it.
        if(roleId.equalsIgnoreCase("5"))
        {
            lt_leavegraph.setVisibility(View.VISIBLE);
        }
        else {
            lt_leavegraph.setVisibility(View.GONE);
        }

        ib_leaveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Showing alert message
                if(!masterList.isEmpty()) {

                    // Every tap inflates a fresh prompt layout and builds a new adapter, so
                    // nothing from a previous dialog is reused.
                    li = LayoutInflater.from(getActivity());
                    promptsView = li.inflate(R.layout.prompt, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                    // set prompts.xml to alertdialog builder
                    alertDialogBuilder.setView(promptsView);

                    //set close button
                    ImageView close = promptsView.findViewById(R.id.ivclose);

                    recyclerViewLeaveList = promptsView.findViewById(R.id.recycleViewLeaveList);
                    recyclerViewLeaveList.setHasFixedSize(true);
                    recyclerViewLeaveList.setLayoutManager(new LinearLayoutManager(getActivity()));


                    // Overwrites the shared adapter field; the carousels keep the adapters they
                    // were given earlier.
                    adapter = new LeaveTypeListAdapter(masterList,getActivity());
                    recyclerViewLeaveList.setAdapter(adapter);

                    // The close listener is set after show(); this works because the button
                    // belongs to the view that was already inflated and passed to the builder.
                    final AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                }
                else
                {
                    Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.sorry),getResources().getString(R.string.leavemasterempty));
                }

            }
        });

        //on click to open the list of all holidays
        ltupcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upcoming-holiday card and its icon both start the same list screen.
                Intent intent = new Intent(getActivity(), AllHolidayListActivity.class);
                startActivity(intent);

            }
        });

        ltleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches tabs through the host's bottom navigation instead of starting an
                // activity; this needs a view with id navigation in the host layout.
                BottomNavigationView navigation = getActivity().findViewById(R.id.navigation);
                navigation.setSelectedItemId(R.id.action_item2);
            }
        });

        iv_all_holiday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AllHolidayListActivity.class);
                startActivity(intent);

            }
        });

        iv_all_leaves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same tab switch as the leave card, reached from the icon.
                BottomNavigationView navigation = getActivity().findViewById(R.id.navigation);
                navigation.setSelectedItemId(R.id.action_item2);
            }
        });

        iv_all_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The off-employee card and its icon open the same screen.
                Intent intent = new Intent(getActivity(), OffEmployeeActivity.class);
                startActivity(intent);
            }
        });

        ltoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OffEmployeeActivity.class);
                startActivity(intent);
            }
        });

        ltlbdys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The birthday card and its icon open the same full list.
                Intent intent = new Intent(getActivity(), AllBdysActivity.class);
                startActivity(intent);
            }
        });

        iv_all_bdylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AllBdysActivity.class);
                startActivity(intent);
            }
        });

        lt_leavegraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only while the graph row is visible, which means for role "5".
                Intent intent = new Intent(getActivity(), LeaveGraphActivity.class);
                startActivity(intent);
            }
        });

        //Register FCM
        fcmNotificationRegister();
        //User Applied Leaves
        UserLeaveApplication();
        //Load master leave summary
        MasterLeaveSummary();
        //Load Holidays
        holidayList();
        //Birthday List
        getBirthDays();
        //Offemployee List
        offEmployeeList();

        // The view is returned before any of the six requests answers. Each callback fills only
        // its own section and every view it touches was bound above, so the order in which
        // responses arrive does not matter.
        return rootView;
    }

    //Set user applied leaves if pending/approved/rejected/cancelled
    private void setAppliedLeave()
    {
        // A null list means the request has not succeeded yet, and the section keeps its layout
        // defaults; an empty list hides the leave card and shows the no-pending-request text.
        if(userLeaveList != null)
        {
            if (userLeaveList.isEmpty()) {
                leaverelativeLayout.setVisibility(View.GONE);
                status.setText("");
                dateapplied.setText(" ");
                levaetype.setText(getResources().getString(R.string.nopendingrequest));
            } else
            {
                leaverelativeLayout.setVisibility(View.VISIBLE);

                //To add current system date
                SimpleDateFormat  currentdateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // The current time is formatted in UTC with the same pattern as the server's start
                // dates, so Utilities can compare it against them.
                currentdateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = Calendar.getInstance().getTime();

                //To get upcoming date
                userLeaveDateList.clear();
                // The list is cleared first so a repeated response does not append duplicates;
                // index i here matches index i in userLeaveList.
                for (int i = 0; i < userLeaveList.size(); i++) {
                    userLeaveDateList.add(userLeaveList.get(i).getDateFrom());
                }

                //Call method to get Upcoming near by leave
                String nearbyleaveDateFrom = Utilities.getDateNearestLeave(userLeaveDateList,currentdateformat.format(date));

                if (nearbyleaveDateFrom != "")
                {

                    // The nearest date is parsed with the English Date.toString layout (weekday,
                    // month, day, time, zone, year); a string in any other layout throws
                    // ParseException, is printed, and leaves the card as it was.
                    SimpleDateFormat userleavedateformat = new SimpleDateFormat("EEE MMM dd hh:mm:ss z yyyy", Locale.ENGLISH);

                    try {
                        // The parsed date is formatted back into the server layout in UTC so
                        // indexOf can find the original string; this lookup needs getDateFrom
                        // values in exactly yyyy-MM-dd'T'HH:mm:ss form.
                        CharSequence userfullnearbyleavedate = currentdateformat.format(userleavedateformat.parse(nearbyleaveDateFrom));

                        Integer leavePositionDate = userLeaveDateList.indexOf(userfullnearbyleavedate);

                        // The first ten characters of the Date.toString-style string are the
                        // weekday, month and day of month.
                        dateapplied.setText(nearbyleaveDateFrom.substring(0, 10));
                        levaetype.setText(userLeaveList.get(leavePositionDate).getLeaveTyp());



                        // isapproved maps 0 to pending in orange, 1 to approved in green, and 2 or
                        // 3 to rejected or cancelled in red; any other value leaves the previous
                        // status text and color.
                        if(userLeaveList.get(leavePositionDate).getIsapproved() == 0) /*Pending*/
                        {
                            status.setText(getResources().getString(R.string.Pending));
                            status.setTextColor(getResources().getColor(R.color.orangecolor));
                        }
                        else if(userLeaveList.get(leavePositionDate).getIsapproved() == 1) /*Approve*/
                        {
                            status.setText(getResources().getString(R.string.Approved));
                            status.setTextColor(getResources().getColor(R.color.greencolor));
                        }
                        else if(userLeaveList.get(leavePositionDate).getIsapproved() == 2) /*Reject*/
                        {
                            status.setText(getResources().getString(R.string.Rejected));
                            status.setTextColor(getResources().getColor(R.color.redcolor));
                        }
                        else if(userLeaveList.get(leavePositionDate).getIsapproved() == 3) /*Cancel*/
                        {
                            status.setText(getResources().getString(R.string.Cancelled));
                            status.setTextColor(getResources().getColor(R.color.redcolor));
                        }



                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
    //Set Employeee Off list
    private void setEmployeeOff()
    {
        // A null list means no response yet and leaves the carousel untouched; an empty list hides
        // the carousel and its "all" icon and shows the emoji status text.
        if(employeeOffModel != null)
        {
            if (employeeOffModel.isEmpty())
            {
                txtStatus.setVisibility(View.VISIBLE);
                iv_all_off.setVisibility(View.GONE);
                txtStatus.setText(R.string.leaveemoji);
                offemployeelist.setVisibility(View.GONE);

            }
            else
            {
                iv_all_off.setVisibility(View.VISIBLE);

                offemployeelist.setVisibility(View.VISIBLE);
                txtStatus.setVisibility(View.GONE);
                // The same adapter class serves the off-duty and birthday carousels, since both
                // lists hold EmployeeOffModel.
                adapter = new BirthdayOffDashboardAdapter(employeeOffModel,getActivity());
                offemployeelist.setAdapter(adapter);

            }
        }


    }
    //Sort holiday date wise and show holiday date nearby current date near by few days
    private void setHoliday(List<HolidayResponse> holidayResponse)
    {

        // This parameter shadows the field of the same name; holidayList passes the field itself,
        // so the sort below reorders the stored list.
        if(holidayResponse != null)
        {
            //To add current system date
            SimpleDateFormat  currentdateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // UTC plus the server's pattern makes the current time comparable with the holiday
            // date strings.
            currentdateformat.setTimeZone(TimeZone.getTimeZone("UTC"));


            Date date = Calendar.getInstance().getTime();


            // Cleared before rebuilding so repeated responses do not accumulate; both sorts below
            // then keep the two lists index-aligned.
            holidayDateList.clear();
            for (int i = 0; i < holidayResponse.size(); i++) {
                holidayDateList.add(holidayResponse.get(i).getHolidayDate());
            }

            // This text sort is chronological only because the server strings are fixed-width,
            // with the most significant field first. The response is sorted the same way, so an
            // index into the date list names its holiday.
            Collections.sort(holidayDateList);
            Collections.sort(holidayResponse, (a, b) -> a.getHolidayDate().compareTo(b.getHolidayDate()));
            //Call method to get Upcoming near by holiday
            String nearbyHolidayDate = Utilities.getDateNearest(holidayDateList, currentdateformat.format(date));

            if (nearbyHolidayDate != "") {

                // The nearest holiday comes back in Date.toString layout, so it goes through the
                // same parse-and-reformat as the leave card before the index lookup.
                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd hh:mm:ss z yyyy", Locale.ENGLISH);

                try {
                    CharSequence fullnearbyholidaydate = currentdateformat.format(sdf.parse(nearbyHolidayDate));
                    // Because both lists were sorted by the same string, this position in the date
                    // list is the holiday's position in the response list.
                    Integer holidayDatePosition = holidayDateList.indexOf(fullnearbyholidaydate);
                    textViewHoliday.setText(holidayResponse.get(holidayDatePosition).getHoliday());
                    // The substrings take positions 0–3 (weekday abbreviation), 8–11 (two-digit
                    // day plus the following space) and 4–7 (month abbreviation) from the "EEE MMM
                    // dd ..." string, placed into the three text views in that order.
                    textViewHolidaydate.setText(nearbyHolidayDate.substring(0, 3));
                    txtdatefig.setText(nearbyHolidayDate.substring(8, 11));
                    txtdayName.setText(nearbyHolidayDate.substring(4, 7));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //Master List by User id from API for bar chart
    public void MasterLeaveSummary()
    {
        // The progress indicator is cancelled first thing in both callbacks, before the attachment
        // check, so it is closed even when the fragment has already gone.
        Utilities.isProgressShow(getActivity());
        APIService apiService = Api.getInstance(getActivity()).getAPIServices();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The user id is stored under "key" and defaults to a single space; the token defaults the
        // same way, which gives "Bearer  " when none is stored.
        String userId = sharedPreferences.getString("key", " ");
        String token = "Bearer "+ sharedPreferences.getString("token", " ");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id",userId);

        apiService.leaveMasterSummary(token,jsonObject).enqueue(new Callback<LeaveMasterResponse>() {
            @Override
            public void onResponse(Call<LeaveMasterResponse> call, Response<LeaveMasterResponse> response) {
                Utilities.isProgressCancel();
                // Fragment.getResources() and getActivity() need an attached fragment, so a
                // response that arrives after detachment is dropped here.
                if (!isAdded()) {
                    return;
                }
                if(response.code() == 200 || response.code() == 201)
                {
                    // An empty result only shows an alert and leaves the chart and masterList
                    // unchanged; a non-empty result guarantees that the get(0) in setMasterLeave
                    // finds an element.
                    if(response.body().getResult().isEmpty())
                    {
                        Utilities.showAlertDialog(getActivity(),"",getResources().getString(R.string.LeaveResultEmpty));

                    }
                    else
                    {
                        setMasterLeave(response.body().getResult());
                    }
                }
                else if(response.code() == 400 ||response.code() == 401||response.code() == 403)
                {
                    // Status 400, 401 and 403 are all handled as an ended session.
                    Utilities.logoutUser(getActivity());
                }
                else
                {
                    Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));
                }


            }

            @Override
            public void onFailure(Call<LeaveMasterResponse> call, Throwable t) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.failurestatus));
            }
        });

    }
    //Master List assign for bar graph
    private void setMasterLeave(List<LeaveMasterByIDModel> result)
    {

        // Builds the chart on the UI thread through the host activity; getActivity() is non-null
        // here because the caller checked isAdded just before.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final List<LeaveMasterByIDModel> liveresult = result;
                if(liveresult != null) {
                    ArrayList<String> xLabel = new ArrayList<>();
                    actualLeaveListMax.clear();
                    actualLeaveList.clear();
                    balanceLeaveList.clear();

                    // Only the first result element is used. masterList is assigned the same list
                    // on every pass, so after any non-empty loop it is that list; with zero leave
                    // types it stays as it was.
                    for (int i = 0; i < liveresult.get(0).getMasterList().size(); i++) {
                        masterList = liveresult.get(0).getMasterList();
                        // Two values per leave type go into the max list; for example, availed 3
                        // and balance 9 for one type plus 5 and 2 for another give a max of 9.
                        actualLeaveListMax.add(Double.valueOf(liveresult.get(0).getMasterList().get(i).getAvailedLeave()));
                        actualLeaveListMax.add(Double.valueOf(liveresult.get(0).getMasterList().get(i).getBalanceLeave()));

                        String leavetypename;
                        // The alias is preferred; without it the type name is used with the word
                        // "Leave" removed, so "Sick Leave" becomes "Sick " with a trailing space.
                        if (liveresult.get(0).getMasterList().get(i).getLeaveTypeAlias() != null)
                        {
                            leavetypename = liveresult.get(0).getMasterList().get(i).getLeaveTypeAlias();
                            xLabel.add(leavetypename);

                        } else
                        {
                            leavetypename = liveresult.get(0).getMasterList().get(i).getLeaveTypeName().replace("Leave", "");
                            xLabel.add(leavetypename);

                        }
                        // Both series use the type index as x, which groupBars later spreads into
                        // side-by-side pairs.
                        actualLeaveList.add(new BarEntry(i, (liveresult.get(0).getMasterList().get(i).getAvailedLeave())));
                        balanceLeaveList.add(new BarEntry(i, (liveresult.get(0).getMasterList().get(i).getBalanceLeave())));
                    }
                    maxValue = Collections.max(actualLeaveListMax);

                    // set1 holds the availed values and set2 the balance values; their order in
                    // BarData decides which bar sits left in each group.
                    BarDataSet set1 = new BarDataSet(actualLeaveList, getResources().getString(R.string.leaveTaken));

                    set1.setColor(Color.parseColor("#0F2E3F"));

                    BarDataSet set2 = new BarDataSet(balanceLeaveList, getResources().getString(R.string.balanceLeave));
                    set2.setColor(Color.parseColor("#00AACC"));

                    BarData data = new BarData(set1, set2);
                    // Every bar value label goes through the one-decimal formatter defined below.
                    data.setValueFormatter(new MyValueFormatter());
                    chart.setData(data);

                    // The bar width must be set before groupBars, because grouping computes bar
                    // positions from it.
                    chart.getBarData().setBarWidth(barWidth);
                    chart.getXAxis().setAxisMinimum(0);

                    // With a group width of 1.0 the maximum becomes 0 + 1.0 × 10 = 10, room for
                    // ten leave-type groups.
                    chart.getXAxis().setAxisMaximum(0 + chart.getBarData().getGroupWidth(groupSpace, barSpace) * 10);

                    // Starting at x = 0, groupBars moves the bars so that group i occupies [i, i +
                    // 1), with the two bars and their spacing inside it.
                    chart.groupBars(0f, groupSpace, barSpace);

                    chart.getData().setHighlightEnabled(false);
                    chart.setExtraBottomOffset(40);
                    chart.setExtraTopOffset(40);
                    // The bars grow upward over 2000 milliseconds; invalidate then redraws with
                    // the new data.
                    chart.animateY(2000);
                    chart.invalidate();


                    // The legend is drawn inside the chart area at the top right, in a horizontal
                    // row of small text.
                    Legend l = chart.getLegend();
                    l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                    l.setDrawInside(true);
                    l.setYOffset(20f);
                    l.setXOffset(10f);
                    l.setYEntrySpace(2f);
                    l.setTextSize(5);
                    // Centered labels put each leave-type name under the middle of its group;
                    // IndexAxisValueFormatter turns the group index into the xLabel entry at that
                    // index.
                    final XAxis xAxis = chart.getXAxis();
                    xAxis.setGranularity(1f);
                    xAxis.setGranularityEnabled(false);
                    xAxis.setCenterAxisLabels(true);
                    xAxis.setDrawGridLines(false);
                    xAxis.setTextSize(10f);
                    // Ten labels and a maximum of 10 match the ten group slots set above; leave
                    // types beyond ten would lie past the axis maximum.
                    xAxis.setLabelCount(10);
                    xAxis.setAxisMaximum(10f);
                    // 360 degrees is a full turn, so the labels look the same as with no rotation.
                    xAxis.setLabelRotationAngle(360f);
                    xAxis.mLabelHeight = 90;
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setValueFormatter(new IndexAxisValueFormatter(xLabel));

                    chart.getAxisRight().setEnabled(false);
                    chart.setDoubleTapToZoomEnabled(false);
                    chart.setPinchZoom(false);

                    chart.setScaleXEnabled(false);
                    chart.setScaleYEnabled(false);

                    // The left axis top is fixed at the largest availed or balance value, so the
                    // tallest bar reaches the top of the axis.
                    YAxis leftAxis = chart.getAxisLeft();
                    leftAxis.setDrawGridLines(true);
                    leftAxis.setSpaceTop(35f);
                    leftAxis.setAxisMaximum((float) maxValue);

                }
            }
        });

    }
    /**
     * Inner class used only as the value formatter for this chart's bars.
     */
    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern always keeps one decimal and groups thousands: 12.5 prints as "12.5", 3
            // as "3.0", 1234 as "1,234.0".
            mFormat = new DecimalFormat("###,###,##0.0"); // use one decimal
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // A trailing space is appended to every label.
            return mFormat.format(value) +  " ";
        }
    }

    //Add bottom menu selected
    @Override
    public void onResume() {
        // The cast requires the host to be HomeActivity, whose bottomNavigationView field is set
        // to item id 0 each time the fragment resumes.
        super.onResume();
        ((HomeActivity) getActivity()).bottomNavigationView.setSelectedItemId(0);

    }



    /**
     * Returns the field as it stands when the request is enqueued, before this call's callback
     * runs; the fresh list reaches the screen through setHoliday.
     */
    public List<HolidayResponse> holidayList()
    {
        Utilities.isProgressShow(getActivity());
        Api.getInstance(getActivity()).getAPIServices()
                .getAllHolidays("Bearer "+ PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("token", " ")).enqueue(new Callback<HolidayModel>() {
            @Override
            public void onResponse(Call<HolidayModel> call, Response<HolidayModel> response) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                if(response.code() == 200 || response.code() == 201)
                {
                    if (response.body()!=null)
                    {
                        // The stored list is the one setHoliday sorts in place.
                        holidayResponse = response.body().getResult();
                        setHoliday(holidayResponse);
                    }
                }
                else if(response.code() == 400 ||response.code() == 401||response.code() == 403)
                {
                    Utilities.logoutUser(getActivity());
                }
                else
                {
                    Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));
                }

            }

            @Override
            public void onFailure(Call<HolidayModel> call, Throwable t) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));

            }
        });
        return holidayResponse;
    }
    //Get User Applied leave from API by User Id
    public void UserLeaveApplication()
    {
        Utilities.isProgressShow(getActivity());
        APIService apiService = Api.getInstance(getActivity()).getAPIServices();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String userId = sharedPreferences.getString("key", " ");
        String token = "Bearer "+ sharedPreferences.getString("token", " ");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id",userId);

        // Posts the user id and reads back every leave request of that user for the pending card.
        apiService.userappliedleave(token, jsonObject).enqueue(new Callback<ViewUserAllLeaveModel>() {
            @Override
            public void onResponse(Call<ViewUserAllLeaveModel> call, Response<ViewUserAllLeaveModel> response) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }

                if(response.code() == 200 || response.code() == 201)
                {
                    if (response.body()!=null)
                    {
                        userLeaveList = response.body().getResult();
                        setAppliedLeave();
                    }
                }
                else if(response.code() == 400 ||response.code() == 401||response.code() == 403)
                {
                    Utilities.logoutUser(getActivity());
                }
                else
                {
                    Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));
                }

            }

            // A failure only cancels the progress indicator, with no alert; the leave card keeps
            // its layout defaults.
            @Override
            public void onFailure(Call<ViewUserAllLeaveModel> call, Throwable t) {
                Utilities.isProgressCancel();

            }
        });

    }
    //Register FCM to API by Fcm Token from device
    public void fcmNotificationRegister()
    {

        APIService apiService = Api.getInstance(getActivity()).getAPIServices();
        // The device's FCM token comes from preferences and defaults to a single space.
        String fcm_token = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("fcmToken", " ");
        String token = "Bearer "+ PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("token", " ");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FcmToken",fcm_token);
        jsonObject.addProperty("AppOs","AND");//Android OS
        apiService.getFcmNotification(token, jsonObject).enqueue(new Callback<ResponseBody>() {
            // No progress indicator is shown for this call, and success needs no further action;
            // only error statuses reach the user.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) {
                    return;
                }

                if (response.code() == 200 || response.code() == 201) {
                }else if(response.code() == 400 ||response.code() == 401||response.code() == 403) {
                    Utilities.logoutUser(getActivity());
                }
                else
                {
                    Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.failurestatus));

            }
        });
    }
    //Check app version against the server: force an update below the minimum, suggest one once a day below the current
    public void checkAppversion() {
        // Runs from onCreate, so the progress indicator and dialogs are started from the host
        // activity before the view exists.
        Utilities.isProgressShow(getActivity());

        APIService apiService = Api.getInstance(getActivity()).getAPIServices();
        String token = "Bearer " + PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("token", " ");

        apiService.getCheckVersion(token).enqueue(new Callback<VersionCheckModel>() {
            @Override
            public void onResponse(Call<VersionCheckModel> call, Response<VersionCheckModel> response) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }

                if (response.code() == 200 || response.code() == 201) {
                    // Iterates over every version entry in the result and acts only on the ones
                    // below whose id is 2.
                    List<VersionCheckResponse> result = response.body().getResult();

                    for(int i=0;i<result.size();i++){
                       if(result.get(i).getId() == 2) {
                           int currentVersion = result.get(i).getCurrentVersion();
                           int minimumVersion = result.get(i).getMinimumVersion();
                           // The app's own version code is fixed at 7 here and is the value every
                           // server version is compared with.
                           int airStackVersionCode = 7;

                           Utilities.isLogSHow("", "Current : " + currentVersion + " Required :" + minimumVersion + " app ver :" + airStackVersionCode);

                           // A minimum above 7, for example 8, forces the update dialog; when the
                           // minimum is 7 or less and the current version is 8 or more, the
                           // optional prompt is considered instead.
                           if (minimumVersion > airStackVersionCode) {
                               Utilities.forceVersionAlertDialog(getActivity(), getResources().getString(R.string.updateRequired), getResources().getString(R.string.updateRequired_desc));
                           }
                           else
                           {
                               if (currentVersion > airStackVersionCode) {
                                   preferencesdate = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                   // The prompt appears at most once per calendar day: today's
                                   // "dd-MMM-yyyy" string is stored before the dialog shows, so
                                   // later launches on the same day find equal strings and skip
                                   // it, and the default " " never matches.
                                   String todaydate = preferencesdate.getString("currentDate", " ");
                                   String newDate = Utilities.getCurrentDate("dd-MMM-yyyy");
                                   if (!newDate.equalsIgnoreCase(todaydate)) {
                                       SharedPreferences.Editor editor = preferencesdate.edit();
                                       editor.putString("currentDate", newDate);
                                       editor.apply();
                                       Utilities.showVersionAlertDialog(getActivity(), getResources().getString(R.string.updateAvailable), getResources().getString(R.string.updateAvailable_desc));
                                   }
                               }
                           }


                       }
                    }


                }
                else if(response.code() == 400 ||response.code() == 401||response.code() == 403)
                {
                    Utilities.logoutUser(getActivity());
                }
                else
                {
                    Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));
                }

            }
            @Override
            public void onFailure(Call<VersionCheckModel> call, Throwable t) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.failurestatus));

            }
        });
    }
    //Get off employees list
    public void offEmployeeList()
    {
        // Progress is shown here and cancelled in either callback before the attachment check.
        Utilities.isProgressShow(getActivity());
        Api.getInstance(getActivity()).getAPIServices()
                .getOffEmployees("Bearer "+ PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("token", " ")).enqueue(new Callback<EmployeeOffResponse>() {
            @Override
            public void onResponse(Call<EmployeeOffResponse> call, Response<EmployeeOffResponse> response) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
               if(response.code() == 200 || response.code() == 201)
                {
                    if (response.body()!=null)
                    {
                        // The result is stored before setEmployeeOff reads it from the field.
                        employeeOffModel = response.body().getResult();
                        setEmployeeOff();
                    }
                }
               else if(response.code() == 400 ||response.code() == 401||response.code() == 403)
                {
                    Utilities.logoutUser(getActivity());
                }
                else
                {
                    Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));
                }

            }

            @Override
            public void onFailure(Call<EmployeeOffResponse> call, Throwable t) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.failurestatus));
            }
        });


    }
    //Get birthday from API
    public void getBirthDays()
    {
        Utilities.isProgressShow(getActivity());
        Api.getInstance(getActivity()).getAPIServices()
                .getBirthdays("Bearer "+ PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("token", " ")).enqueue(new Callback<EmployeeOffResponse>() {
            @Override
            public void onResponse(Call<EmployeeOffResponse> call, Response<EmployeeOffResponse> response) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                if(response.code() == 200 || response.code() == 201)
                {
                    // Passed straight to setBirthDay, which needs a non-null list.
                    final List<EmployeeOffModel> result = response.body().getResult();
                    setBirthDay(result);

                }
                else if(response.code() == 400 ||response.code() == 401||response.code() == 403)
                {
                    Utilities.logoutUser(getActivity());
                }
                else
                {
                    Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.wrongstatus));
                }

            }
            @Override
            public void onFailure(Call<EmployeeOffResponse> call, Throwable t) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                Utilities.showAlertDialog(getActivity(),getResources().getString(R.string.oops),getResources().getString(R.string.failurestatus));

            }
        });
    }
    //Set Birthday to list
    private void setBirthDay(List<EmployeeOffModel> result)
    {
        // An empty list hides the carousel and its "all" icon and shows the emoji text in their
        // place; a non-empty list swaps them back.
        if(result.isEmpty())
        {
            iv_all_bdylist.setVisibility(View.GONE);
            bdytxtStatus.setVisibility(View.VISIBLE);
            bdytxtStatus.setText(R.string.emoji);
            bdyemployeelist.setVisibility(View.GONE);


        }
        else
        {
            iv_all_bdylist.setVisibility(View.VISIBLE);
            bdyemployeelist.setVisibility(View.VISIBLE);
            bdytxtStatus.setVisibility(View.GONE);
            // Overwrites the shared adapter field; the off-duty carousel keeps the adapter it
            // already holds.
            adapter = new BirthdayOffDashboardAdapter(result,getActivity());
            bdyemployeelist.setAdapter(adapter);

        }

    }
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }
}
