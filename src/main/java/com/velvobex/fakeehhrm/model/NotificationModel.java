/*
 * Gson maps the envelope, whose result is an object wrapping the employee list under employeeList
 * rather than a bare list. Both the result and the list are null when their keys are absent.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of employee/getallEmployees, read by the notification screen.
 */
public class NotificationModel {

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

    /**
     * Nested only to give the employeeList key its own level in the JSON.
     */
    public static class Result {

        @SerializedName("employeeList")
        @Expose
        private List<NotificationResponse> employeeList = null;

        public List<NotificationResponse> getEmployeeList() {
            return employeeList;
        }
    }

}
