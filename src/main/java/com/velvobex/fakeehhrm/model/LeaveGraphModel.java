/*
 * Gson maps the graph envelope, where result is one LeaveGraphResponse object rather than a list.
 * Absent keys leave their fields null.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of leave/getleavegraphdetails.
 */
public class LeaveGraphModel {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private LeaveGraphResponse result;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public LeaveGraphResponse getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
