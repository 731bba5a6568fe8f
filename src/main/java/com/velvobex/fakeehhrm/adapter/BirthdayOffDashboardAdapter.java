/*
 * Shows compact dashboard rows from EmployeeOffModel entries in list_offemployees. Each row holds
 * only the first word of the employee's name and a photo from Picasso, or the ic_employee drawable
 * when no path is given. The name is coloured colorPrimary when the date of birth has today's day
 * and month. The birth date is read through Utilities.setCalendar and today through
 * Utilities.getCurrentDate and getDateFromString. The designation view gets no text here and
 * serves only as the source of the default name colour.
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
import com.velvobex.fakeehhrm.api.APIUrl;
import com.velvobex.fakeehhrm.model.EmployeeOffModel;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthdayOffDashboardAdapter extends RecyclerView.Adapter<BirthdayOffDashboardAdapter.ViewHolder> {

    private List<EmployeeOffModel> offemployeelistresponse;
    private Context mCtx;

    public BirthdayOffDashboardAdapter(List<EmployeeOffModel> offemployeelistresponse, Context mCtx) {
        this.offemployeelistresponse = offemployeelistresponse;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_offemployees, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BirthdayOffDashboardAdapter.ViewHolder holder, int position) {
        String employeeName = offemployeelistresponse.get(position).getEmployeeName();
        // The name is split on runs of whitespace, so "Ann Marie Lee" gives "Ann". A name that
        // starts with whitespace gives an empty first part, and the name text would then be empty.
        final String[] parts = employeeName.split("\\s+");

        holder.t_employename.setText(parts[0]);
        // A reused row may still carry the birthday colour; the designation line keeps the default.
        holder.t_employename.setTextColor(holder.t_designation.getTextColors());
        if (offemployeelistresponse.get(position).getDateOfBirth() != null) {
            // Calendar.MONTH and Date.getMonth() are both 0-based, so the two strings line up. For
            // example, 5 March gives "5/2" on both sides.
            Calendar c = Utilities.setCalendar(offemployeelistresponse.get(position).getDateOfBirth());
            // Formatting today as dd/MM/yyyy and parsing it back gives a Date at midnight. Only
            // its day and month are compared below.
            Date currentDate = Utilities
                    .getDateFromString(Utilities
                            .getCurrentDate("dd/MM/yyyy"), "dd/MM/yyyy");

            // highlight employees whose birthday is today
            if ((c.get(Calendar.DAY_OF_MONTH) + "/" + c
                    .get(Calendar.MONTH)).equals(currentDate.getDate() + "/"
                    + currentDate.getMonth())) {
                // The birth year never affects the match, so every employee born on this day and
                // month is highlighted.
                holder.t_employename.setTextColor(mCtx.getResources().getColor(R.color.colorPrimary));
            }
        }

        // Both branches load into the ImageView, so a recycled row does not keep the previous
        // person's photo.
        if (offemployeelistresponse.get(position).getPhotoPath() != null && !offemployeelistresponse.get(position).getPhotoPath().equalsIgnoreCase("")) {
            Picasso.with(mCtx).load(APIUrl.IMAGE_URL+offemployeelistresponse.get(position).getPhotoPath())
                    .into(holder.ivuserImage);
        } else {
            Picasso.with(mCtx).load(R.drawable.ic_employee)
                    .into(holder.ivuserImage);
        }
    }

    @Override
    public int getItemCount() {
        return offemployeelistresponse.size();
    }

    /**
     * Holds the three row views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView t_employename;
        TextView t_designation;
        ImageView ivuserImage;

        public ViewHolder(View itemView) {
            super(itemView);
            t_employename = itemView.findViewById(R.id.username);
            ivuserImage = itemView.findViewById(R.id.ivuserImage);
            t_designation = itemView.findViewById(R.id.designation);

        }
    }
}
