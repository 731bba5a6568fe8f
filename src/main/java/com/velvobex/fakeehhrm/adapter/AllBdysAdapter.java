/*
 * Fills a RecyclerView with birthday rows built from EmployeeOffModel entries, inflating
 * listall_offemployees once per holder and filling it again on each bind. Each bind sets the name,
 * turns the date of birth into a day of month with its ordinal suffix plus the weekday that day
 * and month fall on in the current year, shows the contact number and loads the photo through
 * Picasso. The suffix comes from AllEmployeeAdapter.getDayOfMonthSuffix and the current-year date
 * from Utilities.getDate. Tapping the contact starts the dialer through the stored Context.
 */
package com.velvobex.fakeehhrm.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The adapter keeps the caller's list by reference and reads its size and items on every call, so
 * changes to that list appear only after the adapter is notified.
 */
public class AllBdysAdapter extends RecyclerView.Adapter<AllBdysAdapter.ViewHolder> {
    private List<EmployeeOffModel> birthdayList;
    private Context mCtx;

    /**
     * Both arguments are stored as given. A null list fails on the first getItemCount call.
     */
    public AllBdysAdapter(List<EmployeeOffModel> birthdayList, Context mCtx) {
        this.birthdayList = birthdayList;
        this.mCtx = mCtx;
    }

    @Override
    public AllBdysAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout's size parameters are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listall_offemployees, viewGroup, false);
        return new AllBdysAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllBdysAdapter.ViewHolder holder, int position) {
        holder.txtName.setText(birthdayList.get(position).getEmployeeName());
        String dob_var = birthdayList.get(position).getDateOfBirth();
        // The date of birth must match this pattern from its start, e.g. "1990-03-05T00:00:00". A
        // parse failure is logged and clears the birthday text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dob_var);
            // getDate() returns the 1-31 day of the parsed date, so the suffix helper's range
            // check passes; for example, day 22 gives "nd".
            String suffix = AllEmployeeAdapter.getDayOfMonthSuffix(date.getDate());
            // weekday on which the birthday falls this year
            Date date2 = Utilities.getDate(Calendar.getInstance().get(Calendar.YEAR), date.getMonth(), date.getDate());
            // "EEEE" gives the full weekday name in the default locale, such as "Friday".
            SimpleDateFormat format = new SimpleDateFormat("EEEE");
            String day = format.format(date2);

            // A birth on the 1st shows the prefix, then "1st", then the weekday name for this
            // year's date, then a trailing space.
            holder.txtDesignation.setText("\uD83C\uDF82  "+date.getDate()+suffix+" "+day+" ");
        } catch (ParseException e) {
            e.printStackTrace();
            holder.txtDesignation.setText("");
        }


        // Numbers of 10 or more characters are cut to their first 10, so "05012345678" shows as
        // "0501234567". Shorter numbers are shown whole, and a null or empty one clears the text.
        if (birthdayList.get(position).getContact1() != null && !birthdayList.get(position).getContact1().equalsIgnoreCase("")) {
            if (birthdayList.get(position).getContact1().length() > 9) {
                holder.txtContact.setText("\uD83D\uDCF1 " + birthdayList.get(position).getContact1().substring(0, 10));
            } else {
                holder.txtContact.setText("\uD83D\uDCF1 " + birthdayList.get(position).getContact1());
            }
        } else {
            holder.txtContact.setText("");
        }
        // Each bind sets a new listener, which replaces the one from the row's earlier use, so a
        // recycled row reads the entry at the position it was last bound to.
        holder.txtContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contact = birthdayList.get(position).getContact1();
                if (contact == null || contact.equalsIgnoreCase("")) {
                    return;
                }
                // This dials the whole number, not the 10-character cut shown. ACTION_DIAL only
                // opens the dialer with the number filled in, so no call permission is needed.
                Uri number = Uri.parse("tel:" + contact);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK lets the dialer be started even when mCtx is not an Activity.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(callIntent);
            }
        });
        // Both branches load into the ImageView, so a recycled row never keeps the previous
        // person's photo.
        if (birthdayList.get(position).getPhotoPath() != null && !birthdayList.get(position).getPhotoPath().equalsIgnoreCase("")) {
            // The stored path is appended unchanged to APIUrl.IMAGE_URL to form the request URL.
            Picasso.with(mCtx).load(APIUrl.IMAGE_URL + birthdayList.get(position).getPhotoPath()).into(holder.ivuserImage);
        } else {
            Picasso.with(mCtx).load(R.drawable.ic_employee).into(holder.ivuserImage);
        }
    }

    @Override
    public int getItemCount() {
        return birthdayList.size();
    }

    /**
     * Looks up the four row views once, when the row is inflated, so that each bind does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtContact;
        TextView txtDesignation;
        ImageView ivuserImage;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);
            txtContact = itemView.findViewById(R.id.user_contact);
            txtDesignation = itemView.findViewById(R.id.txt_designation);
            ivuserImage = itemView.findViewById(R.id.imageViewPhoto);
        }
    }

}
