/*
 * Holds one per-designation leave entry (a count plus the designation's name and id), used as the
 * element type of LeaveGraphResponse's leavesByDesigViewModelsList.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeafByDesigViewModelsList {

    /**
     * Integer rather than int, so a missing or JSON-null count reads back as null. A fractional
     * number such as 1.5 here makes Gson fail the whole decode.
     */
    @SerializedName("leaveCount")
    @Expose
    private Integer leaveCount;
    @SerializedName("designationName")
    @Expose
    private String designationName;
    @SerializedName("designationId")
    @Expose
    private Integer designationId;

    public Integer getDesignationId() {
        return designationId;
    }

    public void setDesignationId(Integer designationId) {
        this.designationId = designationId;
    }

    public Integer getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(Integer leaveCount) {
        this.leaveCount = leaveCount;
    }

    public String getDesignationName() {
        return designationName;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }
}
