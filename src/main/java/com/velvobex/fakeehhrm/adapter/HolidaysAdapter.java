/*
 * Lists HolidayResponse entries in list_holidays rows, each with the holiday name and its date.
 * The date string is parsed as yyyy-MM-dd, and the resulting Date is shown as the first ten
 * characters of its toString(): a weekday abbreviation, a month abbreviation and a two-digit day,
 * with no year.
 */
package com.velvobex.fakeehhrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.model.HolidayResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HolidaysAdapter extends RecyclerView.Adapter<HolidaysAdapter.ViewHolder> {

    private List<HolidayResponse> holidayResponses;
    private Context mCtx;

    public HolidaysAdapter(List<HolidayResponse> holidayResponses, Context mCtx) {
        this.holidayResponses = holidayResponses;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_holidays, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final HolidayResponse holiday = holidayResponses.get(position);
        //Showing data on the views
        holder.textViewName.setText(holiday.getHoliday());
        // parse(String) reads from the start and ignores trailing text, so "2024-12-25T00:00:00"
        // also parses. A null value becomes "null" and fails to parse; a parse failure is logged
        // and clears the date.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(String.valueOf(holiday.getHolidayDate()));
            // Date.toString() begins with "EEE MMM dd", which is 3 + 1 + 3 + 1 + 2 = 10
            // characters. substring(0,10) keeps those and drops the time, zone and year.
            String ds1 = String.valueOf(date).substring(0,10);
            holder.t_holidaydate.setText(ds1);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.t_holidaydate.setText("");
        }

    }


    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return holidayResponses.size();
    }

    /**
     * Holds the name and date views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView textViewName;
        public TextView t_holidaydate;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewName = itemView.findViewById(R.id.txt_holdayName);
            t_holidaydate = itemView.findViewById(R.id.txt_holidayDate);


        }
    }
}
