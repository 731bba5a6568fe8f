/*
 * Wraps a reply made of an isError flag, a message and a list of EmployeeOffModel entries.
 * APIService decodes both getOffEmployees and getBirthdays into this type.
 */
package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeOffResponse {

    /**
     * Boxed Boolean: an absent key leaves null, and unboxing that in a condition throws
     * NullPointerException, which Boolean.TRUE.equals(getIsError()) avoids.
     */
    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private List<EmployeeOffModel> result = null;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public void setIsError(Boolean isError) {
        this.isError = isError;
    }

    public List<EmployeeOffModel> getResult() {
        return result;
    }

    public void setResult(List<EmployeeOffModel> result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
