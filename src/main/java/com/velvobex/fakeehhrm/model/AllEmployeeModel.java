/*
 * Gson maps the employee list envelope onto its three fields by their serialized names. isError is
 * a boxed Boolean, so it stays null when the key is absent.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of employee/getallEmployees.
 */
public class AllEmployeeModel {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private AllEmployeResult result;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public AllEmployeResult getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
