/*
 * Gson fills one employee's name and department name; absent keys leave null.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee row of the notification screen.
 */
public class NotificationResponse {

    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    @SerializedName("departmentName")
    @Expose
    private String departmentName;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

}
