/*
 * Gson maps isError, message and a single updated leave record as result. isError is a boxed
 * Boolean, null when absent, so reading it as a primitive needs that key present.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of leave/approveleave and leave/rejectleave: the updated leave.
 */
public class LeaveApproveRejectModel {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private LeaveApproveRejectResponse result;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public LeaveApproveRejectResponse getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
