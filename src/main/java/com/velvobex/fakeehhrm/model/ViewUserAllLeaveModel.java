/*
 * Gson maps the employee's leave list envelope. result keeps its null initializer when the key is
 * missing, and otherwise holds ViewUserAllLeaveResponse entries in the order the server sends
 * them.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of leave/getleavedetailsbyid: the employee's own leaves, newest first.
 */
public class ViewUserAllLeaveModel {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private List<ViewUserAllLeaveResponse> result = null;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public List<ViewUserAllLeaveResponse> getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
