/*
 * Holds a leave-graph reply: two totals and three breakdown lists (by department, by employee and
 * by designation). Gson fills each from its serialized key. The lists start as null and stay null
 * when the key is absent, while an empty JSON array yields an empty list, so callers check for
 * null before iterating.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveGraphResponse {

    /**
     * Both totals are boxed Integer, so an absent key reads back as null rather than 0, and the
     * class does not check them against the list contents.
     */
    @SerializedName("totalEmployees")
    @Expose
    private Integer totalEmployees;
    @SerializedName("totalLeaveCount")
    @Expose
    private Integer totalLeaveCount;
    @SerializedName("leavesByDeptViewModelsList")
    @Expose
    private List<LeafByDeptViewModelsList> leavesByDeptViewModelsList = null;
    @SerializedName("leavesTotalViewModelList")
    @Expose
    private List<LeafTotalViewModelList> leavesTotalViewModelList = null;
    @SerializedName("leavesByDesigViewModelsList")
    @Expose
    private List<LeafByDesigViewModelsList> leavesByDesigViewModelsList = null;

    public List<LeafByDeptViewModelsList> getLeavesByDeptViewModelsList() {
        return leavesByDeptViewModelsList;
    }

    public void setLeavesByDeptViewModelsList(List<LeafByDeptViewModelsList> leavesByDeptViewModelsList) {
        this.leavesByDeptViewModelsList = leavesByDeptViewModelsList;
    }

    public List<LeafTotalViewModelList> getLeavesTotalViewModelList() {
        return leavesTotalViewModelList;
    }

    public void setLeavesTotalViewModelList(List<LeafTotalViewModelList> leavesTotalViewModelList) {
        this.leavesTotalViewModelList = leavesTotalViewModelList;
    }

    public Integer getTotalLeaveCount() {
        return totalLeaveCount;
    }

    public void setTotalLeaveCount(Integer totalLeaveCount) {
        this.totalLeaveCount = totalLeaveCount;
    }

    public Integer getTotalEmployees() {
        return totalEmployees;
    }

    public void setTotalEmployees(Integer totalEmployees) {
        this.totalEmployees = totalEmployees;
    }


    public List<LeafByDesigViewModelsList> getLeavesByDesigViewModelsList() {
        return leavesByDesigViewModelsList;
    }

    public void setLeavesByDesigViewModelsList(List<LeafByDesigViewModelsList> leavesByDesigViewModelsList) {
        this.leavesByDesigViewModelsList = leavesByDesigViewModelsList;
    }

}
