/*
 * Holds one leave record that Gson builds from the server's JSON. Each field takes the value of
 * the key named in its @SerializedName, and @Expose keeps the field when Gson is set to read only
 * exposed fields. There are no setters and no constructor, so values come in only through Gson's
 * reflection and go out through the getters. Every field is a boxed type or a String, so a key
 * missing from the JSON leaves its field null rather than zero.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the employee's own leaves: leaveType is the type id, leaveTyp its name.
 */
public class ViewUserAllLeaveResponse {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("leaveMasterId")
    @Expose
    private Integer leaveMasterId;
    @SerializedName("leaveType")
    @Expose
    private Integer leaveType;
    @SerializedName("leaveTyp")
    @Expose
    private String leaveTyp;
    /**
     * The dates stay as the server's text; nothing in this class parses them.
     */
    @SerializedName("requestDate")
    @Expose
    private String requestDate;
    @SerializedName("dateFrom")
    @Expose
    private String dateFrom;
    @SerializedName("dateTo")
    @Expose
    private String dateTo;
    @SerializedName("joiningOn")
    @Expose
    private String joiningOn;
    @SerializedName("leaveSession")
    @Expose
    private Integer leaveSession;
    /**
     * A Double, so half days such as a 0.5-day leave keep their fraction.
     */
    @SerializedName("leaveDays")
    @Expose
    private Double leaveDays;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("rejectedReason")
    @Expose
    private String rejectedReason;
    @SerializedName("isapproved")
    @Expose
    private Integer isapproved;

    public Integer getId() {
        return id;
    }

    public Integer getLeaveMasterId() {
        return leaveMasterId;
    }

    public Integer getLeaveType() {
        return leaveType;
    }

    public String getLeaveTyp() {
        return leaveTyp;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getJoiningOn() {
        return joiningOn;
    }

    public Integer getLeaveSession() {
        return leaveSession;
    }

    public Double getLeaveDays() {
        return leaveDays;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public Integer getIsapproved() {
        return isapproved;
    }

}
