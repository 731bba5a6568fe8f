/*
 * Holds one per-employee leave entry, the element type of LeaveGraphResponse's
 * leavesTotalViewModelList. The id, count and name are typed fields; the remaining five are
 * declared Object.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeafTotalViewModelList {

    @SerializedName("employeeId")
    @Expose
    private Integer employeeId;
    @SerializedName("leaveCount")
    @Expose
    private Integer leaveCount;
    /**
     * Object-typed, so Gson picks the Java type from the JSON token: a string becomes String, a
     * number Double, an object a map, an array a list, and null stays null. Callers check with
     * instanceof before casting, and this applies to every Object field here.
     */
    @SerializedName("gender")
    @Expose
    private Object gender;
    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    @SerializedName("photoPath")
    @Expose
    private Object photoPath;
    /**
     * If sent as a JSON number, contact1 arrives as a Double, so 12345 reads back as 12345.0 and
     * toString() gives "12345.0", not "12345".
     */
    @SerializedName("contact1")
    @Expose
    private Object contact1;
    @SerializedName("designation")
    @Expose
    private Object designation;
    @SerializedName("dateOfBirth")
    @Expose
    private Object dateOfBirth;

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(Integer leaveCount) {
        this.leaveCount = leaveCount;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public Object getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(Object photoPath) {
        this.photoPath = photoPath;
    }

    public Object getContact1() {
        return contact1;
    }

    public void setContact1(Object contact1) {
        this.contact1 = contact1;
    }

    public Object getDesignation() {
        return designation;
    }

    public void setDesignation(Object designation) {
        this.designation = designation;
    }

    public Object getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Object dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
}
