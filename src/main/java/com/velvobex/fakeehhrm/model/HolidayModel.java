/*
 * Gson reads the holiday envelope into isError, message and a list of holidays. result keeps its
 * null initializer when the key is missing, so callers get null rather than an empty list.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of leave/getallholiday: the holidays by date.
 */
public class HolidayModel {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private List<HolidayResponse> result = null;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public List<HolidayResponse> getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
