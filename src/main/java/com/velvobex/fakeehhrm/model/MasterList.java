/*
 * Gson maps one allocation's ids, names and day counts. ApplyLeaveActivity shows the name with its
 * balance in the spinner and sends both ids back when applying. Every field is boxed, so missing
 * keys stay null.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One leave allocation: the days given, taken (approved) and left. leaveTypeAlias is null
 * when the type has none.
 */
public class MasterList {

    /**
     * Sent back in the apply request as leaveMasterId.
     */
    @SerializedName("leaveMasterId")
    @Expose
    private Integer leaveMasterId;
    /**
     * Sent back in the apply request as leaveTypeId.
     */
    @SerializedName("leaveTypeId")
    @Expose
    private Integer leaveTypeId;
    @SerializedName("leaveTypeName")
    @Expose
    private String leaveTypeName;
    @SerializedName("leaveTypeAlias")
    @Expose
    private String leaveTypeAlias;
    @SerializedName("actualLeave")
    @Expose
    private Float actualLeave;
    @SerializedName("availedLeave")
    @Expose
    private Float availedLeave;
    /**
     * Shown in brackets after leaveTypeName in the spinner. As a Float, it holds fractional values
     * such as 1.5.
     */
    @SerializedName("balanceLeave")
    @Expose
    private Float balanceLeave;

    public Integer getLeaveMasterId() {
        return leaveMasterId;
    }

    public Integer getLeaveTypeId() {
        return leaveTypeId;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public String getLeaveTypeAlias() {
        return leaveTypeAlias;
    }

    public Float getActualLeave() {
        return actualLeave;
    }

    public Float getAvailedLeave() {
        return availedLeave;
    }

    public Float getBalanceLeave() {
        return balanceLeave;
    }

}
