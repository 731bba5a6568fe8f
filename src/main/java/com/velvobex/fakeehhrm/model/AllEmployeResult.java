/*
 * Holds a decoded employee list and a maxEmpId value. Gson fills each field by its serialized key,
 * and an absent key leaves that field null, so callers check the list before iterating.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllEmployeResult {

    @SerializedName("employeeList")
    @Expose
    private List<AllEmployeeResponse> employeeList = null;
    @SerializedName("maxEmpId")
    @Expose
    private Integer maxEmpId;

    public List<AllEmployeeResponse> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<AllEmployeeResponse> employeeList) {
        this.employeeList = employeeList;
    }

    public Integer getMaxEmpId() {
        return maxEmpId;
    }

    public void setMaxEmpId(Integer maxEmpId) {
        this.maxEmpId = maxEmpId;
    }

}
