/*
 * Shows a user's leave requests as RecyclerView rows and lets the user cancel a pending request
 * from its row. For each row, onBindViewHolder fills the labels, session text, status and dates
 * from the model, and shows the cancel control only for pending requests whose relevant date is
 * still ahead. Tapping cancel opens a dialog that asks for a reason. Its yes button calls
 * userLeaveCancelApplication, which posts the request through Retrofit. The dialog and progress
 * indicator live in shared fields, so the network callback can close them and then tell the
 * listener that the list changed.
 */
package com.velvobex.fakeehhrm.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.ResponseModel;
import com.velvobex.fakeehhrm.model.ViewUserAllLeaveResponse;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewUserLeaveListAdapter extends RecyclerView.Adapter<ViewUserLeaveListAdapter.ViewHolder> {

    /**
     * Used for inflating the dialog layout, reading string resources and showing dialogs, so it
     * must be able to host dialogs.
     */
    private Context mCtx;
    private List<ViewUserAllLeaveResponse> leaveList;
    /**
     * Holds the most recently shown cancel dialog for every row, so the yes/no buttons and the
     * network callback close whichever dialog was opened last.
     */
    AlertDialog alertDialog;
    /**
     * Notified only after the server accepts a cancellation.
     */
    LeaveRequestCancelListener leavereqListner;
    /**
     * Replaced on each cancel call and dismissed in both Retrofit callbacks.
     */
    ProgressDialog pd;

    /**
     * Lets the host react once a cancellation succeeds.
     */
    public interface LeaveRequestCancelListener {
        void userLeaveApplication();
    }

    public ViewUserLeaveListAdapter(List<ViewUserAllLeaveResponse> leaveList, Context mCtx, LeaveRequestCancelListener leavereqListner) {
        this.leaveList = leaveList;
        this.mCtx = mCtx;
        this.leavereqListner = leavereqListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_userleave_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ViewUserAllLeaveResponse leaveResponse = leaveList.get(position);
        holder.t_leaveType.setText(leaveResponse.getLeaveTyp());
        // Leave type 8 relabels the two date headings. Both branches set the text so a recycled
        // row never keeps the other row's headings.
        if(leaveResponse.getLeaveType() == 8)
        {
            holder.head_dateFrom.setText("Compo off for");
            holder.head_dateTo.setText("Compo off taken");

        }else
        {
            holder.head_dateFrom.setText("Date From");
            holder.head_dateTo.setText("Date To");
        }

        // Half-day requests show the session (1 means first half, anything else second half).
        // Otherwise intValue drops the fraction, so 3.0 days reads as the "leave request for" text
        // followed by "3" and the days word.
        if((leaveResponse.getLeaveDays() == 0.5))
        {
            if(leaveResponse.getLeaveSession() == 1)
            {
                holder.txt_leavesessionstatus.setText(mCtx.getResources().getString(R.string.first_half));
            }else
            {
                holder.txt_leavesessionstatus.setText(mCtx.getResources().getString(R.string.second_half));
            }
        }else
        {
            Integer days = leaveResponse.getLeaveDays().intValue();
            holder.txt_leavesessionstatus.setText(mCtx.getResources().getString(R.string.leave_request_for) +" "+days +" "+mCtx.getString(R.string.days));
        }




        // isapproved selects the status: 0 pending, 1 approved, 2 rejected, 3 cancelled. Any other
        // value matches no branch and leaves the recycled row's status untouched.
        if (leaveResponse.getIsapproved() == 0) {


            // today includes the time of day, while the parsed dates are midnight. A leave
            // starting today is therefore earlier than now and is no longer cancellable.
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();



            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // If either date fails to parse, the catch runs before the status text and cancel
                // visibility are set, so the row keeps whatever the holder showed before.
                Date dateFrom = df.parse(leaveResponse.getDateFrom());
                Date dateto = df.parse(leaveResponse.getDateTo());


                String pendingStatus1 = "<font color=#EF5931>" + mCtx.getResources().getString(R.string.Pending) + "</font>";
                holder.t_leaveStatus.setText(Html.fromHtml(pendingStatus1));
                // For type 8 the end date decides cancellability; for all other types the start
                // date does. The check holds only when that date is after the current moment.
                if(leaveResponse.getLeaveType() == 8)
                {
                    if(dateto.compareTo(today) == 1)
                    {
                        holder.leaveCancel.setVisibility(View.VISIBLE);
                    }else {
                        holder.leaveCancel.setVisibility(View.GONE);
                    }
                }else
                {
                if (dateFrom.compareTo(today) == 1) {
                    holder.leaveCancel.setVisibility(View.VISIBLE);


                } else {
                    String pendingStatus = "<font color=#EF5931>" + mCtx.getResources().getString(R.string.Pending) + "</font>";
                    holder.t_leaveStatus.setText(Html.fromHtml(pendingStatus));
                    holder.leaveCancel.setVisibility(View.GONE);
                }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // The listener captures this row's final leaveResponse, so the dialog always cancels
            // the request that was tapped, even after rebinding.
            holder.leaveCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View alertDialogView = LayoutInflater.from(mCtx).inflate(R.layout.alertcancel, null);
                    // A new dialog view is built on every tap, and its button handlers are wired
                    // before create() stores it in the shared field.
                    AlertDialog.Builder alert = new AlertDialog.Builder(mCtx, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    alert.setView(alertDialogView);
                    TextView head = alertDialogView.findViewById(R.id.editTextTitle);
                    final EditText editTextMessage = alertDialogView.findViewById(R.id.editTextMessage);
                    Button btn_no = alertDialogView.findViewById(R.id.btn_no);
                    Button btn_yes = alertDialogView.findViewById(R.id.btn_yes);


                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closes the dialog held in the shared field, which is the one just
                            // shown.
                            alertDialog.cancel();
                        }
                    });

                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String reason = editTextMessage.getText().toString();

                            String dateFrom = leaveResponse.getDateFrom();
                            String dateTo = leaveResponse.getDateTo();
                            String approvedrejectedDate = leaveResponse.getRequestDate();
                            String remarks = leaveResponse.getRemarks();
                            String isAprroved = String.valueOf(leaveResponse.getIsapproved());
                            String joiningDate = leaveResponse.getJoiningOn();
                            String leavesession = String.valueOf(leaveResponse.getLeaveSession());
                            String leaveMaster_Id = String.valueOf(leaveResponse.getLeaveMasterId());
                            String leaveDays = String.valueOf(leaveResponse.getLeaveDays());
                            String id = String.valueOf(leaveResponse.getId());


                            // A blank or whitespace-only reason shows a prompt instead of sending.
                            // The dialog stays open so the user can type one.
                            if (TextUtils.isEmpty(reason) || (editTextMessage.getText().toString().trim().isEmpty())) {
                                Utilities.showCustomSingleButton(mCtx, mCtx.getResources().getString(R.string.Leave), mCtx.getResources().getString(R.string.fill_cancel_reason));
                            } else {
                                // The dialog is not closed here. It is dismissed only in the
                                // success branch of the network callback, so the user can retry
                                // after a failure.
                                userLeaveCancelApplication(leaveMaster_Id, leaveDays, reason, id, dateFrom, dateTo);
                                // Hides the keyboard using the yes button's window token.
                                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }
                    });

                    alertDialog = alert.create();
                    alertDialog.show();
                }

            });

            // Pending rows show the user's own remarks as the reason text.
            String coloredReason = "<font color=#0d0d0d>" + leaveResponse.getRemarks() + "</font>";
            holder.t_reason.setText(Html.fromHtml(coloredReason));


        } else if (leaveResponse.getIsapproved() == 1) {

            String coloredReason = "<font color=#0d0d0d>" + leaveResponse.getRemarks() + "</font>";
            holder.t_reason.setText(Html.fromHtml(coloredReason));
            String approvedstatus = "<font color=#32571A>" + mCtx.getResources().getString(R.string.Approved) + "</font>";
            holder.t_leaveStatus.setText(Html.fromHtml(approvedstatus));
            holder.leaveCancel.setVisibility(View.GONE);

        } else if (leaveResponse.getIsapproved() == 2) {

            // Rejected rows show the rejection reason instead of the remarks.
            String coloredReason = " <font color=#0d0d0d>" + leaveResponse.getRejectedReason() + "</font>";
            holder.t_reason.setText(Html.fromHtml(coloredReason));
            String userleaveRejectedStatus = "<font color=#BE2813>" + mCtx.getResources().getString(R.string.Rejected) + "</font>";
            holder.t_leaveStatus.setText(Html.fromHtml(userleaveRejectedStatus));
            holder.leaveCancel.setVisibility(View.GONE);

        } else if (leaveResponse.getIsapproved() == 3) {
            String coloredReason = "<font color=#0d0d0d>" + leaveResponse.getRejectedReason() + "</font>";
            holder.t_reason.setText(Html.fromHtml(coloredReason));
            // Concatenating the span into a string keeps only its text. The strike tag in the HTML
            // is what draws the line through "Cancelled".
            SpannableString spannableString = new SpannableString(mCtx.getResources().getString(R.string.Cancelled));
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), 0);
            String userleaveRejectedStatus = "<font color=#BE2813><strike>" + spannableString + "</strike></font>";
            holder.t_leaveStatus.setText(Html.fromHtml(userleaveRejectedStatus));
            holder.leaveCancel.setVisibility(View.GONE);

        }


        // Each date string is parsed and then printed through Date.toString. Its first ten
        // characters are the weekday, month and day of month, so the year and time are not shown.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String startDate = String.valueOf(df.parse(leaveResponse.getDateFrom())).substring(0, 10);
            String endDate = String.valueOf(df.parse(leaveResponse.getDateTo())).substring(0, 10);
            String requestedDate = String.valueOf(df.parse(leaveResponse.getRequestDate())).substring(0, 10);
            holder.t_dateFrom.setText(startDate);
            holder.t_dateTo.setText(endDate);
            holder.t_requestedDate.setText(requestedDate);
            // A missing joining date clears the field rather than leaving a recycled row's value.
            if (leaveResponse.getJoiningOn() == null) {
                holder.t_joininOn.setText("");
            } else {
                String joinedon = String.valueOf(df.parse(leaveResponse.getJoiningOn())).substring(0, 10);
                holder.t_joininOn.setText(joinedon);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return leaveList.size();
    }

    /**
     * Looks up each row's views once per inflated layout, so binding only sets text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView t_leaveType, t_dateFrom, t_dateTo, t_requestedDate, t_reason, t_leaveStatus, leaveCancel, t_joininOn,txt_leavesessionstatus;
        public TextView head_dateFrom,head_dateTo;
        public ViewHolder(View itemView) {
            super(itemView);
            t_leaveType = itemView.findViewById(R.id.txt_leavetype);
            t_dateFrom = itemView.findViewById(R.id.txt_dateFrom);
            t_dateTo = itemView.findViewById(R.id.txt_dateTo);
            t_requestedDate = itemView.findViewById(R.id.txt_requesteddate);
            t_reason = itemView.findViewById(R.id.txt_reason);
            t_leaveStatus = itemView.findViewById(R.id.txt_leaveStatus);
            leaveCancel = itemView.findViewById(R.id.leaveCancel);
            t_joininOn = itemView.findViewById(R.id.t_joininOn);
            txt_leavesessionstatus = itemView.findViewById(R.id.txt_leavesessionstatus);
            head_dateFrom = itemView.findViewById(R.id.txtdateFrom);
            head_dateTo = itemView.findViewById(R.id.txtdateTo);
        }
    }

    /**
     * Shows a blocking progress dialog, builds the cancellation body and enqueues it
     * asynchronously. Callbacks run on the main thread, so they can touch dialogs directly.
     */
    public void userLeaveCancelApplication(final String leaveMaster_Id, String leaveDays, final String reason, final String id, final String dateFrom, final String dateTo) {
        pd = new ProgressDialog(mCtx, R.style.MyTheme);
        // Not cancelable, so the user cannot dismiss it while the request is in flight. It closes
        // only in a callback.
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();

        APIService apiSerivices = Api.getInstance(mCtx).getAPIServices();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // The employee id and token come from default shared preferences under "key" and "token".
        // Each falls back to a single space when absent.
        String userId = sharedPreferences.getString("key", " ");
        String token = sharedPreferences.getString("token", " ");
        // The Authorization value takes the form "Bearer <token>".
        token = "Bearer " + token;

        // Only the leave master id, dates, day count, reason, request id and employee id carry
        // data. The other fields are sent as empty strings, and every value is sent as a JSON
        // string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("leaveMasterId", leaveMaster_Id);
        jsonObject.addProperty("requestDate", "");
        jsonObject.addProperty("dateFrom", dateFrom);
        jsonObject.addProperty("dateTo", dateTo);
        jsonObject.addProperty("joiningOn", "");
        jsonObject.addProperty("leaveSession", "");
        jsonObject.addProperty("leaveDays", leaveDays);
        jsonObject.addProperty("remarks", "");
        jsonObject.addProperty("isapproved", "");
        jsonObject.addProperty("approvedRejectedDate", "");
        // The user's cancellation reason travels in the rejectedReason field.
        jsonObject.addProperty("rejectedReason", reason);
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("employeeId", userId);


        apiSerivices.cancelPendingLeave(token, jsonObject).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, final Response<ResponseModel> response) {
                pd.dismiss();

                // On 200 or 201, closes the reason dialog, notifies the listener and shows the
                // server's message.
                if (response.code() == 200 || response.code() == 201) {
                    alertDialog.dismiss();
                    leavereqListner.userLeaveApplication();
                    Utilities.showCustomSingleButton(mCtx, mCtx.getResources().getString(R.string.success), response.body().getMessage());
                } else if (response.code() == 401 || response.code() == 400 || response.code() == 403) {
                    Utilities.logoutUser(mCtx);
                } else {
                    // Any other status shows a generic failure and leaves the reason dialog open.
                    Utilities.showCustomSingleButton(mCtx, mCtx.getResources().getString(R.string.oops), mCtx.getResources().getString(R.string.failurestatus));
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // A transport failure, such as no network, only closes the progress dialog and
                // shows the generic failure. The reason dialog stays open for a retry.
                pd.dismiss();
                Utilities.showCustomSingleButton(mCtx, mCtx.getResources().getString(R.string.oops), mCtx.getResources().getString(R.string.failurestatus));
            }
        });
    }
}
