/*
 * Shows the full employee list with a search by name. onCreateView sets up the RecyclerView,
 * starts the single API request and attaches the search watcher. AllEmployees sends the stored
 * token as a Bearer header. On 200 or 201 it keeps the returned list in employee and displays it;
 * 400, 401 or 403 logs the user out, and any other status or a network failure shows an alert.
 * Each keystroke then filters employee by case-insensitive substring of the name and swaps in a
 * new adapter. The employee field is shared by the callback and the watcher and stays null until
 * the first successful response.
 */
package com.velvobex.fakeehhrm.activities.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.adapter.AllEmployeeAdapter;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.AllEmployeeModel;
import com.velvobex.fakeehhrm.model.AllEmployeeResponse;
import com.velvobex.fakeehhrm.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeListFragment extends Fragment {

    private RecyclerView recyclerViewAllemployee;
    EditText inputSearch;
    List<AllEmployeeResponse> employee;
    private RecyclerView.Adapter adapter;
    public EmployeeListFragment() {
        // Required empty public constructor
    }


    public static EmployeeListFragment newInstance() {
        EmployeeListFragment fragment = new EmployeeListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        inputSearch = view.findViewById(R.id.inputSearch);
        recyclerViewAllemployee = view.findViewById(R.id.recycleViewAllEmployees);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying out itself.
        recyclerViewAllemployee.setHasFixedSize(true);
        // Keeps up to 20 scrolled-off item views that can be shown again without rebinding.
        recyclerViewAllemployee.setItemViewCacheSize(20);
        recyclerViewAllemployee.setDrawingCacheEnabled(true);
        recyclerViewAllemployee.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerViewAllemployee.setLayoutManager(new LinearLayoutManager(getActivity()));

        // To avoid refreshing the adapter view after calling notifyDataSetChanged()
        ((SimpleItemAnimator)recyclerViewAllemployee.getItemAnimator()).setSupportsChangeAnimations(false);

        // Calling API for all employee
        AllEmployees();
        addTextListener();

        return view;
    }

    public void AllEmployees(){

        // Every path of the callback below, success or failure, calls Utilities.isProgressCancel
        // first, so the indicator is closed even when the fragment is no longer attached.
        Utilities.isProgressShow(getActivity());
        final APIService apiServices = Api.getInstance(getActivity()).getAPIServices();
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no stored token the header is "Bearer " followed by the single-space default.
        final String tokens = "Bearer " + preferences.getString("token", " ");

        apiServices.getAllEmployees(tokens).enqueue(new Callback<AllEmployeeModel>() {
            @Override
            public void onResponse(Call<AllEmployeeModel> call, Response<AllEmployeeModel> response) {
                Utilities.isProgressCancel();
                // The response can arrive after the fragment was removed; getResources() would
                // then throw IllegalStateException, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                if (response.code() == 200 || response.code() == 201) {
                    // employee is replaced as a whole, and the search watcher filters this list
                    // from now on.
                    employee = response.body().getResult().getEmployeeList();

                    adapter = new AllEmployeeAdapter(employee, getActivity());
                    recyclerViewAllemployee.setAdapter(adapter);

                } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                    Utilities.logoutUser(getActivity());
                } else {
                    Utilities.showAlertDialog(getActivity(), getResources().getString(R.string.oops), getResources().getString(R.string.wrongstatus));

                }
            }

            @Override
            public void onFailure(Call<AllEmployeeModel> call, Throwable t) {
                // A network failure closes the dialog and shows the failure alert. The list stays
                // empty.
                Utilities.isProgressCancel();
                if (!isAdded()) {
                    return;
                }
                Utilities.showAlertDialog(getActivity(), getResources().getString(R.string.oops), getResources().getString(R.string.failurestatus));
            }
        });
    }
    public void addTextListener(){
        inputSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Nothing to filter until the employee list has loaded
                if (employee == null) {
                    return;
                }
                List<AllEmployeeResponse> searchList = new ArrayList<AllEmployeeResponse>();
                // An empty query matches every name, because contains("") is true, so clearing the
                // box brings back the full list. For example, "AN" becomes "an" and keeps "Dana"
                // and "Ryan" but drops "Mark".
                final String query = s.toString().toLowerCase();

                // Matches keep the order they have in employee.
                for (int i=0;i<employee.size();i++){
                    final String text = employee.get(i).getEmployeeName().toLowerCase();
                    if(text.contains(query)){
                        searchList.add(employee.get(i));
                    }
                }

                recyclerViewAllemployee.setLayoutManager(new LinearLayoutManager(getActivity()));

                // A new adapter over the filtered copy is set on each keystroke; employee itself
                // is never changed, so every query searches the full list.
                adapter = new AllEmployeeAdapter(searchList, getActivity());
                recyclerViewAllemployee.setAdapter(adapter);

                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
