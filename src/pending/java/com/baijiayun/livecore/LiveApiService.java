package com.baijiayun.livecore;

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

import iy.b0_2;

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

import uo.i_2;
import uo.l_2;
import uo.n_2;

public interface LiveApiService {

    /**
     * 获取房间广播
     */
    @FormUrlEncoded
    @POST("appapi/room/getRoomBroadcast")
    b0_2<LPShortResult<n_2>> getRoomBroadcast(@FieldMap() Map<String, String> params);

    /**
     * 进入教室
     */
    @FormUrlEncoded
    @POST("appapi/room/enter")
    b0_2<Response<LPShortResult<l_2>>> enterRoom(@FieldMap() Map<String, String> params);

    /**
     * 快速进入教室
     */

    @FormUrlEncoded
    @POST("appapi/room/quickenter")
    b0_2<Response<LPShortResult<l_2>>> quickEnterRoom(@FieldMap() Map<String, String> params);

    /**
     * 获取录制视频播放状态
     */
    @FormUrlEncoded
    @POST("appapi/room/getPlaybackStatus")
    b0_2<LPShortResult<LPPlaybackProcessStatusModel>> getPlaybackStatus(@FieldMap() Map<String, String> params);

    /**
     * 获取课件列表
     */
    @FormUrlEncoded
    @POST("appapi/doc/refreshDocList")
    b0_2<LPShortResult<Object>> refreshDocList(@FieldMap() Map<String, String> params);

    /**
     * 删除视频
     */
    @FormUrlEncoded
    @POST("appapi/doc/deleteVideo")
    b0_2<LPShortResult<n_2>> deleteVideo(@FieldMap() Map<String, String> params);

    /**
     * get 请求指定的 url 地址
     *
     * @param url    请求地址
     * @param params 查询参数
     */
    @GET
    b0_2<Void> requestUrl(@Url String url, @QueryMap Map<String, String> params);

    /**
     * get直接请求url地址
     *
     * @param url    请求地址
     * @param params 查询参数
     */
    @GET
    b0_2<Void> fetchUrl(@Url String url, @QueryMap Map<String, String> params);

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
    b0_2<LPShortResult<n_2>> getImage(@FieldMap() Map<String, String> params);


    /**
     * 获取云盘文件列表
     */
    @FormUrlEncoded
    @POST("appapi/doc/cloudFileListV2")
    b0_2<LPShortResult<LPResCloudFileAllModel>> getCloudFileListV2(@FieldMap() Map<String, String> params);


    /**
     * 删除云盘文件
     */
    @FormUrlEncoded
    @POST("appapi/doc/deleteCloudFile")
    b0_2<LPShortResult<Object>> deleteCloudFile(@FieldMap() Map<String, String> params);

    /**
     * 上传课件
     */
    @POST("appapi/doc/upload")
    b0_2<LPShortResult<LPUploadDocModel>> uploadDoc(@Body RequestBody body);

    /**
     * 上传云盘文件
     */
    @POST("appapi/doc/uploadCloudFile")
    b0_2<LPShortResult<LPCloudFileModel>> uploadCloudFile(@Body RequestBody body);

    /**
     * 上传作业
     */
    @POST("appapi/doc/uploadHomework")
    b0_2<LPShortResult<LPUploadHomeworkModel>> uploadHomework(@Body RequestBody body);

    /**
     * 删除作业
     */
    @FormUrlEncoded
    @POST("appapi/doc/deleteHomework")
    b0_2<LPShortResult<Object>> deleteHomework(@FieldMap() Map<String, String> params);

    /**
     * 下载作业
     */
    @FormUrlEncoded
    @POST("appapi/doc/downloadHomework")
    b0_2<LPShortResult<LPResDownloadBackModel>> downloadHomework(@FieldMap() Map<String, String> params);

    /**
     * 获取视频课件列表
     */
    @FormUrlEncoded
    @POST("appapi/doc/getVideoDocList")
    b0_2<LPShortResult<n_2>> getVideoDocList(@FieldMap() Map<String, String> params);

