/*
 * Gson fills one employee's directory fields by their serialized names. Only getters exist, so
 * values change only through parsing, and any key missing from the JSON leaves its field null.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee of the directory.
 */
public class AllEmployeeResponse {

    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    /**
     * emailId and companyEmailId map to different keys, so either can be null independently of the
     * other.
     */
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("companyEmailId")
    @Expose
    private String companyEmailId;
    @SerializedName("contact1")
    @Expose
    private String contact1;
    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("designationName")
    @Expose
    private String designationName;
    @SerializedName("photoPath")
    @Expose
    private String photoPath;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getCompanyEmailId() {
        return companyEmailId;
    }

    public String getContact1() {
        return contact1;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDesignationName() {
        return designationName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

}
