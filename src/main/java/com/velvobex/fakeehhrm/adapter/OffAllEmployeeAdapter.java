/*
 * Shows EmployeeOffModel entries in listall_offemployees rows, the same layout and view ids
 * AllBdysAdapter uses. Each row gets the name, designation, a contact number cut to ten characters
 * behind a prefix, and a photo from APIUrl.IMAGE_URL or the ic_employee drawable. Tapping the
 * contact opens the dialer through the stored Context with the full number.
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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The list is kept by reference, so the adapter must be notified after the caller changes it.
 */
public class OffAllEmployeeAdapter extends RecyclerView.Adapter<OffAllEmployeeAdapter.ViewHolder> {
    private List<EmployeeOffModel> offemployeelistresponse;
    private Context mCtx;

    public OffAllEmployeeAdapter(List<EmployeeOffModel> offemployeelistresponse, Context mCtx) {
        this.offemployeelistresponse = offemployeelistresponse;
        this.mCtx = mCtx;
    }

    @Override
    public OffAllEmployeeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listall_offemployees, viewGroup, false);
        return new OffAllEmployeeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OffAllEmployeeAdapter.ViewHolder holder, final int position) {
        holder.txtName.setText(offemployeelistresponse.get(position).getEmployeeName());
        // The designation is shown as returned. setText(null) leaves the view empty.
        holder.txtDesignation.setText(offemployeelistresponse.get(position).getDesignation());
            // Numbers of 10 or more characters are cut to their first 10, and a null or empty one
            // clears the text.
            if (offemployeelistresponse.get(position).getContact1() != null && !offemployeelistresponse.get(position).getContact1().equalsIgnoreCase("")) {
                if (offemployeelistresponse.get(position).getContact1().length() > 9) {
                    // length() > 9 means at least ten characters, so substring(0, 10) always stays
                    // in range.
                    holder.txtContact.setText("\uD83D\uDCF1 " + offemployeelistresponse.get(position).getContact1().substring(0, 10));
                } else {
                    holder.txtContact.setText("\uD83D\uDCF1 " + offemployeelistresponse.get(position).getContact1());
                }
            } else {
                holder.txtContact.setText("");
            }

        if (offemployeelistresponse.get(position).getPhotoPath() != null && !offemployeelistresponse.get(position).getPhotoPath().equalsIgnoreCase("")) {
            Picasso.with(mCtx).load(APIUrl.IMAGE_URL+offemployeelistresponse.get(position).getPhotoPath())
                    .into(holder.ivuserImage);
        } else {
            // Loading the placeholder in this branch replaces any photo a recycled row still
            // shows.
            Picasso.with(mCtx).load(R.drawable.ic_employee)
                    .into(holder.ivuserImage);
        }
        // The listener uses the position captured at bind time and dials the whole number, not the
        // 10-character cut that is shown.
        holder.txtContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contact = offemployeelistresponse.get(position).getContact1();
                if (contact == null || contact.equalsIgnoreCase("")) {
                    return;
                }
                Uri number = Uri.parse("tel:"+contact);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK lets the dialer start even when mCtx is not an Activity.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(callIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return offemployeelistresponse.size();
    }

    /**
     * Holds the four row views, found once per inflated row. The ids must match
     * listall_offemployees.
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
