/*
 * Holds one leave record: who asked, the leave type, the date range and day count, the approval
 * status and two managers' ids. Gson fills each field from its @SerializedName key; an absent key
 * leaves the field null, and a value whose JSON type cannot convert fails the whole decode. Dates
 * stay as the server's strings and are never parsed here. LeaveDetailRequest has the same keys and
 * differs only in typing approvedRejectedDate and rejectedReason as Object instead of String.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveApproveRejectResponse {

    /**
     * Integer fields accept a JSON number or a quoted numeric string such as "42", because Gson's
     * int reading parses quoted digits; other text fails the decode.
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
    /**
     * The date fields hold the server's text as is, so any comparison or arithmetic needs the
     * caller to parse them with the server's format.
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
     * Double, so a fractional count such as 1.5 decodes, whereas the Integer fields beside it
     * would make Gson reject that value.
     */
    @SerializedName("leaveDays")
    @Expose
    private Double leaveDays;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * An Integer code whose values this class does not interpret. It is null when the key is
     * absent, so unboxing it into int throws NullPointerException.
     */
    @SerializedName("isapproved")
    @Expose
    private Integer isapproved;
    /**
     * String-typed: a JSON string decodes as is and a JSON number decodes as its text, while a
     * JSON object or array here makes Gson fail the reply. LeaveDetailRequest's Object-typed field
     * accepts any of these.
     */
    @SerializedName("approvedRejectedDate")
    @Expose
    private String approvedRejectedDate;
    @SerializedName("rejectedReason")
    @Expose
    private String rejectedReason;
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

    public String getApprovedRejectedDate() {
        return approvedRejectedDate;
    }

    public void setApprovedRejectedDate(String approvedRejectedDate) {
        this.approvedRejectedDate = approvedRejectedDate;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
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
