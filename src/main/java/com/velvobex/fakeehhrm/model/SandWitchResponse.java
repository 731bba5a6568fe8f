package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of employee/changepassword and leave/checksandwichrule; the latter's result
 * carries the day count.
 */
public class SandWitchResponse {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public Result getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public static class Result {

        @SerializedName("leaveDays")
        @Expose
        private Double leaveDays;

        /**
         * The days the sandwich rule counts, 0.5 for a half day.
         */
        public Double getLeaveDays() {
            return leaveDays;
        }
    }

}
