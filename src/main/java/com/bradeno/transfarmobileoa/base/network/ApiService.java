/*
 * Declares the server's HTTP endpoints for Retrofit, which builds the implementation and returns
 * each result as a Call to execute or enqueue. Paths are relative and resolve against the base URL
 * of the Retrofit instance. The third/api endpoints choose an action with a fixed method= query
 * and mostly pass the token as a query parameter, so Retrofit appends further parameters with &;
 * most etransfarOA endpoints send it as a token header instead. @Query values go in the URL even
 * on POST, @Field values go in a form body, and null query, field or header values are left out.
 */
package com.bradeno.transfarmobileoa.base.network;

import android.support.annotation.NonNull;

import com.bradeno.transfarmobileoa.common.beans.CommonResponse;
import com.bradeno.transfarmobileoa.common.beans.CommonResponseJson;
import com.bradeno.transfarmobileoa.common.webview.WhiteListConfig;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactCareResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactDetailResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactsResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.OrganizationalStructureResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchDepartmentsResultResponse;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectFrequentContactsResponse;
import com.bradeno.transfarmobileoa.module.contacttree.bean.ContactTreeResponse;
import com.bradeno.transfarmobileoa.module.group.bean.IMUserInfo;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.AllInvoicesResponse;
import com.bradeno.transfarmobileoa.module.invoiceassistant.bean.InvoiceDetailResponse;
import com.bradeno.transfarmobileoa.module.login.bean.BindInfoResponse;
import com.bradeno.transfarmobileoa.module.login.bean.GetCodeResponse;
import com.bradeno.transfarmobileoa.module.login.bean.LoginResponse;
import com.bradeno.transfarmobileoa.module.main.bean.NewsResponseBean;
import com.bradeno.transfarmobileoa.module.message.bean.MessageGoupResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MessageSettingResponse;
import com.bradeno.transfarmobileoa.module.message.bean.MsgSubListResponse;
import com.bradeno.transfarmobileoa.module.message.bean.ScheduleDetailRsponse;
import com.bradeno.transfarmobileoa.module.mine.beans.UploadImgResponse;
import com.bradeno.transfarmobileoa.module.nim.search.bean.SearchResultResponseBean;
import com.bradeno.transfarmobileoa.module.nim.team.bean.IMUserSelectInfo;
import com.bradeno.transfarmobileoa.module.nim.team.bean.UnreadResponse;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleCreateResponse;
import com.bradeno.transfarmobileoa.module.schedule.bean.ScheduleResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorInfResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorListResponse;
import com.bradeno.transfarmobileoa.module.visitor.bean.VisitorRequest;
import com.bradeno.transfarmobileoa.module.work.bean.AllAppResponse;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAppResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Form-encoded: login("u", "p", "1.0") posts userName=u&passWord=p&version=1.0 in the body,
     * not in the URL.
     */
    @POST("third/api/login.do?method=login")
    @FormUrlEncoded
    Call<LoginResponse> login(@Field("userName") String userName, @Field("passWord") String passWord,@Field("version") String version);

    /**
     * Authorization settings and requests go through authorization.do, with the token in the
     * query.
     */
    @POST("third/api/authorization.do?method=setting")
    Call<CommonResponseJson> setAuthorizationSetting(@Query("token") String token, @Query("fdType") String fdType, @Query("fdCheck") String fdCheck, @Query("fdId") String fdId);

    @POST("third/api/authorization.do?method=apply")
    Call<CommonResponseJson> applyAuthorization(@Query("token") String token, @Query("fdType") String fdType, @Query("fdUserId") String fdUserId);

    @POST("third/api/calendar.do?method=calendarData")
    Call<ScheduleResponse> getCalendarData(@Query("token") String token, @Query("fdStart") String fdStart, @Query("fdEnd") String fdEnd, @Query("uId") String uId);

    /**
     * All ten values travel in the URL query, with an empty POST body.
     */
    @POST("third/api/calendar.do?method=createCalendar")
    Call<ScheduleCreateResponse> createCalendar(@Query("token") String token, @Query("fdAllday") String fdAllday, @Query("fdDocSubject") String fdDocSubject, @Query("fdLocation") String fdLocation, @Query("fdDocContent") String fdDocContent, @Query("fdStartTime") String fdStartTime, @Query("fdEndTime") String fdEndTime, @Query("fdDocOwnerIds") String fdDocOwnerIds, @Query("fdType") String fdType, @Query("fdRemind") String fdRemind);

    /**
     * Same parameters as createCalendar, plus fdId of the entry being changed.
     */
    @POST("third/api/calendar.do?method=updateCalendar")
    Call<ScheduleCreateResponse> updateCalendar(@Query("token") String token, @Query("fdId") String fdId, @Query("fdAllday") String fdAllday, @Query("fdDocSubject") String fdDocSubject, @Query("fdLocation") String fdLocation, @Query("fdDocContent") String fdDocContent, @Query("fdStartTime") String fdStartTime, @Query("fdEndTime") String fdEndTime, @Query("fdDocOwnerIds") String fdDocOwnerIds, @Query("fdType") String fdType, @Query("fdRemind") String fdRemind);

    /**
     * For example, deleteCalendar("t", "42") requests
     * third/api/calendar.do?method=delCalendar&token=t&fdId=42.
     */
    @POST("third/api/calendar.do?method=delCalendar")
    Call<CommonResponseJson> deleteCalendar(@Query("token") String token, @Query("fdId") String fdId);

    /**
     * The calendar variants of the contact endpoints below add fdType to the request.
     */
    @POST("third/api/calendar.do?method=correlationDept")
    Call<OrganizationalStructureResponse> getCalendarDepartments(@Query("token") String token, @Query("fdType") String fdType);

    @POST("third/api/calendar.do?method=queryContacts")
    Call<SearchContactsResultResponse> searchCalendarContacts(@Query("token") String token, @Query("queryInfo") String queryInfo, @Query("fdType") String fdType);

    /**
     * Returns the children of node fdId in the calendar tree; getContactChildren does the same
     * without fdType.
     */
    @POST("third/api/calendar.do?method=queryChildren")
    Call<ContactTreeResponse> getCalendarChildren(@Query("token") String token, @Query("fdId") String fdId, @Query("fdType") String fdType);

    @POST("third/api/calendar.do?method=frequentContacts")
    Call<SelectFrequentContactsResponse> getCalendarFrequentContacts(@Query("token") String token, @Query("fdType") String fdType);

    @POST("third/api/calendar.do?method=getCalendarDetail")
    Call<ScheduleDetailRsponse> getScheduleDetail(@Query("token") String token ,@Query("fdId") String fdId);

    /**
     * Page number and size are strings named pageno and rowsize here, while other endpoints use
     * pageNo/rowSize or pageNum/pageSize; each name must match its server parameter exactly.
     */
    @POST("third/api/contact.do?method=queryContacts")
    Call<SearchContactsResultResponse> searchContacts(@Query("token") String token, @Query("pageno") String pageno, @Query("rowsize") String rowsize, @Query("queryInfo") String queryInfo, @Query("queryType") String queryType);

    /**
     * The NoNum variants take the same parameters under a different method= value.
     */
    @POST("third/api/contact.do?method=queryContactsNoNum")
    Call<SearchContactsResultResponse> searchContactsNoNum(@Query("token") String token, @Query("pageno") String pageno, @Query("rowsize") String rowsize, @Query("queryInfo") String queryInfo, @Query("queryType") String queryType);

    @POST("third/api/contact.do?method=queryChildren")
    Call<ContactTreeResponse> getContactChildren(@Query("token") String token, @Query("fdId") String fdId);

    @POST("third/api/contact.do?method=correlationDept")
    Call<OrganizationalStructureResponse> getCorrelatedDepartments(@Query("token") String token);

    /**
     * Same URL as searchContacts; only the response type differs, so the body is parsed as
     * department results.
     */
    @POST("third/api/contact.do?method=queryContacts")
    Call<SearchDepartmentsResultResponse> searchDepartments(@Query("token") String token, @Query("pageno") String pageno, @Query("rowsize") String rowsize, @Query("queryInfo") String queryInfo, @Query("queryType") String queryType);

    /**
     * Same URL as searchContactsNoNum, parsed as department results.
     */
    @POST("third/api/contact.do?method=queryContactsNoNum")
    Call<SearchDepartmentsResultResponse> searchDepartmentsNoNum(@Query("token") String token, @Query("pageno") String pageno, @Query("rowsize") String rowsize, @Query("queryInfo") String queryInfo, @Query("queryType") String queryType);

    @POST("third/api/contact.do?method=personDetail")
    Call<ContactDetailResponse> getPersonDetail(@Query("token") String token, @Query("fdId") String fdId);

    @POST("third/api/contact.do?method=frequentContacts")
    Call<FrequentContactsResponse> getFrequentContacts(@Query("token") String token);

    @POST("third/api/contact.do?method=addcare")
    Call<ContactCareResponse> addContactCare(@Query("token") String token, @Query("fdId") String fdId, @Query("type") String type);

    /**
     * The only GET here; the token still goes in the query.
     */
    @GET("third/api/news.do?method=carouselList")
    Call<NewsResponseBean> getCarouselNews(@Query("token") String token);

    /**
     * sendVerificationCode, getVerificationCode and checkVerificationCode share notify.do and
     * differ only in the method= value.
     */
    @POST("third/api/notify.do?method=sendCode")
    Call<CommonResponseJson> sendVerificationCode(@Query("token") String token, @Query("phoneNum") String phoneNum, @Query("code") String code);

    @POST("third/api/notify.do?method=getCode")
    Call<GetCodeResponse> getVerificationCode(@Query("token") String token);

    /**
     * Parameter order here is token, code, phoneNum, unlike the token, phoneNum, code order of
     * sendVerificationCode; arguments are matched by position.
     */
    @POST("third/api/notify.do?method=checkCode")
    Call<CommonResponseJson> checkVerificationCode(@Query("token")String token,@Query("code") String code, @Query("phoneNum") String phoneNum);

    /**
     * setLocation and setWorkPhone share this URL and differ only in the query parameters they
     * send.
     */
    @POST("third/api/login.do?method=setingLocation")
    Call<BindInfoResponse> setLocation(@Query("token") String token, @Query("fdProvince") String fdProvince, @Query("fdCity") String fdCity, @Query("fdCounty") String fdCounty, @Query("fdLocation") String fdLocation);

    @POST("third/api/login.do?method=setingLocation")
    Call<BindInfoResponse> setWorkPhone(@Query("token") String token, @Query("fdWorkPhone") String fdWorkPhone);

    /**
     * 上传头像
     */
    @POST("third/api/login.do?method=uploadHeadimage")
    @Multipart
    Call<UploadImgResponse> uploadHeadImage(@Part("token") @NonNull RequestBody token, @Part("file\"; filename=\"file.png\"") RequestBody file);


    @POST("third/api/message.do?method=messageInfo")
    Call<MessageResponse> getMessageInfo(@Query("token") String token, @Query("fdId") String fdId);

    /**
     * Returns the same response type as markAllMessagesRead below.
     */
    @POST("third/api/message.do?method=messageSeting")
    Call<MessageSettingResponse> setMessageSetting(@Query("token") String token, @Query("fdId") String fdId, @Query("fdState") String fdState);

    @POST("third/api/message.do?method=messagReadAll")
    Call<MessageSettingResponse> markAllMessagesRead(@Query("token") String token);

    /**
     * The etransfarOA endpoints start here; this message group still sends the token as a query
     * parameter.
     */
    @POST("etransfarOA/a/app/message/group/sublist")
    Call<MsgSubListResponse> getMessageSubList(@Query("token") String token, @Query("type") String type, @Query("pageNo") String pageNo, @Query("rowSize") String rowSize);

    @POST("etransfarOA/a/app/message/groupList")
    Call<MessageGoupResponse> getMessageGroups(@Query("token") String token);

    /**
     * types is a single string, and CommonResponse is used here without a type argument.
     */
    @POST("etransfarOA/a/app/message/settingGroup")
    Call<CommonResponse> setMessageGroupSetting(@Query("token") String token, @Query("types") String types, @Query("state") String state);

    /**
     * The token goes in a header, while queryValue, type and the page values are query parameters.
     */
    @POST("etransfarOA/a/api/oa/im/account/getPersonOrGroup")
    Call<SearchResultResponseBean> searchPersonOrGroup(@Header("token") String token, @Query("queryValue") String queryValue, @Query("type") String type, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Takes no token; the QR type, uuid, params and phone number all go in the query.
     */
    @POST("etransfarOA/app/qrcode/loadCode")
    Call<CommonResponse<Object>> loadQrCode(@Query("qrType") String qrType, @Query("uuid") String uuid, @Query("params") String params,@Query("phoneNum") String phoneNum);

    @POST("etransfarOA/a/app/modole/manage/allModule")
    Call<AllAppResponse> getAllModules(@Query("token") String token);

    @POST("etransfarOA/a/app/modole/manage/whiteList")
    Call<WhiteListConfig> getWhiteList(@Header("token") String token);

    /**
     * Token header only; the path ends with a slash, which Retrofit keeps as written.
     */
    @POST("etransfarOA/api/app/module/manage/")
    Call<WorkAppResponse> getWorkApps(@Header("token") String token);

    @POST("etransfarOA/a/oa/invoice/api/get")
    Call<InvoiceDetailResponse> getInvoiceDetail(@Query("token") String token, @Query("id") String id);

    /**
     * Invoices are addressed by id, and the token is a query parameter even under etransfarOA.
     */
    @POST("etransfarOA/a/oa/invoice/api/del")
    Call<CommonResponse> deleteInvoice(@Query("token") String token, @Query("id") String id);

    /**
     * Mixes a token header with mid, tid and from as query parameters.
     */
    @POST("etransfarOA/a/api/oa/im/getReadList")
    Call<UnreadResponse> getReadList(@Header("token") String token, @Query("mid") String mid, @Query("tid") String tid, @Query("from") String from);

    @POST("etransfarOA/a/api/org/addressBook/findAddressBookPersonByFdNos")
    Call<FrequentContactsResponse> findAddressBookPersons(@Header("token") String token, @Query("fdNos") String fdNos);

    /**
     * The caller builds the whole multipart body, so every part, including any token, comes from
     * it; no other parameters are added.
     */
    @POST("etransfarOA/a/oa/feedback/api/save")
    Call<CommonResponse<Object>> saveFeedback(@Body MultipartBody partList);

    /**
     * The VisitorRequest object is turned into the request body by the Retrofit instance's
     * converter.
     */
    @POST("etransfarOA/a/oa/visit/api/save")
    Call<CommonResponse<Object>> saveVisit(@Header("token") String token, @Body VisitorRequest visitorRequest);

    /**
     * Every filter is a query parameter; passing null leaves that filter out of the URL.
     */
    @POST("etransfarOA/a/oa/visit/api/list")
    Call<VisitorListResponse> getVisitorList(@Header("token") String token, @Query("pageNo") String pageNo, @Query("rowSize") String rowSize, @Query("visitState") String visitState, @Query("visitType") String visitType, @Query("visitorCompany") String visitorCompany, @Query("visitorName") String visitorName, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("masterName") String masterName);

    @POST("etransfarOA/a/oa/visit/api/del")
    Call<CommonResponse<Object>> deleteVisit(@Header("token") String token, @Query("ids") String ids);

    @POST("oa/visit/msg/reSend")
    Call<CommonResponse<Object>> resendVisitMessage(@Header("token") String token, @Query("id") String id);

    @POST("etransfarOA/a/oa/visit/api/getObj")
    Call<VisitorInfResponse> getVisitorInfo(@Header("token") String token, @Query("id") String id);

    /**
     * Form-encoded, so unlike most endpoints the token travels in the body.
     */
    @FormUrlEncoded
    @POST("etransfarOA/a/oa/invoice/api/allList")
    Call<AllInvoicesResponse> getAllInvoices(@Field("token") String token, @Field("pageNo") String pageNo, @Field("rowSize") String rowSize, @Field("queryValue") String queryValue);

    /**
     * Same fields as getAllInvoices; only the path differs.
     */
    @FormUrlEncoded
    @POST("etransfarOA/a/oa/invoice/api/oftenList")
    Call<AllInvoicesResponse> getOftenInvoices(@Field("token") String token, @Field("pageNo") String pageNo, @Field("rowSize") String rowSize, @Field("queryValue") String queryValue);

    /**
     * Same URL as the next method; the two differ only in the type the response is parsed into.
     */
    @POST("etransfarOA/a/api/oa/im/account/getUserInfo")
    Call<IMUserInfo> getIMUserInfo(@Header("token") String token, @Query("fdNos") String fdNos);

    @POST("etransfarOA/a/api/oa/im/account/getUserInfo")
    Call<IMUserSelectInfo> getIMUserSelectInfo(@Header("token") String token, @Query("fdNos") String fdNos);

    @POST("etransfarOA/a/api/oa/im/initTeamInfo")
    Call<CommonResponseJson> initTeamInfo(@Header("token") String token, @Query("teamId") String teamId,@Query("members") String members);

    @POST("etransfarOA/a/api/oa/im/updateTeamStatus")
    Call<CommonResponseJson> updateTeamStatus(@Header("token") String token, @Query("teamId") String teamId);
}
