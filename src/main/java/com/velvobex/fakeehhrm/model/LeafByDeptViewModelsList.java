/*
 * Gson maps a department name and its leave count. leaveCount is a boxed Integer, which is null
 * when the JSON omits it, so unboxing it would throw.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Leaves of one department in LeaveGraphResponse.
 */
public class LeafByDeptViewModelsList {

    @SerializedName("departmentName")
    @Expose
    private String departmentName;
    @SerializedName("leaveCount")
    @Expose
    private Integer leaveCount;

    public String getDepartmentName() {
        return departmentName;
    }

    public Integer getLeaveCount() {
        return leaveCount;
    }

}
