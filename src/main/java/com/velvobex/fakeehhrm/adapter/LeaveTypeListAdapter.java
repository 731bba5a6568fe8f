/*
 * Fills listview_data_apllyleave rows from an ArrayList of MasterList entries, one row per leave
 * type. Each row shows the type name and its actual, availed and balance figures. Each value is
 * joined onto "" so it reaches setText as text, and a null object shows as "null".
 */
package com.velvobex.fakeehhrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.model.MasterList;

import java.util.ArrayList;

public class LeaveTypeListAdapter extends RecyclerView.Adapter<LeaveTypeListAdapter.ViewHolder> {

    private ArrayList<MasterList> leaveTypes = new ArrayList();
    private Context mCtx;

    public LeaveTypeListAdapter(ArrayList<MasterList> leaveTypes, Context mCtx) {
        this.leaveTypes = leaveTypes;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_data_apllyleave, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeaveTypeListAdapter.ViewHolder holder, int position) {
        MasterList leaveType = leaveTypes.get(position);
        // Joining onto "" forces a String. If a getter returned an int, setText(int) would
        // otherwise treat it as a string resource id.
        holder.txt_pleavetype.setText(""+leaveType.getLeaveTypeName());
        holder.txt_actual.setText(""+leaveType.getActualLeave());
        holder.txt_availed.setText(""+leaveType.getAvailedLeave());
        holder.txt_balance.setText(""+leaveType.getBalanceLeave());
    }


    @Override
    public int getItemCount() {
        // The row count always follows the list passed to the constructor.
        return leaveTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {



        /**
         * Holds the four row views, found once per inflated row.
         */
        TextView txt_pleavetype,txt_actual,txt_availed,txt_balance;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_pleavetype = itemView.findViewById(R.id.txt_pleavetype);
            txt_actual = itemView.findViewById(R.id.txt_actual);
            txt_availed = itemView.findViewById(R.id.txt_availed);
            txt_balance = itemView.findViewById(R.id.txt_balance);
         }
    }

}
