/*
 * Holds one leave record with the same JSON keys as LeaveApproveRejectResponse, read and written
 * by Gson through each @SerializedName. approvedRejectedDate and rejectedReason are Object here,
 * so they take whatever JSON type arrives. An absent key leaves its field null, and the getter
 * returns that null as is. @Expose matters only for a Gson built to require it; the
 * GsonConverterFactory.create() in Api uses a default Gson, which maps every non-transient field
 * regardless of the annotation.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveDetailRequest {

    /**
     * When a default Gson writes this object, fields that are still null are left out of the JSON
     * output.
     */
    @SerializedName("employeeId")
    @Expose
    private Integer employeeId;
    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    @SerializedName("leaveMasterId")
    @Expose
    private Integer leaveMasterId;
    @SerializedName("leaveTypeId")
    @Expose
    private Integer leaveTypeId;
    @SerializedName("typeName")
    @Expose
    private String typeName;
    @SerializedName("requestDate")
    @Expose
    private String requestDate;
    /**
     * The dates are unparsed server text, and the setters store whatever string they are given
     * without checking its format.
     */
    @SerializedName("dateFrom")
    @Expose
    private String dateFrom;
    @SerializedName("dateTo")
    @Expose
    private String dateTo;
    @SerializedName("joiningOn")
    @Expose
    private String joiningOn;
    /**
     * leaveSession is an Integer code this class does not interpret. A fractional JSON number such
     * as 1.5 makes Gson fail the decode.
     */
    @SerializedName("leaveSession")
    @Expose
    private Integer leaveSession;
    /**
     * Double, so half values decode: 0.5 stays 0.5, whereas casting getLeaveDays() to int
     * truncates it to 0.
     */
    @SerializedName("leaveDays")
    @Expose
    private Double leaveDays;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * isapproved and leaveApproval come from separate keys into separate fields, and nothing here
     * ties one to the other.
     */
    @SerializedName("isapproved")
    @Expose
    private Integer isapproved;
    /**
     * Object-typed: a JSON string arrives as String, a number as Double, an object as a map, and
     * null stays null, so cast only after an instanceof check.
     */
    @SerializedName("approvedRejectedDate")
    @Expose
    private Object approvedRejectedDate;
    /**
     * Same Object rule as approvedRejectedDate. String.valueOf(getRejectedReason()) turns a null
     * into the text "null", so test for null before showing it.
     */
    @SerializedName("rejectedReason")
    @Expose
    private Object rejectedReason;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("reportingManagerEmpId")
    @Expose
    private Integer reportingManagerEmpId;
    @SerializedName("lineManagerEmpId")
    @Expose
    private Integer lineManagerEmpId;
    @SerializedName("leaveApproval")
    @Expose
    private Integer leaveApproval;

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public Integer getLeaveMasterId() {
        return leaveMasterId;
    }

    public void setLeaveMasterId(Integer leaveMasterId) {
        this.leaveMasterId = leaveMasterId;
    }

    public Integer getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(Integer leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getJoiningOn() {
        return joiningOn;
    }

    public void setJoiningOn(String joiningOn) {
        this.joiningOn = joiningOn;
    }

    public Integer getLeaveSession() {
        return leaveSession;
    }

    public void setLeaveSession(Integer leaveSession) {
        this.leaveSession = leaveSession;
    }

    public Double getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(Double leaveDays) {
        this.leaveDays = leaveDays;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getIsapproved() {
        return isapproved;
    }

    public void setIsapproved(Integer isapproved) {
        this.isapproved = isapproved;
    }

    public Object getApprovedRejectedDate() {
        return approvedRejectedDate;
    }

    public void setApprovedRejectedDate(Object approvedRejectedDate) {
        this.approvedRejectedDate = approvedRejectedDate;
    }

    public Object getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(Object rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getReportingManagerEmpId() {
        return reportingManagerEmpId;
    }

    public void setReportingManagerEmpId(Integer reportingManagerEmpId) {
        this.reportingManagerEmpId = reportingManagerEmpId;
    }

    public Integer getLineManagerEmpId() {
        return lineManagerEmpId;
    }

    public void setLineManagerEmpId(Integer lineManagerEmpId) {
        this.lineManagerEmpId = lineManagerEmpId;
    }

    public Integer getLeaveApproval() {
        return leaveApproval;
    }

    public void setLeaveApproval(Integer leaveApproval) {
        this.leaveApproval = leaveApproval;
    }

}
