/*
 * Gson maps the leave request envelope. result keeps its null initializer when the key is absent,
 * and is a list of LeaveDetailRequest entries otherwise. isError is boxed, so it can also be null.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of leave/leaverequests. Gson fills the list as an ArrayList.
 */
public class LeaveDeatilResponse {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private List<LeaveDetailRequest> result = null;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public List<LeaveDetailRequest> getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
