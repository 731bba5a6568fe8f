/*
 * Reads the server root from the hrm.server system property. It must end in a slash, since api/ is
 * appended directly.
 */
package com.velvobex.fakeehhrm.api;

public class APIUrl {

   public static final String BASE_URL = System.getProperty("hrm.server", "https://hrm.example:534/") + "api/";

    public static final String IMAGE_URL = System.getProperty("hrm.server", "https://hrm.example:534/");



    public static final  Boolean isLog=false;

}
