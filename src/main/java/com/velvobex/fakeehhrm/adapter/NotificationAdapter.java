/*
 * Binds NotificationResponse entries to list_notification rows, setting the employee name and
 * department name on each bind. Rows are inflated once per holder, and their views are looked up
 * in the ViewHolder.
 */
package com.velvobex.fakeehhrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.model.NotificationResponse;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private List<NotificationResponse> notification;
    private Context mCtx;

    public NotificationAdapter(List<NotificationResponse> notification, Context mCtx) {
        this.notification = notification;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_notification, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Both text views are set on every bind, so a recycled row shows only this entry's name
        // and department.
        final NotificationResponse employee = notification.get(position);
        //Showing data on the views
        holder.t_employename.setText(employee.getEmployeeName());
        holder.txt_department.setText(employee.getDepartmentName());
    }



    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return notification.size();
    }

    /**
     * Holds the row's two text views and image view, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {



        TextView t_employename,txt_department;

        ImageView ivuserImage;
        public ViewHolder(View itemView) {
            super(itemView);
            t_employename = itemView.findViewById(R.id.textViewName);
            txt_department = itemView.findViewById(R.id.txt_department);
            ivuserImage = itemView.findViewById(R.id.ivuserImage);
         }
    }

}
