/*
 * Binds AllEmployeeResponse entries to list_allemployees rows with the name, company email,
 * contact number cut to ten characters, birthday as the day with its ordinal suffix plus a short
 * month, and designation name. The photo is loaded by Picasso. When a photo path exists, tapping
 * the image opens a full-screen ImagePopup built from the drawable the ImageView holds at that
 * moment. Tapping the contact opens the dialer. The static getDayOfMonthSuffix helper is
 * package-visible and AllBdysAdapter uses it too, so a change to its rules changes both lists.
 */
package com.velvobex.fakeehhrm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.ImagePopup;
import com.velvobex.fakeehhrm.api.APIUrl;
import com.velvobex.fakeehhrm.model.AllEmployeeResponse;
import com.google.android.gms.common.internal.Preconditions;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each row is rebuilt from scratch on every bind. Every text view gets a value or is cleared,
 * because rows are reused for other entries.
 */
public class AllEmployeeAdapter extends RecyclerView.Adapter<AllEmployeeAdapter.ViewHolder> {

    private List<AllEmployeeResponse> employees;
    private Context mCtx;

    public AllEmployeeAdapter(List<AllEmployeeResponse> employees, Context mCtx) {
        this.employees = employees;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_allemployees, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllEmployeeAdapter.ViewHolder holder, int position) {
        // The entry is read once into a final local. The click listeners capture it, so they act
        // on the entry bound at this time and not on a later position lookup.
        final AllEmployeeResponse user = employees.get(position);

        holder.t_employename.setText(user.getEmployeeName());
        // A null or empty email clears the text, so a recycled row does not keep another
        // employee's address.
        if (user.getCompanyEmailId()!=null && !user.getCompanyEmailId().equalsIgnoreCase("")) {
            holder.txt_employeeId.setText(user.getCompanyEmailId());
        } else {
            holder.txt_employeeId.setText("");
        }
        if (user.getContact1()!=null && !user.getContact1().equalsIgnoreCase("")){
            // Numbers of 10 or more characters are cut to their first 10. Null or empty numbers
            // clear the text.
            if(user.getContact1().length() > 9) {
                holder.txt_contact.setText(user.getContact1().substring(0,10));
            }else{
                holder.txt_contact.setText( user.getContact1());
            }
        } else {
            holder.txt_contact.setText("");
        }

        String dob_var = user.getDateOfBirth();


        // A missing date becomes "null", which fails to parse. A parse failure is logged and
        // clears txt_bdy.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(String.valueOf(dob_var));
            // For example, a 3rd gives "rd", so together with the month taken below txt_bdy reads
            // like "3rd Mar".
            String suffix = getDayOfMonthSuffix(date.getDate());
            // abbreviated month name taken from Date.toString()
            String month = String.valueOf(date).substring(4, 7);

            holder.txt_bdy.setText(date.getDate()+suffix+" "+month);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.txt_bdy.setText("");
        }


        // The intent carries no NEW_TASK flag, so starting it depends on mCtx being a Context that
        // can start activities directly.
        holder.txt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contact = user.getContact1();
                if (contact == null || contact.equalsIgnoreCase("")) {
                    return;
                }
                Uri number = Uri.parse("tel:" + contact);
                Intent intent = new Intent(Intent.ACTION_DIAL, number);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    mCtx.startActivity(intent);
                }catch (SecurityException e){
                    // dialer could not be opened; ignore
                }

            }
        });
        holder.txt_department.setText(user.getDesignationName());

        if (user.getPhotoPath()!=null && !user.getPhotoPath().equalsIgnoreCase("")) {
            Picasso.with(mCtx).load(APIUrl.IMAGE_URL+user.getPhotoPath()).into(holder.ivuserImage);

            holder.ivuserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup uses the drawable shown in the ImageView at click time. That is
                    // the loaded photo once Picasso has finished.
                    if (user.getPhotoPath()!=null && !user.getPhotoPath().equalsIgnoreCase("")) {
                        ImagePopup imagePopup = new ImagePopup(mCtx);
                        imagePopup.setWindowHeight(800);
                        imagePopup.setWindowWidth(800);
                        imagePopup.setBackgroundColor(Color.BLACK);
                        imagePopup.setFullScreen(true);
                        imagePopup.setHideCloseIcon(true);
                        imagePopup.setImageOnClickClose(true);
                        imagePopup.initiatePopup(holder.ivuserImage.getDrawable());
                        imagePopup.viewPopup();
                    }else{
                        Toast.makeText(mCtx,"No Image Available", Toast.LENGTH_LONG).show();
                    }

                }
            });
        } else {
            Picasso.with(mCtx).load(R.drawable.ic_employee).into(holder.ivuserImage);
        }
    }


    @Override
    public int getItemCount() {
        return employees.size();
    }

    /**
     * Returns the English ordinal suffix for a day of month. 11, 12 and 13 are handled first,
     * because their last digit would otherwise give "st", "nd" and "rd". Traced examples: 12 gives
     * "th", 22 gives 22 % 10 = 2, which is "nd", and 31 gives "st". Values outside 1-31 make
     * checkArgument throw IllegalArgumentException before any branch runs.
     */
    static String getDayOfMonthSuffix(final int n) {
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

    /**
     * Holds the six row views, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {



        TextView t_employename,txt_department,txt_contact,txt_employeeId,txt_bdy;
        ImageView ivuserImage;

        public ViewHolder(View itemView) {
            super(itemView);
            t_employename = itemView.findViewById(R.id.textViewName);
            // Despite its id, this view shows the company email, as set in onBindViewHolder.
            txt_employeeId = itemView.findViewById(R.id.txt_employeeId);
            txt_contact = itemView.findViewById(R.id.txt_contact);
            txt_department = itemView.findViewById(R.id.txt_department);
            ivuserImage = itemView.findViewById(R.id.ivuserImage);
            txt_bdy = itemView.findViewById(R.id.txt_bdy);
        }
    }

}
