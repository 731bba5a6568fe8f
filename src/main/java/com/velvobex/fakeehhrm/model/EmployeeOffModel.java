/*
 * Gson maps the name, designation, contact, photo path and birth date of one listed employee. Only
 * getters exist, and absent keys stay null.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee on leave today, or with a birthday this month.
 */
public class EmployeeOffModel {

    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    /**
     * This key is designation, while AllEmployeeResponse reads designationName, so the two classes
     * parse different JSON shapes.
     */
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("contact1")
    @Expose
    private String contact1;
    @SerializedName("photoPath")
    @Expose
    private String photoPath;
    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getContact1() {
        return contact1;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

}
