/*
 * Gson maps the version envelope into a list of per-app entries. Callers pick the entry by id.
 * result stays null when the key is absent.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of fcm/checkforceupdate: one entry per app, id 2 is Android.
 */
public class VersionCheckModel {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private List<VersionCheckResponse> result = null;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public List<VersionCheckResponse> getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
