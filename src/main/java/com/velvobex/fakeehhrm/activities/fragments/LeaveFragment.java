/*
 * Shows leave data in up to two tabs: the user's own leave applications and, for roles other than
 * "2", a list of leave requests. onCreateView binds the views, starts the pulsing apply button,
 * reads employeeId and roleId from the default SharedPreferences, sets up the tabs by role and
 * loads the own-leave list. The tab buttons go through onClick, which sets isCurrentSelected,
 * recolours the underlines and loads the matching list. onResume and the adapters' listener
 * callbacks trigger reloads too. userLeaveApplication and getLeaveRequests each post a
 * Bearer-token request and then fill their RecyclerView, show an empty-state text, log out on 400,
 * 401 or 403, or show an alert.
 */
package com.velvobex.fakeehhrm.activities.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.ApplyLeaveActivity;
import com.velvobex.fakeehhrm.adapter.LeaveRequestListAdapter;
import com.velvobex.fakeehhrm.adapter.ViewUserLeaveListAdapter;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.LeaveDeatilResponse;
import com.velvobex.fakeehhrm.model.LeaveDetailRequest;
import com.velvobex.fakeehhrm.model.ViewUserAllLeaveModel;
import com.velvobex.fakeehhrm.model.ViewUserAllLeaveResponse;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveFragment extends Fragment implements View.OnClickListener, LeaveRequestListAdapter.LeaveRequestListAdapterListner, ViewUserLeaveListAdapter.LeaveRequestCancelListener {

    private RecyclerView recyclerViewLeveRequestList;
    private RecyclerView recyclerViewLeaveList;
    private RecyclerView.Adapter adapter;
    TextView btRequest, btLeaves;
    RelativeLayout relativeLayout;
    View bottomviewleave, bottomviewrequest, rootView;
    FloatingActionButton ft_applyleave;
    TextView txt_resultstatus;
    /**
     * true means the requests tab is active; onClick sets it and onResume reads it to decide which
     * list to reload.
     */
    private boolean isCurrentSelected=true;
    SharedPreferences preferences;
    /**
     * Both are read from the default SharedPreferences in onCreateView with " " as the default.
     * roleId "2" hides the tabs, and roleId is also sent by getLeaveRequests.
     */
    String employeeId, roleId;
    /**
     * Replaced by the server's result in getLeaveRequests each time the request list loads
     * successfully.
     */
    ArrayList<LeaveDetailRequest> leaveDeatilResponses =new ArrayList<>();
    ArrayList<LeaveDetailRequest> allrequestList= new ArrayList<>();
    /**
     * Own-leave rows from the last successful userLeaveApplication response, handed to the list
     * adapter.
     */
    List<ViewUserAllLeaveResponse> viewallLeave;
    LinearLayout linearLayout;

    public LeaveFragment() {
        // Required empty public constructor
    }

    public static LeaveFragment newInstance() {
        LeaveFragment fragment = new LeaveFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_leave, container, false);
        txt_resultstatus=rootView.findViewById(R.id.txt_resultstatus);
        txt_resultstatus.setVisibility(View.GONE);
        relativeLayout=rootView.findViewById(R.id.rl_applyleave);
        ft_applyleave=rootView.findViewById(R.id.ft_applyleave);
        bottomviewleave=rootView.findViewById(R.id.bottomviewleave);
        bottomviewrequest=rootView.findViewById(R.id.bottomviewrequest);
        // Starts the endless pulse on the apply button as soon as it is bound.
        buttonFade();
        ft_applyleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read back from this activity; the refresh relies on onResume.
                Intent intent=new Intent(getContext(), ApplyLeaveActivity.class);
                startActivity(intent);
            }
        });

        btRequest = rootView.findViewById(R.id.bt_requests);
        // Both tab buttons share this fragment's onClick.
        btRequest.setOnClickListener(this);
        btLeaves = rootView.findViewById(R.id.bt_leaves);
        btLeaves.setOnClickListener(this);
        recyclerViewLeaveList=rootView.findViewById(R.id.recycleViewAllLeaveList);
        recyclerViewLeaveList.setHasFixedSize(true);
        recyclerViewLeaveList.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerViewLeveRequestList=rootView.findViewById(R.id.recycleViewLeaveRequestPrivilegedUser);
        recyclerViewLeveRequestList.setHasFixedSize(true);
        recyclerViewLeveRequestList.setLayoutManager(new LinearLayoutManager(getActivity()));



        // btlayout holds the tab buttons and is made visible only for roles other than "2".
        linearLayout=rootView.findViewById(R.id.btlayout);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // employeeId comes from the "key" preference; the request methods re-read it themselves.
        employeeId = preferences.getString("key", " ");
        roleId = preferences.getString("roleId", " ");

        // Set before onResume runs, so the first onResume also takes the own-leave branch.
        isCurrentSelected=false;
        // Only role "2" hides the tabs. The " " default from a missing preference falls into the
        // else branch and shows them.
        if (roleId.equalsIgnoreCase("2")) {
            btRequest.setVisibility(View.GONE);
            btLeaves.setVisibility(View.GONE);
            bottomviewleave.setVisibility(View.GONE);
            bottomviewrequest.setVisibility(View.GONE);
            recyclerViewLeaveList.setVisibility(View.VISIBLE);
            recyclerViewLeveRequestList.setVisibility(View.GONE);
            userLeaveApplication();
        } else {

            // Other roles get both tabs, and the own-leave list is shown first, matching
            // isCurrentSelected being false.
            btRequest.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            recyclerViewLeaveList.setVisibility(View.VISIBLE);
            bottomviewleave.setVisibility(View.VISIBLE);
            bottomviewrequest.setVisibility(View.VISIBLE);
            userLeaveApplication();
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {

        // Compares view identity, so only the two tab buttons trigger a reload. Each branch sets
        // isCurrentSelected, recolours the underlines, hides the previous tab's empty-state text
        // and swaps which list is visible before fetching.
        if (v == btRequest) {
            isCurrentSelected = true;
            changeSelection();
            txt_resultstatus.setVisibility(View.GONE);
            recyclerViewLeaveList.setVisibility(View.GONE);
            recyclerViewLeveRequestList.setVisibility(View.VISIBLE);
            getLeaveRequests();
        }

        if (v == btLeaves) {
            isCurrentSelected = false;
            changeSelection();
            txt_resultstatus.setVisibility(View.GONE);
            recyclerViewLeveRequestList.setVisibility(View.GONE);
            recyclerViewLeaveList.setVisibility(View.VISIBLE);
            userLeaveApplication();
        }
    }

    @Override
    public void userLeaveApplication() {
        // Called from onCreateView, the leaves tab and onResume, and, as an interface method, from
        // whichever adapter holds this fragment as its listener.
        Utilities.isProgressShow(getActivity());
        final APIService apiServices = Api.getInstance(getActivity()).getAPIServices();
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final String employeeId = preferences.getString("key", " ");
        final String tokens = "Bearer " + preferences.getString("token", " ");

        JsonObject paramObject = new JsonObject();
        // The server gets {"id": employeeId}; with no stored key the id is the single-space
        // default.
        paramObject.addProperty("id", employeeId);

        apiServices.userappliedleave(tokens, paramObject).enqueue(new Callback<ViewUserAllLeaveModel>() {
            @Override
            public void onResponse(Call<ViewUserAllLeaveModel> call, Response<ViewUserAllLeaveModel> response) {

                Utilities.isProgressCancel();
                // A late response after the fragment is removed stops here, since getResources()
                // and the views would no longer be usable.
                if (!isAdded()) {
                    return;
                }
                // Only 200 and 201 count as success; the three codes below log out, and any other
                // status shows the failure alert.
                if (response.code() == 200 || response.code() == 201) {
                    // An empty result shows the statusleaveapplied text in place of both lists.
                    if (response.body().getResult().isEmpty()){
                        txt_resultstatus.setVisibility(View.VISIBLE);
                        txt_resultstatus.setText(R.string.statusleaveapplied);
                        recyclerViewLeaveList.setVisibility(View.GONE);
                        recyclerViewLeveRequestList.setVisibility(View.GONE);
                    }else {
                        Utilities.isProgressCancel();
                        txt_resultstatus.setVisibility(View.GONE);
                        recyclerViewLeveRequestList.setVisibility(View.GONE);
                        recyclerViewLeaveList.setVisibility(View.VISIBLE);
                        // The adapter is rebuilt on every successful load rather than updated in
                        // place.
                        viewallLeave = response.body().getResult();
                        adapter = new ViewUserLeaveListAdapter(viewallLeave, getActivity(), LeaveFragment.this);
                        recyclerViewLeaveList.setAdapter(adapter);
                    }
                } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                    Utilities.isProgressCancel();
                    Utilities.logoutUser(getActivity());
                } else {
                    Utilities.isProgressCancel();
                    Utilities.showAlertDialog(getActivity(), getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));
                }
            }

            @Override
            public void onFailure(Call<ViewUserAllLeaveModel> call, Throwable t) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                Utilities.showAlertDialog(getActivity(), getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));
            }
        });
    }

    public void getLeaveRequests() {

        // The progress dialog opened here is closed first in both callback paths, before the
        // isAdded check.
        Utilities.isProgressShow(getActivity());
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String employeeId = preferences.getString("key", " ");
        final String tokens = "Bearer "+preferences.getString("token", " ");

        APIService apiServices = Api.getInstance(getActivity()).getAPIServices();
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("employeeId", employeeId);
        // roleId is the field read in onCreateView, while employeeId is re-read here; the server
        // receives both.
        paramObject.addProperty("roleId", roleId);
        apiServices.leaveRequest(tokens, paramObject).enqueue(new Callback<LeaveDeatilResponse>() {
            @Override
            public void onResponse(Call<LeaveDeatilResponse> call, Response<LeaveDeatilResponse> response) {

                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                if (response.code() == 200 || response.code() == 201) {
                    // An empty result shows nopendingrequest and hides both lists, as the
                    // own-leave branch does.
                    if (response.body().getResult().isEmpty()) {
                        txt_resultstatus.setVisibility(View.VISIBLE);
                        txt_resultstatus.setText(getResources().getString(R.string.nopendingrequest));
                        recyclerViewLeaveList.setVisibility(View.GONE);
                        recyclerViewLeveRequestList.setVisibility(View.GONE);
                    } else {

                        txt_resultstatus.setVisibility(View.GONE);
                        recyclerViewLeaveList.setVisibility(View.GONE);
                        recyclerViewLeveRequestList.setVisibility(View.VISIBLE);

                        allrequestList.clear();
                        // The cast succeeds only if the result's runtime class is ArrayList; any
                        // other list type throws ClassCastException inside this callback.
                        leaveDeatilResponses = (ArrayList<LeaveDetailRequest>) response.body().getResult();
                        adapter = new LeaveRequestListAdapter(leaveDeatilResponses, getActivity(), LeaveFragment.this);
                        recyclerViewLeveRequestList.setAdapter(adapter);
                    }
                } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                    Utilities.logoutUser(getActivity());
                } else {

                    Utilities.showAlertDialog(getActivity(), getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));

                }
            }

            // As in userLeaveApplication, a failure closes the dialog and shows the failure alert.
            @Override
            public void onFailure(Call<LeaveDeatilResponse> call, Throwable t) {
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                Utilities.showAlertDialog(getActivity(), getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));
            }
        });
    }

    public void buttonFade(){
        // Scales the button from its current size to 1.25 times on both axes over 1000 ms, then
        // back, because REVERSE plays every other cycle backwards. One grow-and-shrink takes 2 s,
        // and INFINITE repeats it without end.
        ObjectAnimator scalex = ObjectAnimator.ofPropertyValuesHolder(ft_applyleave, PropertyValuesHolder.ofFloat("scaleX", 1.25f),
                PropertyValuesHolder.ofFloat("scaleY", 1.25f));
        scalex.setDuration(1000);
        scalex.setRepeatCount(ObjectAnimator.INFINITE);
        scalex.setRepeatMode(ObjectAnimator.REVERSE);
        scalex.start();
    }
    private void changeSelection() {
        // The active tab's underline takes colorPrimary and the other turns white; true marks the
        // requests tab.
        if (isCurrentSelected) {
            bottomviewrequest.setBackgroundResource(R.color.colorPrimary);
            bottomviewleave.setBackgroundResource(R.color.white);

        } else {
            bottomviewrequest.setBackgroundResource(R.color.white);
            bottomviewleave.setBackgroundResource(R.color.colorPrimary);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void acceptLeave() {
        // Invoked through a listener interface; it reloads the requests from the server instead of
        // editing the adapter's rows, so the list shows whatever the server now returns.
        getLeaveRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreateView, so the first display sends the own-leave request a
        // second time. It also reloads the open tab's list after returning from ApplyLeaveActivity.
        if (isCurrentSelected) {
            getLeaveRequests();
        } else {
            userLeaveApplication();
        }
    }
}
