/*
 * Shows a list of leave requests for an approver and sends approve or reject decisions to the
 * server through Retrofit. onBindViewHolder fills each row from a LeaveDetailRequest and sets its
 * controls by approval state. Pending rows get accept and reject buttons that open a
 * first-decision dialog. Approved and rejected rows get a status icon that opens showPopup for an
 * override. Click handlers copy the row's ids into shared fields, then call acceptLeaveRequest or
 * rejectLeaveRequest, whose callbacks close any open dialog, notify the listener, show the server
 * message, or log the user out on 400, 401 or 403.
 */
package com.velvobex.fakeehhrm.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.LoginActivity;
import com.velvobex.fakeehhrm.api.APIService;
import com.velvobex.fakeehhrm.api.Api;
import com.velvobex.fakeehhrm.model.LeaveApproveRejectModel;
import com.velvobex.fakeehhrm.model.LeaveDetailRequest;
import com.velvobex.fakeehhrm.utils.Utilities;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveRequestListAdapter
        extends RecyclerView.Adapter<LeaveRequestListAdapter.ViewHolder> {

    /**
     * The list is held by reference, so getItemCount and onBindViewHolder always read the caller's
     * current contents.
     */
    private List<LeaveDetailRequest> response;
    private Context mCtx;
    /**
     * Kept as a field so both its own No button and the reject network callback can cancel the
     * dialog.
     */
    AlertDialog rejectAlertDialog;

    /**
     * Each bind overwrites these with the row's values, so they hold whichever row was bound last.
     * Click handlers set leaveDays, uid and leavemasterId again from their own row just before
     * each call.
     */
    String requestDate, dateFrom , dateTo , 
            joiningOn , leaveSession ,  remarks ,
            isapproved ,  leavemasterId;
    /**
     * Replaced on every request and dismissed first in each callback branch; it is not cancelable,
     * so the screen stays blocked until the call finishes.
     */
    ProgressDialog pd;
    Boolean isCurrentSelected;
    /**
     * Set to "Approved" or "Rejected" by the status icon click before showPopup runs.
     * changeSelection compares the chosen option against it to decide whether the popup allows a
     * submit.
     */
    String txtStatus;
    /**
     * These popup views are refilled by each showPopup call so changeSelection can restyle the
     * current popup.
     */
    EditText edtComments;
    TextView txtAccepted, txtRejected;
    Button btnSubmit,btnCancel;
    LayoutInflater li;
    View promptsView;
    /**
     * Called after every successful accept or reject so the owner can react to the change.
     */
    LeaveRequestListAdapterListner leavereqListner;
    String uid;
    String  approvedRejectedDate;
    /**
     * acceptRejectAlertDialog is the override popup and acceptAlertDialog is the approve
     * confirmation. The network callbacks cancel whichever is non-null.
     */
    AlertDialog acceptRejectAlertDialog,acceptAlertDialog;
    String leaveDays;



    public LeaveRequestListAdapter(ArrayList<LeaveDetailRequest> leaveRequests, Context mCtx, LeaveRequestListAdapterListner accepLeaveReqListner){
            this.response = leaveRequests;
            this.mCtx = mCtx;
            this.leavereqListner=accepLeaveReqListner;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        // Inflated with the parent but not attached, which is what RecyclerView expects from
        // onCreateViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_leaverequest_privilege, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LeaveDetailRequest user = response.get(position);
        holder.t_leaveType.setText(user.getTypeName());
        holder.t_employeeName.setText(user.getEmployeeName());

        // For this leave type only the column headings change; the date values below are filled
        // the same way.
        if(user.getLeaveTypeId()==8){ // compo off leave
            holder.head_dateFrom.setText("Compo off for");
            holder.head_dateTo.setText("Compo off taken");
        }
        else{ // any other leave type
            holder.head_dateFrom.setText("Date From");
            holder.head_dateTo.setText("Date To");
        }

        // The approval code picks the row layout. 1 and 2 show a clickable status icon that opens
        // an override, 3 shows a greyed, disabled icon, and any other value shows the accept and
        // reject buttons.
        if (user.getIsapproved() == 1) {
            holder.lt_btnlayout.setVisibility(View.GONE);
            holder.iv_aprovestatus.setVisibility(View.VISIBLE);
            holder.iv_aprovestatus.setEnabled(true);
            holder.iv_aprovestatus.setImageResource(R.drawable.ic_accepted);
            holder.iv_aprovestatus.setColorFilter(mCtx.getResources().getColor(R.color.transparent));
            // A first approval sends an empty reason, while an override approval sends its reason
            // as rejectedReason. A non-null value here therefore marks an overridden approval, so
            // that text is shown in place of the remarks.
            if (user.getRejectedReason() != null) {
                holder.txt_reasonhead.setText("Approval Override Reason");
                holder.t_reamrks.setText("" + user.getRejectedReason());
            } else {
                holder.txt_reasonhead.setText("Reason");
                holder.t_reamrks.setText("" + user.getRemarks());
            }

            holder.iv_aprovestatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leaveDays = user.getLeaveDays().toString();
                    uid = user.getId().toString();
                    leavemasterId = user.getLeaveMasterId().toString();
                    // Makes showPopup preselect the current decision.
                    txtStatus = "Approved";
                    showPopup(leaveDays,leavemasterId,uid);
                }
            });
        } else if (user.getIsapproved() == 2) {
            holder.iv_aprovestatus.setVisibility(View.VISIBLE);
            holder.iv_aprovestatus.setEnabled(true);
            holder.txt_reasonhead.setText("Rejecetd Reason");
            holder.t_reamrks.setText("" + user.getRejectedReason());
            holder.lt_btnlayout.setVisibility(View.GONE);
            holder.iv_aprovestatus.setImageResource(R.drawable.ic_rejected);
            holder.iv_aprovestatus.setColorFilter(mCtx.getResources().getColor(R.color.transparent));

            holder.iv_aprovestatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leaveDays = user.getLeaveDays().toString();
                    uid = user.getId().toString();
                    leavemasterId = user.getLeaveMasterId().toString();
                    txtStatus = "Rejected";
                    showPopup(leaveDays,leavemasterId,uid);
                }
            });
        } else if (user.getIsapproved() == 3) {
            holder.txt_reasonhead.setText("Cancelled Reason");
            holder.t_reamrks.setText("" + user.getRejectedReason());
            holder.lt_btnlayout.setVisibility(View.GONE);
            holder.iv_aprovestatus.setVisibility(View.VISIBLE);
            holder.iv_aprovestatus.setImageResource(R.drawable.ic_cancelled);
            holder.iv_aprovestatus.setColorFilter(mCtx.getResources().getColor(R.color.bodytextlightgray));
            // A disabled view does not deliver clicks, so a cancelled row cannot be overridden.
            holder.iv_aprovestatus.setEnabled(false);
        }
        else {
            holder.txt_reasonhead.setText("Reason");
            holder.t_reamrks.setText("" + user.getRemarks());
            holder.iv_aprovestatus.setVisibility(View.GONE);
            holder.lt_btnlayout.setVisibility(View.VISIBLE);
        }

        requestDate = user.getRequestDate();
        dateFrom = user.getDateFrom();
        dateTo = user.getDateTo();
        joiningOn = user.getJoiningOn();
        leaveSession = user.getLeaveSession().toString();
        remarks = user.getRemarks();
        isapproved = user.getIsapproved().toString();
        leavemasterId = user.getLeaveMasterId().toString();
        approvedRejectedDate = "";
        String dt1;
        String dt2;
        String dt3;

        // Parses the server's year-month-day strings. String.valueOf on a Date gives its toString
        // form, which starts with a three-letter weekday, the month abbreviation and the day of
        // month. The substring(0, 10) calls keep just those first ten characters.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");


        try {
            // Joining date may be absent, in which case the field is blanked so a recycled row
            // does not keep a previous value.
            if (user.getJoiningOn() == null) {
               holder.t_joiningOn.setText("");
            } else {
                Date date2 = originalFormat.parse(user.getJoiningOn());
                String joiningOn = String.valueOf(date2);
                dt2 = joiningOn.substring(0, 10);
                holder.t_joiningOn.setText(dt2);

            }
            // If any of these parses throws, the rest of the block is skipped, including the
            // session text.
            Date  date1 = originalFormat.parse(user.getDateFrom());
            Date  date3 = originalFormat.parse(user.getDateTo());
            Date  date4 = originalFormat.parse(user.getRequestDate());

            String dateFrom = String.valueOf(date1);
            String dateTo = String.valueOf(date3);
            String requestedDate = String.valueOf(date4);


           dt1 = dateFrom.substring(0, 10);
           dt3 = dateTo.substring(0, 10);
            String dt4 = requestedDate.substring(0, 10);


           holder.t_Fromdate.setText(dt1);
           holder.t_toDate.setText(dt3);
           holder.t_requestedDate.setText(dt4);

            // Session 1 and 2 are half days; any other value shows the day count from
            // getLeaveDays.
            if(user.getLeaveSession() == 1){
                holder.txt_leavesessionstatus.setText("Leave Request is For First Half");
            }
            else if(user.getLeaveSession() == 2){
                holder.txt_leavesessionstatus.setText("Leave Request is For Second Half");
            }
            else{
                holder.txt_leavesessionstatus.setText("Leave Request is For "+user.getLeaveDays()+" Day");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

            holder.bt_accept.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                        uid = user.getId().toString();
                        leaveDays = user.getLeaveDays().toString();
                        leavemasterId = user.getLeaveMasterId().toString();
                        // A first decision, so reentryFlag is 0 and no reason is sent; the request
                        // only goes out if the user presses OK.
                        showAlertDialog(mCtx,"Leave Approve","Are you sure want to Accept the Leave Request? ",true,uid,0,"",leaveDays,leavemasterId);

                }


            });

            holder.bt_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a new reason dialog on each tap and stores it in rejectAlertDialog
                    // before showing it, so the handlers below can close it.
                    View promptsView = LayoutInflater.from(mCtx).inflate(R.layout.alertlayout,null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mCtx,R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    alertDialogBuilder.setView(promptsView);
                    TextView editTextTitle = promptsView.findViewById(R.id.editTextTitle);
                    final EditText editTextMessage = promptsView.findViewById(R.id.editTextMessage);
                    Button btn_no = promptsView.findViewById(R.id.btn_no);
                    Button btn_yes = promptsView.findViewById(R.id.btn_yes);

                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            rejectAlertDialog.cancel();
                        }
                    });
                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String reason = editTextMessage.getText().toString().trim();
                            // A reason is required: isEmpty rejects empty text and, with trim,
                            // whitespace-only text is rejected too.
                            if (!TextUtils.isEmpty(reason) && !editTextMessage.getText().toString().trim().isEmpty()) {
                                leaveDays = user.getLeaveDays().toString();
                                uid = user.getId().toString();
                                leavemasterId = user.getLeaveMasterId().toString();
                                // reentryFlag 0 marks this as the first decision on a pending
                                // request. The dialog stays open until the network callback
                                // succeeds and cancels it.
                                rejectLeaveRequest(reason,leavemasterId,leaveDays,uid,0);
                                // Hides the soft keyboard opened by the reason field.
                                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            } else {
                                Toast.makeText(mCtx,"Please enter reason and continue",Toast.LENGTH_LONG).show();
                            }

                        }
                    });

              rejectAlertDialog = alertDialogBuilder.create();
                    rejectAlertDialog.show();

                }

            });





    }



    @Override
    public int getItemCount() {
        // One row per request in the list.
        return response.size();
    }

    /**
     * Looks up each row's views once per inflated layout so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView t_employeeName, t_joiningOn, t_Fromdate, head_dateFrom, head_dateTo, t_toDate, t_requestedDate, t_reamrks, t_leaveType;
        public TextView txt_leavesessionstatus;
        Button bt_accept, bt_reject;
        LinearLayout lt_btnlayout;
        ImageView iv_aprovestatus;
        public TextView txt_reasonhead;


        public ViewHolder(View itemView) {
            super(itemView);
            t_employeeName = itemView.findViewById(R.id.txt_employeeName);
            t_joiningOn = itemView.findViewById(R.id.txt_p_joiningOn);
            t_Fromdate = itemView.findViewById(R.id.txt_p_dateFrom);
            t_toDate = itemView.findViewById(R.id.txt_p_dateTo);
            t_requestedDate = itemView.findViewById(R.id.txt_p_requestedDate);
            t_reamrks = itemView.findViewById(R.id.txt_p_remarks);
            t_leaveType = itemView.findViewById(R.id.txt_p_leaveType);
            txt_leavesessionstatus  = itemView.findViewById(R.id.txt_leavesessionstatus);
            bt_accept = itemView.findViewById(R.id.bt_accept);
            bt_reject = itemView.findViewById(R.id.bt_reject);
            lt_btnlayout = itemView.findViewById(R.id.lt_btnlayout);
            iv_aprovestatus = itemView.findViewById(R.id.iv_aprovestatus);
            txt_reasonhead = itemView.findViewById(R.id.txt_reasonhead);
            head_dateFrom = itemView.findViewById(R.id.txtdateFrom);
            head_dateTo = itemView.findViewById(R.id.txtdateTo);

        }
    }

    /**
     * Sends a rejection. uid is the request id, and reentryFlag 0 for a first decision or 1 for an
     * override.
     */
    public void rejectLeaveRequest(String reason, String leavemasterId, String leaveDays, String uid,int reentryFlag){
        // The progress dialog goes up before the request and is dismissed in every callback
        // branch.
        pd = new ProgressDialog(mCtx, R.style.MyTheme);
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // Both values fall back to a single space when absent. The token is sent with the Bearer
        // prefix in the call's auth argument.
        String key_employee = prefs.getString("key", " ");
        String token = prefs.getString("token", " ");

        token = "Bearer " + token;

        APIService service = Api.getInstance(mCtx).getAPIServices();

        // Only the employee, reason, master id, day count, request id and reentry flag carry data;
        // the other fields are sent as empty strings.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("employeeId",key_employee);
        jsonObject.addProperty("rejectedReason",reason);
        jsonObject.addProperty("leaveMasterId",leavemasterId);
        jsonObject.addProperty("requestDate","");
        jsonObject.addProperty("dateFrom","");
        jsonObject.addProperty("dateTo","");
        jsonObject.addProperty("joiningOn","");
        jsonObject.addProperty("leaveSession","");
        jsonObject.addProperty("leaveDays", leaveDays);
        jsonObject.addProperty("remarks","");
        jsonObject.addProperty("isapproved","");
        jsonObject.addProperty("approvedRejectedDate","");
        jsonObject.addProperty("id", uid);
        jsonObject.addProperty("reentryFlag", reentryFlag);

        Call<LeaveApproveRejectModel> call = service.rejectLeaveRequest(token,jsonObject);

        // enqueue runs the call off the main thread and delivers the callback on the Android main
        // thread, so the dialogs and toasts can be touched directly.
        call.enqueue(new Callback<LeaveApproveRejectModel>() {
            @Override
            public void onResponse(Call<LeaveApproveRejectModel> call, Response<LeaveApproveRejectModel> response) {
                pd.dismiss();
                // On 200 or 201 both reject dialogs are closed if present, then the listener is
                // notified before the server's message is shown.
                if (response.code() == 200 || response.code() == 201 ) {
                    if(rejectAlertDialog != null)
                        rejectAlertDialog.cancel();
                    if(acceptRejectAlertDialog !=null)
                        acceptRejectAlertDialog.cancel();
                    leavereqListner.acceptLeave();
                    Utilities.showAlertDialog(mCtx,"",response.body().getMessage());
                } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                    logoutUser();
                } else {
                    Toast.makeText(mCtx, "Sorry! Something went wrong. Please try after sometime", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LeaveApproveRejectModel> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mCtx, "Sorry! Something went wrong. Please try after sometime", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends an approval. The reason is the override reason, which is empty for a first approval.
     */
    public void acceptLeaveRequest(String id, int reentryFlag,String reason, String leaves, String masterId){
        // Same flow as rejectLeaveRequest, but the body carries only the ids, day count, reentry
        // flag and reason.
        pd = new ProgressDialog(mCtx, R.style.MyTheme);
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mCtx);
        String token = prefs.getString("token", " ");
        token = "Bearer " + token;
        APIService service = Api.getInstance(mCtx).getAPIServices();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("leaveMasterId", masterId);
        jsonObject.addProperty("leaveDays", leaves);
        jsonObject.addProperty("reentryFlag", reentryFlag);
        // The approval reason goes in rejectedReason too. onBindViewHolder relies on this to label
        // an overridden approval.
        jsonObject.addProperty("rejectedReason",reason);
        Call<LeaveApproveRejectModel> call = service.acceptLeaveRequest(token,jsonObject);

        call.enqueue(new Callback<LeaveApproveRejectModel>() {
            @Override
            public void onResponse(Call<LeaveApproveRejectModel> call, Response<LeaveApproveRejectModel> response) {
                pd.dismiss();
                // Closes the confirmation and override dialogs, whichever exist, before notifying
                // the listener.
                if (response.code() == 200 || response.code() == 201 ) {
                    if(acceptAlertDialog!=null)
                        acceptAlertDialog.cancel();
                    if(acceptRejectAlertDialog !=null)
                        acceptRejectAlertDialog.cancel();
                    leavereqListner.acceptLeave();
                    Utilities.showAlertDialog(mCtx,"",response.body().getMessage());
                } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                    logoutUser();
                } else {
                    Toast.makeText(mCtx, "Sorry! Something went wrong. Please try after sometime", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LeaveApproveRejectModel> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(mCtx, "Sorry! Something went wrong. Please try after sometime", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * The owner implements this to reload or update its list after either decision succeeds.
     */
    public interface LeaveRequestListAdapterListner{
        void acceptLeave();
    }

    public void logoutUser(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears every key in the default preferences, including the token and employee key read
        // by the request methods. commit writes synchronously before the login screen starts.
        editor.clear();
        editor.commit();
        Intent intent = new Intent(mCtx, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed to start an activity from a context that may not be an Activity.
        // CLEAR_TOP removes activities above an existing login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCtx.startActivity(intent);
    }
    /**
     * Opens the override popup for an already decided request. The id arguments are captured by
     * the submit handler, so the shared fields may change afterwards without affecting this popup.
     */
    public void showPopup(String leaveDays, String leavemasterId, String uid) {


        li = LayoutInflater.from(mCtx);
        promptsView = li.inflate(R.layout.leavestatusalert_layout,null);

        txtAccepted = promptsView.findViewById(R.id.accepted);
        txtRejected = promptsView.findViewById(R.id.rejected);
        edtComments = promptsView.findViewById(R.id.edtComments);
        btnSubmit = promptsView.findViewById(R.id.btn_submit);
        btnCancel = promptsView.findViewById(R.id.btn_cancel);
        // Preselects the current decision. With txtStatus "Approved", pos "1" matches and
        // changeSelection hides the comment box and disables submit until the other option is
        // chosen.
        changeSelection(txtStatus == "Approved"?"1":"2");
        txtAccepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelection("1");
            }
        });
        txtRejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelection("2");
            }
        });
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mCtx,R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        alertDialogBuilder.setView(promptsView);
        // Created before the button listeners so Cancel and the network callbacks can reach it
        // through the field.
        acceptRejectAlertDialog = alertDialogBuilder.create();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptRejectAlertDialog.cancel();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Request for accept
                if(v.getTag() == "1"){

                    String reason = edtComments.getText().toString();
                    if (!TextUtils.isEmpty(reason) && !edtComments.getText().toString().trim().isEmpty()) {
                        // reentryFlag 1 marks an override of an earlier decision, and the
                        // non-blank reason is sent with it.
                        acceptLeaveRequest(uid,1,reason,leaveDays,leavemasterId);
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    else {
                        Utilities.showAlertDialog(mCtx,"","Please Enter reason to continue..");
                    }
                }
                else{
                    String reason = edtComments.getText().toString();
                    if (!TextUtils.isEmpty(reason) && !edtComments.getText().toString().trim().isEmpty()) {
                        rejectLeaveRequest(reason, leavemasterId, leaveDays, uid,1);
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    else {
                        Utilities.showAlertDialog(mCtx,"","Please Enter reason to continue..");
                    }
                }
            }
        });
        acceptRejectAlertDialog.show();


    }
    private void changeSelection(String pos){
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(2, Color.RED);
        shape.setColor(Color.TRANSPARENT);
        shape.setCornerRadius(15);

        // Option "1" highlights Approve and "2" highlights Reject. Picking the option equal to
        // txtStatus hides the comments and disables submit, so only a real change can be sent.
        if(pos == "1"){
                    txtAccepted.setBackgroundResource(R.color.colorPrimary);
                    txtAccepted.setTextColor(ContextCompat.getColor(mCtx,R.color.colorAccent));
                    txtRejected.setBackgroundResource(R.color.transparent);
                    txtRejected.setTextColor(ContextCompat.getColor(mCtx,R.color.colorPrimary));
        if(txtStatus == "Approved"){
            edtComments.setVisibility(View.GONE);
            btnSubmit.setEnabled(false);

        }
        else{
            edtComments.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(true);
            // The tag tells the submit handler to send an approval override.
            btnSubmit.setTag("1");
        }
        }
        else {

            txtAccepted.setBackgroundResource(R.color.transparent);
            txtAccepted.setTextColor(ContextCompat.getColor(mCtx,R.color.colorPrimary));
            txtRejected.setBackgroundResource(R.color.colorPrimary);
            txtRejected.setTextColor(ContextCompat.getColor(mCtx,R.color.colorAccent));

            if(txtStatus == "Rejected"){
                edtComments.setVisibility(View.GONE);
                btnSubmit.setEnabled(false);

            }
            else{
                edtComments.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(true);
                // The tag tells the submit handler to send a rejection override.
                btnSubmit.setTag("2");
            }

        }

    }
        /**
         * Asks for confirmation before a first approval. Only id, reentryFlag, leaveDays and
         * leaveMasterId reach the request, which always sends an empty reason. The dialog is kept
         * in acceptAlertDialog so the network callback can close it.
         */
        public void showAlertDialog(Context context, String title, String message, Boolean overrideFlag, String id, int reentryFlag, String rejectedReason, String leaveDays, String leaveMasterId) {
            acceptAlertDialog = new AlertDialog.Builder(context, R.style.DialogTheme).create();
            acceptAlertDialog.setTitle(title);
            acceptAlertDialog.setMessage(message);
            acceptAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            acceptAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog closes on this click; the request then runs with its own
                            // progress dialog.
                            acceptLeaveRequest(id, reentryFlag, "",leaveDays,leaveMasterId);
                        }
                    });
            acceptAlertDialog.show();
            // getButton is called after show because AlertDialog builds its buttons when shown.
            Button pbutton = acceptAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setBackgroundColor(Color.WHITE);
            // The getColor overload that takes a theme exists from API 23; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary, null));
            } else {
                pbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }

}
