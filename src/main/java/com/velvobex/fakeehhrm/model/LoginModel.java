package com.velvobex.fakeehhrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of login/login: the result carries the token.
 */
public class LoginModel {

    @SerializedName("isError")
    @Expose
    private Boolean isError;
    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsError() {
        return isError;
    }

    public Result getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public static class Result {

        @SerializedName("token")
        @Expose
        private String token;

        /**
         * Empty when the user name or password is wrong.
         */
        public String getToken() {
            return token;
        }
    }

}
