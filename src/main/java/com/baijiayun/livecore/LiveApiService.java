/*
 * Declares the HTTP endpoints a live-classroom client calls, as a Retrofit service interface:
 * Retrofit builds the implementation at runtime, and each method maps to one request whose
 * relative path is resolved against the base URL the service was created with. Most methods send
 * form-encoded POST fields from a string map, upload methods pass a prebuilt RequestBody, and
 * several read endpoints use GET with a query map. Replies are decoded into the LPShortResult
 * envelope, holding either a typed model or raw Gson JsonObject, JsonElement or JsonArray data
 * that the caller parses itself. Four methods take a caller-chosen address through @Url, and
 * downloadFile returns a Call marked @Streaming, so the file is read from the network as the
 * caller consumes it instead of being buffered whole. The interface itself keeps no state.
 */
package com.baijiayun.livecore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import com.baijiayun.livecore.models.LPChatFileModel;
import com.baijiayun.livecore.models.LPCheckRecordStatusModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPQuizListModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPQuizUrlModel;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.PublishRedPacketModel;
import com.baijiayun.livecore.models.RobRedPacketModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPResCloudFileAllModel;
import com.baijiayun.livecore.models.file.homework.LPResDownloadBackModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.models.httpresponse.LPLiveCardResModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardCountResponse;
import com.baijiayun.livecore.models.roomresponse.LPExpReportProgressModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportTaskModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.network.model.LPShortResult;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;


import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;


/**
 * Method bodies come from Retrofit's proxy, so the annotations are the whole contract: changing a
 * path string, a field name or a return type changes the request sent or how the reply is decoded.
 * An invalid combination of annotations raises an exception when the method is first invoked, or
 * when the service is created if eager validation is on. enterRoom and quickEnterRoom wrap the
 * envelope in Response so callers can read the HTTP status and headers along with the body. The
 * other Observable methods emit just the decoded body and report a non-2xx status as an error.
 */
public interface LiveApiService {

    /**
     * 获取房间广播
     */
    @FormUrlEncoded
    @POST("appapi/room/getRoomBroadcast")
    Observable<LPShortResult<JsonObject>> getRoomBroadcast(@FieldMap() Map<String, String> params);

    /**
     * 进入教室
     */
    @FormUrlEncoded
    @POST("appapi/room/enter")
    Observable<Response<LPShortResult<JsonElement>>> enterRoom(@FieldMap() Map<String, String> params);

    /**
     * 快速进入教室
     */

    @FormUrlEncoded
    @POST("appapi/room/quickenter")
    Observable<Response<LPShortResult<JsonElement>>> quickEnterRoom(@FieldMap() Map<String, String> params);

    /**
     * 获取录制视频播放状态
     */
    @FormUrlEncoded
    @POST("appapi/room/getPlaybackStatus")
    Observable<LPShortResult<LPPlaybackProcessStatusModel>> getPlaybackStatus(@FieldMap() Map<String, String> params);

    /**
     * 获取课件列表
     */
    @FormUrlEncoded
    @POST("appapi/doc/refreshDocList")
    Observable<LPShortResult<Object>> refreshDocList(@FieldMap() Map<String, String> params);

    /**
     * 删除视频
     */
    @FormUrlEncoded
    @POST("appapi/doc/deleteVideo")
    Observable<LPShortResult<JsonObject>> deleteVideo(@FieldMap() Map<String, String> params);

    /**
     * get 请求指定的 url 地址
     *
     * @param url    请求地址
     * @param params 查询参数
     */
    @GET
    Observable<Void> requestUrl(@Url String url, @QueryMap Map<String, String> params);