    /**
     * 上传临时图片
     */
    @POST("appapi/doc/uploadTemporaryImage")
    b0_2<LPShortResult<LPUploadDocModel>> uploadTemporaryImage(@Body RequestBody body);

    /**
     * 上传聊天文件
     */
    @POST("appapi/doc/uploadChatFile")
    b0_2<LPShortResult<LPUploadDocModel>> uploadChatFile(@Body RequestBody body);

    /**
     * 获取进度
     */
    @FormUrlEncoded
    @POST("appapi/doc/getProgress")
    b0_2<LPShortResult<n_2>> getProgress(@FieldMap() Map<String, String> params);

    /**
     * 获取进入教室的地址
     */
    @FormUrlEncoded
    @POST("web/room/getRoomEnterUrl")
    b0_2<LPShortResult<n_2>> getRoomEnterUrl(@FieldMap() Map<String, String> params);

    /**
     * 获取分会场信息
     */
    @FormUrlEncoded
    @POST("appapi/room/getRoomBranchHallInfo")
    b0_2<LPShortResult<n_2>> getRoomBranchHallInfo(@FieldMap() Map<String, String> params);

    /**
     * 上传检测数据
     */
    @POST("appapi/detection/upload")
    b0_2<LPShortResult<String>> uploadDetection(@Body RequestBody body);

    /**
     * 获取ppt笔记
     */
    @FormUrlEncoded
    @POST("appapi/doc/getPPTRemark")
    b0_2<LPShortResult<LPRemarkInfoModel>> getPPTRemark(@FieldMap() Map<String, String> params);

    /**
     * checkRecordStatus
     */
    @FormUrlEncoded
    @POST("appapi/room/checkRecordStatus")
    b0_2<LPShortResult<LPCheckRecordStatusModel>> checkRecordStatus(@FieldMap() Map<String, String> params);

    /**
     * getSelfStudyTip
     */
    @FormUrlEncoded
    @POST("appapi/room/getSelfStudyTip")
    b0_2<LPShortResult<n_2>> getSelfStudyTip(@FieldMap() Map<String, String> params);

    /**
     * createStudentReport
     */
    @GET("appapi/study_report/createStudentReport")
    b0_2<LPShortResult<n_2>> createStudentReport(@QueryMap Map<String, String> params);

    /**
     * studyReportList
     */
    @GET("appapi/study_report/studyReportList")
    b0_2<LPShortResult<n_2>> getStudyReportList(@QueryMap Map<String, String> params);

    /**
     * studyReportInfo
     */
    @GET("appapi/study_report/studyReportInfo")
    b0_2<LPShortResult<n_2>> getStudyReportInfo(@QueryMap Map<String, String> params);

    /**
     * taskStateSegmentInfo
     */
    @GET("appapi/task_state_segment/info")
    b0_2<LPShortResult<n_2>> getTaskStateSegmentInfo(@QueryMap Map<String, String> params);

    /**
     * 获取图文直播列表
     */
    @GET("appapi/room/getGraphicLiveList")
    b0_2<LPShortResult<LPGraphicLiveDataModel>> getGraphicLiveList(@QueryMap Map<String, String> params);

    /**
     * 向指定的 url 地址 post 请求体
     *
     * @param url 请求地址
     * @param obj 请求体
     */
    @POST
    b0_2<LPShortResult<Object>> postToUrl(@Url String url, @Body RequestBody obj);


    /**
     * 获取虚拟聊天 json 文件地址
     */
    @GET("appapi/room/getVirtualChatArtJsonFileUrl")
    b0_2<LPShortResult<LPChatFileModel>> getVirtualChatArtJsonFileUrl(@Query("room_id") long room_id,
                                                                      @Query("token") String token);


    /**
     * 检查是否需要填写问卷
     */
    @FormUrlEncoded
    @POST("appapi/questionnaire/isNeedFill")
    b0_2<LPShortResult<n_2>> isNeedFill(@FieldMap Map<String, String> params);

    /**
     * 保存提问数据
     */
    @POST("appapi/coach/storeQuestion")
    b0_2<LPShortResult<n_2>> storeQuestion(@Body RequestBody obj);

