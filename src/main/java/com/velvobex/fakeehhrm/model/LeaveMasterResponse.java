/*
 * ApplyLeaveActivity checks result for emptiness and then reads only its first entry's masterList.
 * result keeps its null initializer unless the key is present.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of leave/getleavemasterbyid: empty when the employee has no allocation.
 */
public class LeaveMasterResponse {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private List<LeaveMasterByIDModel> result = null;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public List<LeaveMasterByIDModel> getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

}
