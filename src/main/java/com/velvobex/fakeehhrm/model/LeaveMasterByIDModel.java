/*
 * Holds the allocation list that ApplyLeaveActivity reads from the first result entry. masterList
 * stays null when the key is absent.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An employee's leave allocations.
 */
public class LeaveMasterByIDModel {

    @SerializedName("masterList")
    @Expose
    private ArrayList<MasterList> masterList = null;

    public ArrayList<MasterList> getMasterList() {
        return masterList;
    }

}