    /**
     * 获取教室基本信息
     */
    @FormUrlEncoded
    @POST("appapi/room/getEntranceInfo")
    b0_2<LPShortResult<n_2>> getEntranceInfo(@FieldMap() Map<String, String> params);

    /**
     * 获取未回答的问题
     */
    @FormUrlEncoded
    @POST("appapi/coach/getQuestionNotAnswer")
    b0_2<LPShortResult<LPStudyRoomQuestionModel>> getQuestionNotAnswer(@FieldMap() Map<String, String> params);

    /**
     * 获取提问和回答列表
     */
    @FormUrlEncoded
    @POST("appapi/coach/getQuestionAndAnswerList")
    b0_2<LPShortResult<List<LPStudyRoomQuestionModel>>> getQuestionAndAnswerList(@FieldMap() Map<String, String> params);

    /**
     * 撤回提问
     */
    @FormUrlEncoded
    @POST("appapi/coach/recallQuestion")
    b0_2<LPShortResult<n_2>> recallQuestion(@FieldMap() Map<String, String> params);

    /**
     * 试卷相关
     */
    @FormUrlEncoded
    @POST("web/quiz/saveQuiz")
    b0_2<LPShortResult<n_2>> saveQuiz(@FieldMap Map<String, String> params);

    /**
     * Like the other quiz calls, this posts under the web/ prefix instead of appapi/, still
     * relative to the same base URL.
     */
    @FormUrlEncoded
    @POST("web/quiz/listQuiz")
    b0_2<LPShortResult<LPQuizListModel>> listQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("web/quiz/deleteQuiz")
    b0_2<LPShortResult<n_2>> deleteQuiz(@FieldMap Map<String, String> params);

    /**
     * This call is not form-encoded. The RequestBody is passed through unchanged, so the caller
     * must set its content type and build any multipart parts.
     */
    @POST("web/quiz/importExcel")
    b0_2<LPShortResult<n_2>> importQuizExcel(@Body RequestBody obj);

