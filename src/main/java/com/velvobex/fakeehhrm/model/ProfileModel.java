package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonObject;

/**
 * Envelope of employee/getemployeebyid. The profile is kept as parsed JSON, which
 * ProfileFragment reads back key by key.
 */
public class ProfileModel {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private JsonObject result;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public JsonObject getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