    /**
     * get直接请求url地址
     *
     * @param url    请求地址
     * @param params 查询参数
     */
    @GET
    Observable<Void> fetchUrl(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 以流的方式下载文件
     *
     * @param fileUrl 文件地址
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 获取图片
     */
    @FormUrlEncoded
    @POST("appapi/doc/getImage")
    Observable<LPShortResult<JsonObject>> getImage(@FieldMap() Map<String, String> params);


    /**
     * 获取云盘文件列表
     */
    @FormUrlEncoded
    @POST("appapi/doc/cloudFileListV2")
    Observable<LPShortResult<LPResCloudFileAllModel>> getCloudFileListV2(@FieldMap() Map<String, String> params);


    /**
     * 删除云盘文件
     */
    @FormUrlEncoded
    @POST("appapi/doc/deleteCloudFile")
    Observable<LPShortResult<Object>> deleteCloudFile(@FieldMap() Map<String, String> params);

    /**
     * 上传课件
     */
    @POST("appapi/doc/upload")
    Observable<LPShortResult<LPUploadDocModel>> uploadDoc(@Body RequestBody body);

    /**
     * 上传云盘文件
     */
    @POST("appapi/doc/uploadCloudFile")
    Observable<LPShortResult<LPCloudFileModel>> uploadCloudFile(@Body RequestBody body);

    /**
     * 上传作业
     */
    @POST("appapi/doc/uploadHomework")
    Observable<LPShortResult<LPUploadHomeworkModel>> uploadHomework(@Body RequestBody body);

    /**
     * 删除作业
     */
    @FormUrlEncoded
    @POST("appapi/doc/deleteHomework")
    Observable<LPShortResult<Object>> deleteHomework(@FieldMap() Map<String, String> params);

    /**
     * 下载作业
     */
    @FormUrlEncoded
    @POST("appapi/doc/downloadHomework")
    Observable<LPShortResult<LPResDownloadBackModel>> downloadHomework(@FieldMap() Map<String, String> params);

    /**
     * 获取视频课件列表
     */
    @FormUrlEncoded
    @POST("appapi/doc/getVideoDocList")
    Observable<LPShortResult<JsonObject>> getVideoDocList(@FieldMap() Map<String, String> params);

    /**
     * 上传临时图片
     */
    @POST("appapi/doc/uploadTemporaryImage")
    Observable<LPShortResult<LPUploadDocModel>> uploadTemporaryImage(@Body RequestBody body);

    /**
     * 上传聊天文件
     */
    @POST("appapi/doc/uploadChatFile")
    Observable<LPShortResult<LPUploadDocModel>> uploadChatFile(@Body RequestBody body);

    /**
     * 获取进度
     */
    @FormUrlEncoded
    @POST("appapi/doc/getProgress")
    Observable<LPShortResult<JsonObject>> getProgress(@FieldMap() Map<String, String> params);

    /**
     * 获取进入教室的地址
     */
    @FormUrlEncoded
    @POST("web/room/getRoomEnterUrl")
    Observable<LPShortResult<JsonObject>> getRoomEnterUrl(@FieldMap() Map<String, String> params);

    /**
     * 获取分会场信息
     */
    @FormUrlEncoded
    @POST("appapi/room/getRoomBranchHallInfo")
    Observable<LPShortResult<JsonObject>> getRoomBranchHallInfo(@FieldMap() Map<String, String> params);

    /**
     * 上传检测数据
     */
    @POST("appapi/detection/upload")
    Observable<LPShortResult<String>> uploadDetection(@Body RequestBody body);

    /**
     * 获取ppt笔记
     */
    @FormUrlEncoded
    @POST("appapi/doc/getPPTRemark")
    Observable<LPShortResult<LPRemarkInfoModel>> getPPTRemark(@FieldMap() Map<String, String> params);

    /**
     * checkRecordStatus
     */
    @FormUrlEncoded
    @POST("appapi/room/checkRecordStatus")
    Observable<LPShortResult<LPCheckRecordStatusModel>> checkRecordStatus(@FieldMap() Map<String, String> params);

    /**
     * getSelfStudyTip
     */
    @FormUrlEncoded
    @POST("appapi/room/getSelfStudyTip")
    Observable<LPShortResult<JsonObject>> getSelfStudyTip(@FieldMap() Map<String, String> params);

    /**
     * createStudentReport
     */
    @GET("appapi/study_report/createStudentReport")
    Observable<LPShortResult<JsonObject>> createStudentReport(@QueryMap Map<String, String> params);

    /**
     * studyReportList
     */
    @GET("appapi/study_report/studyReportList")
    Observable<LPShortResult<JsonObject>> getStudyReportList(@QueryMap Map<String, String> params);

    /**
     * studyReportInfo
     */
    @GET("appapi/study_report/studyReportInfo")
    Observable<LPShortResult<JsonObject>> getStudyReportInfo(@QueryMap Map<String, String> params);

    /**
     * taskStateSegmentInfo
     */
    @GET("appapi/task_state_segment/info")
    Observable<LPShortResult<JsonObject>> getTaskStateSegmentInfo(@QueryMap Map<String, String> params);

    /**
     * 获取图文直播列表
     */
    @GET("appapi/room/getGraphicLiveList")
    Observable<LPShortResult<LPGraphicLiveDataModel>> getGraphicLiveList(@QueryMap Map<String, String> params);

    /**
     * 向指定的 url 地址 post 请求体
     *
     * @param url 请求地址
     * @param obj 请求体
     */
    @POST
    Observable<LPShortResult<Object>> postToUrl(@Url String url, @Body RequestBody obj);


    /**
     * 获取虚拟聊天 json 文件地址
     */
    @GET("appapi/room/getVirtualChatArtJsonFileUrl")
    Observable<LPShortResult<LPChatFileModel>> getVirtualChatArtJsonFileUrl(@Query("room_id") long room_id,
                                                                      @Query("token") String token);


    /**
     * 检查是否需要填写问卷
     */
    @FormUrlEncoded
    @POST("appapi/questionnaire/isNeedFill")
    Observable<LPShortResult<JsonObject>> isNeedFill(@FieldMap Map<String, String> params);

    /**
     * 保存提问数据
     */
    @POST("appapi/coach/storeQuestion")
    Observable<LPShortResult<JsonObject>> storeQuestion(@Body RequestBody obj);

    /**
     * 获取教室基本信息
     */
    @FormUrlEncoded
    @POST("appapi/room/getEntranceInfo")
    Observable<LPShortResult<JsonObject>> getEntranceInfo(@FieldMap() Map<String, String> params);

    /**
     * 获取未回答的问题
     */
    @FormUrlEncoded
    @POST("appapi/coach/getQuestionNotAnswer")
    Observable<LPShortResult<LPStudyRoomQuestionModel>> getQuestionNotAnswer(@FieldMap() Map<String, String> params);

    /**
     * 获取提问和回答列表
     */
    @FormUrlEncoded
    @POST("appapi/coach/getQuestionAndAnswerList")
    Observable<LPShortResult<List<LPStudyRoomQuestionModel>>> getQuestionAndAnswerList(@FieldMap() Map<String, String> params);

    /**
     * 撤回提问
     */
    @FormUrlEncoded
    @POST("appapi/coach/recallQuestion")
    Observable<LPShortResult<JsonObject>> recallQuestion(@FieldMap() Map<String, String> params);

    /**
     * 试卷相关
     */
    @FormUrlEncoded
    @POST("web/quiz/saveQuiz")
    Observable<LPShortResult<JsonObject>> saveQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("web/quiz/listQuiz")
    Observable<LPShortResult<LPQuizListModel>> listQuiz(@FieldMap Map<String, String> params);

    /**
     * The reply stays a raw JsonObject, so any outcome data beyond the envelope has to be read by
     * key at the call site.
     */
    @FormUrlEncoded
    @POST("web/quiz/deleteQuiz")
    Observable<LPShortResult<JsonObject>> deleteQuiz(@FieldMap Map<String, String> params);

    @POST("web/quiz/importExcel")
    Observable<LPShortResult<JsonObject>> importQuizExcel(@Body RequestBody obj);

    /**
     * Decodes into the same LPQuizModel as getQuizDetail. The two differ only by endpoint path, so
     * the server decides how much of the quiz each one fills in.
     */
    @FormUrlEncoded
    @POST("web/quiz/getQuizInfo")
    Observable<LPShortResult<LPQuizModel>> getQuizInfo(@FieldMap Map<String, String> params);


    /**
     * Callers depend on LPQuizModel's field names matching the JSON keys this endpoint returns.
     * Any field the reply omits keeps the model's default value after decoding.
     */
    @FormUrlEncoded
    @POST("web/quiz/getQuizDetail")
    Observable<LPShortResult<LPQuizModel>> getQuizDetail(@FieldMap Map<String, String> params);

    /**
     * Returns an LPQuizUrlModel carrying an export address rather than the exported file. Fetching
     * that address is a separate request, such as through downloadFile or fetchUrl.
     */
    @FormUrlEncoded
    @POST("web/quiz/getExportUrl")
    Observable<LPShortResult<LPQuizUrlModel>> getQuizExportUrl(@FieldMap Map<String, String> params);

    /* 体验报告 */
    @FormUrlEncoded
    @POST("web/course/getExpReportTask")
    Observable<LPShortResult<LPExpReportTaskModel>> getExpReportTask(@FieldMap Map<String, String> params);

    /**
     * Pairs with getExpReportTask above: both post form fields under web/course, and this one
     * decodes into LPExpReportProgressModel.
     */
    @FormUrlEncoded
    @POST("web/course/getExpReportProgress")
    Observable<LPShortResult<LPExpReportProgressModel>> getExpReportProgress(@FieldMap Map<String, String> params);

    /* 预热视频 */
    @FormUrlEncoded
    @POST("appapi/video/getWarmingUpVideoList")
    Observable<LPShortResult<LPWarmingUpVideoModel>> getWarmingUpVideoList(@FieldMap Map<String, String> params);

    /* 聊天快捷回复 */
    @FormUrlEncoded
    @POST("appapi/room/getChatQuickReplyList")
    Observable<LPShortResult<JsonObject>> getChatQuickReplyList(@FieldMap Map<String, String> params);

    /* 获取配置的商品列表*/
    @FormUrlEncoded
    @POST("appapi/room/getRoomGoodsList")
    Observable<LPShortResult<LPResSellProductModel>> getRoomGoodsList(@FieldMap Map<String, String> params);

    /* 获取商品信息*/
    @FormUrlEncoded
    @POST("appapi/room/getRoomGoodInfo")
    Observable<LPShortResult<LPLiveProductModel>> getRoomGoodInfo(@FieldMap Map<String, String> params);

    /* 给商品排序*/
    @FormUrlEncoded
    @POST("appapi/room/sortRoomGoods")
    Observable<LPShortResult<Boolean>> sortRoomGoods(@FieldMap Map<String, String> params);

    /* 直播卡片 */
    @FormUrlEncoded
    @POST("appapi/room/listLiveCard")
    Observable<LPShortResult<LPLiveCardResModel>> listLiveCard(@Field("room_id") String roomId, @Field("id") String partnerId);

    /* 保存领奖联系方式 */
    @FormUrlEncoded
    @POST("web/award/saveAwardContact")
    Observable<LPShortResult<LPExpReportProgressModel>> saveAwardContact(@FieldMap Map<String, String> params);

    /* 打赏 */
    @GET("appapi/reward/getRoomTodayReward")
    Observable<LPShortResult<LPRewardCountResponse>> getRoomTodayReward(@Query("room_id") String room_id);

    @GET("appapi/reward/getRewardConfig")
    @Headers("Mock: false")
    Observable<LPShortResult<JsonArray>> getRewardConfig(@Query("room_id") String room_id);

    /**
     * Same form-field pattern as the other reward calls. The account data comes back as an untyped
     * JsonObject, so the keys the caller reads are not checked by any model class.
     */
    @FormUrlEncoded
    @POST("appapi/reward/getUserAccount")
    Observable<LPShortResult<JsonObject>> getUserAccount(@FieldMap() Map<String, String> params);

    /**
     * The reply is a raw JsonObject holding the created order. Its contents feed later reward
     * calls such as charge, getPayStatus and sendReward only through the caller, since this
     * interface keeps nothing between calls.
     */
    @FormUrlEncoded
    @POST("appapi/reward/createOrder")
    Observable<LPShortResult<JsonObject>> createRewardOrder(@FieldMap Map<String, String> params);

    /**
     * Unlike the neighbouring reward calls, the reply is decoded into LPRechargeParamsModel, so a
     * change in the server's JSON keys shows up as empty fields rather than as a parse error.
     */
    @FormUrlEncoded
    @POST("appapi/reward/charge")
    Observable<LPShortResult<LPRechargeParamsModel>> charge(@FieldMap Map<String, String> params);

    /**
     * The map is typed String to Object, so each value is turned into a form field through
     * Retrofit's string conversion, which is toString by default. For example, a value of 1234 is
     * sent as "1234", and null values are still rejected.
     */
    @FormUrlEncoded
    @POST("appapi/reward/checkPhoneCodeAndroid")
    Observable<LPShortResult<JsonObject>> checkPhoneCode(@FieldMap Map<String, Object> params);

    /**
     * Form-encoded POST with a string map. The status comes back inside a JsonObject, and
     * interpreting it, including whether to poll again, is left to the caller.
     */
    @FormUrlEncoded
    @POST("appapi/reward/getPayStatus")
    Observable<LPShortResult<JsonObject>> getPayStatus(@FieldMap Map<String, String> params);

    /**
     * Like checkPhoneCode, this takes Object values that Retrofit converts to strings. Numeric
     * amounts therefore reach the server in their toString form, for example 0.5 as "0.5".
     */
    @FormUrlEncoded
    @POST("appapi/reward/send")
    Observable<LPShortResult<JsonObject>> sendReward(@FieldMap Map<String, Object> params);

    /* 聊天上报*/
    @FormUrlEncoded
    @POST("appapi/room/roomChatReport")
    Observable<LPShortResult<JsonObject>> reportRoomChat(@FieldMap Map<String, String> params);

    /* 红包 */
    @FormUrlEncoded
    @POST("web/red_package/create")
    Observable<LPShortResult<PublishRedPacketModel>> createRedPacket(@FieldMap Map<String, String> params);

    /**
     * Records a grab attempt on a red packet and decodes the reply into RobRedPacketModel. The
     * packet is the one created earlier through createRedPacket, with its identifiers carried in
     * the caller's form fields.
     */
    @FormUrlEncoded
    @POST("web/red_package/addPackageRecord")
    Observable<LPShortResult<RobRedPacketModel>> addPackageRecord(@FieldMap Map<String, String> params);

    /**
     * The ranking is returned as a raw JsonObject, so the list layout is read by key in the
     * calling code rather than mapped to a model.
     */
    @FormUrlEncoded
    @POST("web/red_package/getPackageRankList")
    Observable<LPShortResult<JsonObject>> getPackageRankList(@FieldMap Map<String, String> params);

    /* 上传设备信息*/
    @FormUrlEncoded
    @POST("appapi/detection/saveDeviceInfo")
    Observable<Void> uploadDeviceInfo(@FieldMap Map<String, String> fields);
}