    /**
     * getQuizInfo and getQuizDetail post to different endpoints but both parse into LPQuizModel.
     */
    @FormUrlEncoded
    @POST("web/quiz/getQuizInfo")
    b0_2<LPShortResult<LPQuizModel>> getQuizInfo(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("web/quiz/getQuizDetail")
    b0_2<LPShortResult<LPQuizModel>> getQuizDetail(@FieldMap Map<String, String> params);

    /**
     * The response carries an export URL, which is parsed into LPQuizUrlModel rather than returned
     * as a file body.
     */
    @FormUrlEncoded
    @POST("web/quiz/getExportUrl")
    b0_2<LPShortResult<LPQuizUrlModel>> getQuizExportUrl(@FieldMap Map<String, String> params);

    /* 体验报告 */
    @FormUrlEncoded
    @POST("web/course/getExpReportTask")
    b0_2<LPShortResult<LPExpReportTaskModel>> getExpReportTask(@FieldMap Map<String, String> params);

    /**
     * getExpReportProgress uses the same form-field convention as getExpReportTask.
     * saveAwardContact below also parses into LPExpReportProgressModel.
     */
    @FormUrlEncoded
    @POST("web/course/getExpReportProgress")
    b0_2<LPShortResult<LPExpReportProgressModel>> getExpReportProgress(@FieldMap Map<String, String> params);

    /* 预热视频 */
    @FormUrlEncoded
    @POST("appapi/video/getWarmingUpVideoList")
    b0_2<LPShortResult<LPWarmingUpVideoModel>> getWarmingUpVideoList(@FieldMap Map<String, String> params);

    /* 聊天快捷回复 */
    @FormUrlEncoded
    @POST("appapi/room/getChatQuickReplyList")
    b0_2<LPShortResult<n_2>> getChatQuickReplyList(@FieldMap Map<String, String> params);

    /* 获取配置的商品列表*/
    @FormUrlEncoded
    @POST("appapi/room/getRoomGoodsList")
    b0_2<LPShortResult<LPResSellProductModel>> getRoomGoodsList(@FieldMap Map<String, String> params);

    /* 获取商品信息*/
    @FormUrlEncoded
    @POST("appapi/room/getRoomGoodInfo")
    b0_2<LPShortResult<LPLiveProductModel>> getRoomGoodInfo(@FieldMap Map<String, String> params);

    /* 给商品排序*/
    @FormUrlEncoded
    @POST("appapi/room/sortRoomGoods")
    b0_2<LPShortResult<Boolean>> sortRoomGoods(@FieldMap Map<String, String> params);

    /* 直播卡片 */
    @FormUrlEncoded
    @POST("appapi/room/listLiveCard")
    b0_2<LPShortResult<LPLiveCardResModel>> listLiveCard(@Field("room_id") String roomId, @Field("id") String partnerId);

    /* 保存领奖联系方式 */
    @FormUrlEncoded
    @POST("web/award/saveAwardContact")
    b0_2<LPShortResult<LPExpReportProgressModel>> saveAwardContact(@FieldMap Map<String, String> params);

    /* 打赏 */
    @GET("appapi/reward/getRoomTodayReward")
    b0_2<LPShortResult<LPRewardCountResponse>> getRoomTodayReward(@Query("room_id") String room_id);

    /**
     * The static header "Mock: false" is added to every call of this method and to no other method
     * here. A null room_id is left out of the query string instead of being sent as "null", so the
     * request still goes out without it.
     */
    @GET("appapi/reward/getRewardConfig")
    @Headers("Mock: false")
    b0_2<LPShortResult<i_2>> getRewardConfig(@Query("room_id") String room_id);

    /**
     * The reward calls from here through sendReward are independent form posts. The interface
     * enforces no order between reading the account, creating an order, charging, checking the
     * phone code, polling pay status and sending.
     */
    @FormUrlEncoded
    @POST("appapi/reward/getUserAccount")
    b0_2<LPShortResult<n_2>> getUserAccount(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/reward/createOrder")
    b0_2<LPShortResult<n_2>> createRewardOrder(@FieldMap Map<String, String> params);

    /**
     * Unlike the neighbouring reward calls, charge parses its data into LPRechargeParamsModel.
     */
    @FormUrlEncoded
    @POST("appapi/reward/charge")
    b0_2<LPShortResult<LPRechargeParamsModel>> charge(@FieldMap Map<String, String> params);

    /**
     * This posts to the checkPhoneCodeAndroid path, while the method keeps the shorter name
     * checkPhoneCode.
     */
    @FormUrlEncoded
    @POST("appapi/reward/checkPhoneCodeAndroid")
    b0_2<LPShortResult<n_2>> checkPhoneCode(@FieldMap Map<String, String> params);

    /**
     * Each call makes one status request, and any repeated polling belongs to the caller.
     */
    @FormUrlEncoded
    @POST("appapi/reward/getPayStatus")
    b0_2<LPShortResult<n_2>> getPayStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appapi/reward/send")
    b0_2<LPShortResult<n_2>> sendReward(@FieldMap Map<String, String> params);

    /* 聊天上报*/
    @FormUrlEncoded
    @POST("appapi/room/roomChatReport")
    b0_2<LPShortResult<n_2>> reportRoomChat(@FieldMap Map<String, String> params);

    /* 红包 */
    @FormUrlEncoded
    @POST("web/red_package/create")
    b0_2<LPShortResult<PublishRedPacketModel>> createRedPacket(@FieldMap Map<String, String> params);

    /**
     * Grabbing a red packet posts to addPackageRecord and parses into RobRedPacketModel, separate
     * from createRedPacket's PublishRedPacketModel.
     */
    @FormUrlEncoded
    @POST("web/red_package/addPackageRecord")
    b0_2<LPShortResult<RobRedPacketModel>> addPackageRecord(@FieldMap Map<String, String> params);

    /**
     * The rank list is requested separately, so it can be fetched without adding a record first.
     */
    @FormUrlEncoded
    @POST("web/red_package/getPackageRankList")
    b0_2<LPShortResult<n_2>> getPackageRankList(@FieldMap Map<String, String> params);

    /* 上传设备信息*/
    @FormUrlEncoded
    @POST("appapi/detection/saveDeviceInfo")
    b0_2<Void> uploadDeviceInfo(@FieldMap Map<String, String> fields);
}
