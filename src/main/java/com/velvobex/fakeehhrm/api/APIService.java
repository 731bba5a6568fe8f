/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface that Api turns into a working
 * client rooted at APIUrl.BASE_URL. Each method returns a Call that does nothing until the caller
 * runs execute() or enqueue(). A Call can run only once, so a retry needs clone(). JsonObject
 * bodies are written as JSON by the Gson converter, which also decodes each reply into the model
 * type named in the Call. Apart from userLogin and userLeaveRequest, every method takes the
 * Authorization value as its first argument and sends it unchanged.
 */
package com.velvobex.fakeehhrm.api;

import com.velvobex.fakeehhrm.model.AllEmployeeModel;
import com.velvobex.fakeehhrm.model.ApplyLeaveResponse;
import com.velvobex.fakeehhrm.model.DepartmentGraphModel;
import com.velvobex.fakeehhrm.model.EmployeeOffResponse;
import com.velvobex.fakeehhrm.model.HolidayModel;
import com.velvobex.fakeehhrm.model.LeaveApproveRejectModel;
import com.velvobex.fakeehhrm.model.LeaveDeatilResponse;
import com.velvobex.fakeehhrm.model.LeaveGraphModel;
import com.velvobex.fakeehhrm.model.LeaveMasterResponse;
import com.velvobex.fakeehhrm.model.LoginModel;
import com.velvobex.fakeehhrm.model.NotificationModel;
import com.velvobex.fakeehhrm.model.ProfileModel;
import com.velvobex.fakeehhrm.model.ResponseModel;
import com.velvobex.fakeehhrm.model.SandWitchResponse;
import com.velvobex.fakeehhrm.model.UserLeaveRequest;
import com.velvobex.fakeehhrm.model.VersionCheckModel;
import com.velvobex.fakeehhrm.model.ViewUserAllLeaveModel;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIService {


    /**
     * Only this method sets Content-Type explicitly; the others get the type the Gson converter
     * attaches to the body. It sends no Authorization header.
     */
    @Headers("Content-Type: application/json")
    @POST("login/login")
    Call<LoginModel> userLogin(@Body JsonObject jsonBody);

    @GET("employee/getallEmployees")
    Call<AllEmployeeModel> getAllEmployees(@Header("Authorization") String header);

    /**
     * The String body also goes through the Gson converter, so it is sent as a quoted JSON string
     * literal, not as raw JSON text.
     */
    @POST("getleavemasterbyid")
    Call<UserLeaveRequest> userLeaveRequest (@Body String jsonBody);

    @POST("leave/leaverequests")
    Call<LeaveDeatilResponse> leaveRequest( @Header("Authorization") String header,@Body JsonObject jsonBody) ;

    @POST("leave/approveleave")
    Call<LeaveApproveRejectModel> acceptLeaveRequest(@Header("Authorization") String header, @Body JsonObject jsonBody) ;


    @POST("leave/rejectleave")
    Call<LeaveApproveRejectModel> rejectLeaveRequest(@Header("Authorization") String header, @Body JsonObject jsonBody) ;



    @POST("leave/getleavemasterbyid")
    Call<LeaveMasterResponse> leaveMasterSummary(@Header("Authorization") String header, @Body JsonObject jsonBody) ;

    @POST("leave/leaveemptoday")
    Call<EmployeeOffResponse> getOffEmployees(@Header("Authorization") String header) ;

    @POST("employee/getemployeebyid")
    Call<ProfileModel> getUserProfile(@Header("Authorization") String header, @Body JsonObject jsonBody) ;


    @POST("leave/getleavedetailsbyid")
    Call<ViewUserAllLeaveModel> userappliedleave(@Header("Authorization") String header, @Body JsonObject jsonBody) ;


    @POST("leave/cancelpendingleave")
    Call<ResponseModel> cancelPendingLeave(@Header("Authorization") String header, @Body JsonObject jsonBody) ;

    /**
     * Decoded as SandWitchResponse, the same reply type that applySandwitchRule uses.
     */
    @POST("employee/changepassword")
    Call<SandWitchResponse> changepassword(@Header("Authorization") String header, @Body JsonObject jsonBody) ;

    @POST("leave/checksandwichrule")
    Call<SandWitchResponse> applySandwitchRule(@Header("Authorization") String header, @Body JsonObject jsonBody) ;


    @POST("leave/insertleavedetails")
    Call<ApplyLeaveResponse> appyleave( @Header("Authorization") String header, @Body JsonObject jsonBody) ;

    @GET("leave/getallholiday")
    Call<HolidayModel> getAllHolidays(@Header("Authorization") String header) ;
    
    /**
     * Uses the same path as getAllEmployees but decodes the reply as NotificationModel, so only
     * the keys NotificationModel maps are kept.
     */
    @GET("employee/getallEmployees")
    Call<NotificationModel> getAllNotificatios(@Header("Authorization") String header) ;


    @GET("fcm/checkforceupdate")
    Call<VersionCheckModel> getCheckVersion(@Header("Authorization") String header) ;



    /**
     * Both fcm calls return the raw ResponseBody with no conversion. The caller must read and
     * close it, or OkHttp does not release the connection.
     */
    @POST("fcm/register")
    Call<ResponseBody> getFcmNotification(@Header("Authorization") String header,@Body JsonObject jsonBody);

    @POST("fcm/send")
    Call<ResponseBody> getFcmNotificationSend(@Header("Authorization") String header,@Body JsonObject jsonBody);

    /**
     * Reuses EmployeeOffResponse as its reply type and, like getOffEmployees, posts an empty body.
     */
    @POST("leave/birthday")
    Call<EmployeeOffResponse> getBirthdays(@Header("Authorization") String header) ;


    @POST("leave/getleavegraphdetails")
    Call<LeaveGraphModel> getLeaveGraph(@Header("Authorization") String header, @Body JsonObject jsonBody);


    @POST("leave/getleavecountbydepart")
    Call<DepartmentGraphModel> departmentwiseLeavegraph(@Header("Authorization") String header, @Body JsonObject jsonBody);

}
