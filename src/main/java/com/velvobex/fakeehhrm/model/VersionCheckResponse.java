/*
 * Gson maps an app id with its current and minimum version codes. All three are boxed Integers, so
 * they are null when absent.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Version codes of one app.
 */
public class VersionCheckResponse {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("currentVersion")
    @Expose
    private Integer currentVersion;
    /**
     * Kept separate from currentVersion, so a caller can tell the newest version apart from the
     * lowest version still accepted.
     */
    @SerializedName("minimumVersion")
    @Expose
    private Integer minimumVersion;

    public Integer getId() {
        return id;
    }

    public Integer getCurrentVersion() {
        return currentVersion;
    }

    public Integer getMinimumVersion() {
        return minimumVersion;
    }

}
