/*
 * Gson fills the holiday's name and its date. The date stays a String, so readers must parse it
 * themselves.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One holiday; holidayDate is yyyy-MM-dd'T'HH:mm:ss.
 */
public class HolidayResponse {

    @SerializedName("holiday")
    @Expose
    private String holiday;
    @SerializedName("holidayDate")
    @Expose
    private String holidayDate;

    public String getHoliday() {
        return holiday;
    }

    public String getHolidayDate() {
        return holidayDate;
    }

}
