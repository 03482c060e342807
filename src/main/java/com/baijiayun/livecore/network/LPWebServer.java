/*
 * Wraps the Retrofit LiveApiService with one method per live-room server call. The constructor
 * builds an OkHttp client with header, exception and optional logging and mock interceptors, then
 * a Retrofit instance that uses the shared Gson converter. Each request method packs its arguments
 * into a string map, a map derived from a model's JSON, or a multipart body, calls one apiService
 * endpoint, and maps the LPShortResult envelope to a value. Upload methods merge a progress stream
 * with the response stream. The only mutable state is dualTeacher: setDualTeacher writes it and
 * enterRoomByCode reads it, so the setter must run first to affect that request.
 */
package com.baijiayun.livecore.network;

import androidx.annotation.Nullable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.bjyutils.encrypt.MD5Utils;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.LiveApiService;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.LPChatFileModel;
import com.baijiayun.livecore.models.LPCheckRecordStatusModel;
import com.baijiayun.livecore.models.LPDocumentImageModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPProductLinkClickEventModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPResponseWithProgressMergedModel;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.LPStudyRoomNote;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.PublishRedPacketModel;
import com.baijiayun.livecore.models.RobRedPacketModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPResCloudFileAllModel;
import com.baijiayun.livecore.models.file.homework.LPResDownloadBackModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.models.httpresponse.LPLiveCardResModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardCountResponse;
import com.baijiayun.livecore.models.livereward.LPRewardModel;
import com.baijiayun.livecore.models.livereward.LPRewardResultModel;
import com.baijiayun.livecore.models.request.LPReqCloudDeleteModel;
import com.baijiayun.livecore.models.request.LPReqCloudFileAllModel;
import com.baijiayun.livecore.models.request.LPReqDeviceInfoModel;
import com.baijiayun.livecore.models.request.LPReqEnterRoomModel;
import com.baijiayun.livecore.models.request.LPReqLotteryResultModel;
import com.baijiayun.livecore.models.request.LPReqRedPacketModel;
import com.baijiayun.livecore.models.request.LPReqStartRechargeModel;
import com.baijiayun.livecore.models.request.LPSDKReportModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportProgressModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportTaskModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.livecore.models.studyreport.LPStudyReportInfo;
import com.baijiayun.livecore.network.retrofit.interceptor.HeaderInterceptor;
import com.baijiayun.livecore.network.retrofit.interceptor.MockInterceptor;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.HttpException;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.OkHttpHelper;
import com.baijiayun.network.ProgressRequestBody;
import com.baijiayun.network.interceptor.GlobalExceptionInterceptor;
import com.baijiayun.network.model.LPShortResult;
import com.baijiayun.network.model.ProgressModel;




import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;






/**
 * Holds the one apiService built in the constructor; every request method goes through it, so the
 * interceptors and converters set up there apply to all calls made by this class.
 */
public class LPWebServer {
    /**
     * Retrofit proxy created once per instance; being public, callers can also reach endpoints
     * directly without the envelope mapping done by the methods below.
     */
    public final LiveApiService apiService;
    /**
     * Formatter for the yyyy-MM-dd HH:mm:ss send_time field in reportMessage, built with the
     * device's default locale when the server object is constructed.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Holds 0 or 1 and is sent as dual_teacher only by enterRoomByCode; setDualTeacher is the only
     * method here that writes it.
     */
    public int dualTeacher = 0;

    /**
     * Unwraps the envelope for enterRoom and enterRoomByCode: a null body raises
     * IllegalStateException, and data that is not a JSON object (an array, a primitive, JsonNull
     * or Java null) raises HttpException carrying the server's errNo and message; inside map,
     * either one reaches subscribers as onError.
     */
    public final JsonObject unwrapResponse(Response<LPShortResult<JsonElement>> res) {
        JsonObject data;
        // The header comes from the raw OkHttp response, which is separate from the parsed body,
        // so it can be read before the body checks.
        String specialEnv = res.raw().headers().get("special-env");
        LPShortResult<JsonElement> body = res.body();
        if (body == null) {
            throw new IllegalStateException("response is null");
        }
        if (!(body.data instanceof JsonObject)) {
            throw new HttpException(body.errNo, body.message);
        }
        data = (JsonObject) body.data;
        // A present, non-empty special-env header is copied into the returned object as
        // special_environment, mutating the parsed body; e.g. header value X yields
        // data.special_environment = "X".
        if (!TextUtils.isEmpty(specialEnv)) {
            data.addProperty("special_environment", specialEnv);
        }
        return data;
    }

    public LPWebServer(Context context, String baseUrl) {
        // Built before the client so the final field is set; it is only used later by
        // reportMessage.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // setup okhttp
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder(OkHttpClientSingleton.getInstance());
        // Starts from the shared singleton client's settings; application interceptors run in the
        // order added, so headers are applied first, then the global exception interceptor, then
        // logging and mock when present.
        builder.addInterceptor(new HeaderInterceptor(context));
        builder.addInterceptor(new GlobalExceptionInterceptor());
        // logger
        if (LPLogger.enable) {
            // Body-level logging and the mock interceptor are attached only when LPLogger.enable
            // is true at construction; changing the flag later does not alter this already-built
            // client.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
            builder.addInterceptor(new MockInterceptor(context));
        }
        OkHttpClient okHttpClient = builder.build();
        // Retrofit asks call adapter factories in the order they were added, so
        // EmptyResponseCallAdapterFactory gets the first chance before the RxJava2 adapter; bodies
        // are parsed with the shared LPJsonUtils.gson instance.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(new EmptyResponseCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(LPJsonUtils.gson))
                .client(okHttpClient)
                .build();
        apiService = retrofit.create(LiveApiService.class);
    }

    /// live room APIs:

    public Observable<JsonObject> enterRoom(LPReqEnterRoomModel reqEnterRoomModel) {
        // Request fields come from the model's JSON form; small_course_supports_audition is then
        // forced to 1, overriding any value the model produced, and dual_teacher is not added on
        // this path.
        Map<String, String> params = LPJsonUtils.convertRequestJsonToMap(reqEnterRoomModel);
        params.put("small_course_supports_audition", "1");
        return apiService.enterRoom(params)
                .map(this::unwrapResponse)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * Builds the quick-enter parameters by hand: avatar and customStr are sent only when
     * non-empty, the capability flags are fixed to 1, and dual_teacher reflects the last
     * setDualTeacher call, or 0 if it was never called.
     */
    public Observable<JsonObject> enterRoomByCode(String code, String userName, String avatar, String customStr) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("user_name", userName);
        if (!TextUtils.isEmpty(avatar)) {
            params.put("user_avatar", avatar);
        }
        params.put("supports_audition", "1");
        params.put("small_course_supports_audition", "1");
        params.put("support_tencent_webrtc", "1");
        params.put("dual_teacher", String.valueOf(dualTeacher));
        params.put("support_live_sell", "1");
        params.put("support_brtc", "1");
        params.put("always_return_lamp", "1");
        if (!TextUtils.isEmpty(customStr)) {
            params.put("customstr", customStr);
        }
        return apiService.quickEnterRoom(params)
                .map(this::unwrapResponse)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<ProgressModel> downloadFile(String url, File file) {
        // When file is an existing directory, the target becomes a child named by the MD5 hex of
        // the URL, so the same URL maps to the same file in that directory; otherwise file itself
        // is the target. Progress is reported through OkHttpHelper.
        return OkHttpHelper.getObservableOfDownloadProgress(apiService.downloadFile(url), file.isDirectory() ? new File(file, OkHttpHelper.md5Hex(url)) : file);
    }

    public Observable<LPDocumentImageModel> getDocumentImages(String roomId, String roomToken, String fileId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", roomToken);
        params.put("fids", fileId);
        return apiService.getImage(params)
                .map(response -> {
                    // Takes the first element of data[fileId] as the image model; a missing key or
                    // an empty array throws inside map, which subscribers receive as onError.
                    JsonObject item = response.data.getAsJsonObject().get(fileId).getAsJsonArray().get(0).getAsJsonObject();
                    return LPJsonUtils.parseJsonObject(item, LPDocumentImageModel.class);
                })
                .compose(RxUtils.observableIO2Main());
    }


    public Observable<LPRemarkInfoModel> getRemarkInfo(String roomId, String roomToken, String fid) {
        Map<String, String> params = new HashMap<>();
        params.put("fid", roomId);
        params.put("room_id", roomToken);
        params.put("token", fid);
        return apiService.getPPTRemark(params)
                .map(response -> response.data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * Unlike most methods here, returns the whole LPShortResult, so callers see errNo and message
     * alongside the data.
     */
    public Observable<LPShortResult<JsonObject>> getDocumentList(String roomId, String roomToken, String fileId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", roomToken);
        params.put("fids", fileId);
        params.put("room_id", roomId);
        return apiService.getProgress(params).compose(RxUtils.observableIO2Main());
    }

    public Observable<LPUploadDocModel> uploadDocumentImage(String roomId, String roomToken, String path) {
        File file = new File(path);
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", roomToken);
        // Sent as multipart with the file in the Filedata part labelled as an image; room_id and
        // token travel as plain form fields.
        RequestBody requestBody = OkHttpHelper.createMultiRequestBody(params, "Filedata", file, OkHttpHelper.MEDIA_TYPE_IMAGE);
        return apiService.uploadChatFile(requestBody).map(response -> response.data).compose(RxUtils.observableIO2Main());
    }

    public Observable<LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>> uploadDocumentWithProgress(String roomToken, String path) {
        File file = new File(path);
        Map<String, String> params = new HashMap<>();
        params.put("token", roomToken);

        // One ProgressRequestBody feeds both streams: its progress Observable reports bytes while
        // apiService.uploadDoc sends that same body, and each side fills only its half of the
        // merged model, leaving the other half null.
        ProgressRequestBody requestBody = OkHttpHelper.createProgressRequestBody(params,
                "Filedata",
                file,
                OkHttpHelper.MEDIA_TYPE_IMAGE);

        // debounce(100 ms) emits an item only after 100 ms without a newer one, so bursts of
        // progress collapse to the latest value; the last item, usually the response, is still
        // emitted after the quiet period or when the merged stream completes.
        return Observable.merge(
                requestBody.getProgressObservable()
                        .map(model -> new LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>(model, null)),
                apiService.uploadDoc(requestBody)
                        .map(response -> new LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>(null, response.data))
        )
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<String> testUploadNetSpeed(File file) {
        // An empty field map means the body carries only the file, under the upload_net_test part
        // name; the emitted value is the envelope's data string.
        RequestBody requestBody = OkHttpHelper.createWithMultiForm(new HashMap<>(), "upload_net_test", file, OkHttpHelper.MEDIA_TYPE_STREAM);
        return apiService.uploadDetection(requestBody)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPExpReportTaskModel> getExpReportTask(long refId, String token) {

        Map<String, String> params = new HashMap<>();
        // refId is sent as room_id in its decimal form.
        params.put("room_id", String.valueOf(refId));
        params.put("token", token);

        return apiService.getExpReportTask(params)
                .map(response -> response.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<Boolean> publishGoodsList(String roomId, String goodsList) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("goods_list", goodsList);
        // partner_label is always sent with the fixed value business.
        params.put("partner_label", "business");
        return apiService.sortRoomGoods(params).map(result -> result.data).compose(RxUtils.observableIO2Main());
    }

    public Observable<LPResponseWithProgressMergedModel<ProgressModel, LPUploadHomeworkModel>> uploadHomeworkWithProgress(String token, String roomId, String path, LPUploadHomeworkUserModel user) {
        File file = new File(path);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("room_id", roomId);
        params.put("user_number", user.getUserNumber());
        params.put("user_name", user.getUserName());
        // user_role is the numeric code of the user's type; user and its type must be non-null,
        // because all three fields are read before any request is made.
        params.put("user_role", String.valueOf(user.getUserType().getType()));

        ProgressRequestBody requestBody = OkHttpHelper.createProgressRequestBody(params, "Filedata", file, OkHttpHelper.MEDIA_TYPE_STREAM);
        // Same merge-and-debounce pattern as uploadDocumentWithProgress, but the file part uses
        // the stream media type and the response half holds LPUploadHomeworkModel.
        return Observable.merge(
                requestBody.getProgressObservable()
                        .map(model -> new LPResponseWithProgressMergedModel<ProgressModel, LPUploadHomeworkModel>(model, null)),
                apiService.uploadHomework(requestBody)
                        .map(response -> new LPResponseWithProgressMergedModel<ProgressModel, LPUploadHomeworkModel>(null, response.data)))
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPCheckRecordStatusModel> getCheckRecordStatus(String roomId) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf on a String returns it unchanged, except that null becomes the text
        // "null".
        params.put("room_id", String.valueOf(roomId));
        return apiService.checkRecordStatus(params).map(response -> response.data).compose(RxUtils.observableIO2Main());
    }

    public Observable<LPPlaybackProcessStatusModel> getPlaybackProcessStatus(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        return apiService.getPlaybackStatus(params).map(response -> response.data).compose(RxUtils.observableIO2Main());
    }

    public Observable<Integer> getTaskStatus(String taskNo) {
        Map<String, String> params = new HashMap<>();
        params.put("task_no", taskNo);
        // Reads data.task_status as an int; a missing field makes get return null, and the
        // resulting exception is delivered as onError.
        return apiService.getTaskStateSegmentInfo(params).map(response -> response.data.get("task_status").getAsInt())
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<List<LPMediaCoursewareModel>> getMediaCoursewareList(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        return apiService.getVideoDocList(params).map(response -> {
            List<LPMediaCoursewareModel> result = new ArrayList<>();
            // Each element of data.list is converted with the shared Gson; an empty list yields an
            // empty result, while a missing list throws into onError.
            JsonArray array = response.data.getAsJsonArray("list");
            for (JsonElement item : array) {
                LPMediaCoursewareModel model = LPJsonUtils.gson.fromJson(item, LPMediaCoursewareModel.class);
                result.add(model);
            }
            return result;
        }).compose(RxUtils.observableIO2Main());
    }

    /**
     * Returns the raw envelope with a JSON array payload for an arbitrary URL, without any
     * unwrapping.
     */
    public Observable<LPShortResult<JsonArray>> getRawResponse(String url) {
        return apiService.getRewardConfig(url).compose(RxUtils.observableIO2Main());
    }

    public Observable<LPUploadDocModel> uploadCoursewareFile(String roomId, String roomToken, String path) {
        File file = new File(path);
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", roomToken);
        // Same multipart shape as uploadDocumentImage, but posted through
        // apiService.uploadTemporaryImage.
        RequestBody requestBody = OkHttpHelper.createMultiRequestBody(params, "Filedata", file, OkHttpHelper.MEDIA_TYPE_IMAGE);
        return apiService.uploadTemporaryImage(requestBody).map(response -> response.data).compose(RxUtils.observableIO2Main());
    }

    public Observable<String> getTaskNumber(String roomToken, String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", roomToken);
        // Emits data.task_no as a string; a missing field throws into onError.
        return apiService.createStudentReport(params).map(response -> response.data.get("task_no").getAsString()).compose(RxUtils.observableIO2Main());
    }

    public Observable<String> getQuestionUrl(String classId, String uuid, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", classId);
        params.put("uuid", uuid);
        params.put("token", token);
        return apiService.isNeedFill(params).map(response -> {
            // A non-zero errNo short-circuits to an empty string instead of an error, and
            // is_need_fill being false also yields an empty string, so only a required fill
            // returns question_url.
            if (response.errNo != 0) {
                return "";
            }
            JsonObject result = response.data;
            if (result.get("is_need_fill").getAsBoolean()) {
                return result.get("question_url").getAsString();
            } else {
                return "";
            }
        }).compose(RxUtils.observableIO2Main());
    }

    public Observable<LPWarmingUpVideoModel> getWarmingUpVideo(String classId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", classId);
        params.put("token", token);
        return apiService.getWarmingUpVideoList(params).map(response -> response.data).compose(RxUtils.observableIO2Main());
    }

    public Observable<LPLiveCardResModel> getLiveCard(String classId, String token) {
        // classId and token are passed as separate call arguments rather than through a parameter
        // map.
        return apiService.listLiveCard(classId, token).map(response -> response.data).compose(RxUtils.observableIO2Main());
    }

    public Observable<LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>> uploadPptFile(String token, String path, boolean isAnim) {
        File file = new File(path);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // ppt_animation is added only when isAnim is true, so otherwise the field is absent rather
        // than 0, unlike uploadCloudFile, which always sends 1 or 0.
        if (isAnim) {
            params.put("ppt_animation", "1");
        }
        ProgressRequestBody requestBody = OkHttpHelper.createProgressRequestBody(params, "Filedata", file, OkHttpHelper.MEDIA_TYPE_STREAM);
        return Observable.merge(
                requestBody.getProgressObservable()
                        .map(model -> new LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>(model, null)),
                apiService.uploadDoc(requestBody)
                        .map(response -> new LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>(null, response.data)))
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<List<LPStudyReportModel>> getStudyReportList(String roomId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        // Only the first page of up to 40 entries is requested by this method.
        params.put("page", "1");
        params.put("page_size", "40");
        // The date is today on the device clock, formatted yyyy-MM-dd in the default locale with a
        // new formatter on each call.
        params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        return apiService.getStudyReportList(params).map(response -> {
            List<LPStudyReportModel> models = new ArrayList<>();
            JsonArray dataArray = response.data.getAsJsonArray("list");
            for (JsonElement item : dataArray) {
                LPStudyReportModel model = LPJsonUtils.gson.fromJson(item, LPStudyReportModel.class);
                models.add(model);
            }
            return models;
        }).compose(RxUtils.observableIO2Main());
    }

    // 获取课堂提问/作业/测验模块界面
    public Observable<LPQuizModel> getExamQuiz(String userNumber, long roomId, LPConstants.LPExamQuizType type, long refId, String token) {

        Map<String, String> params = new HashMap<>();
        params.put("user_number", userNumber);
        params.put("quiz_id", String.valueOf(roomId));
        // type is sent as the enum's numeric code rather than its name.
        params.put("type", String.valueOf(type.getType()));
        params.put("room_id", String.valueOf(refId));
        params.put("token", token);

        return apiService.getQuizDetail(params).map(response -> response.data).compose(RxUtils.observableIO2Main());
    }

    public Observable<Boolean> confirmRoomAction(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);

        // Any successful response maps to true; failures arrive only as onError, so false is never
        // emitted.
        return apiService.refreshDocList(params).map(result -> true)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPRewardCountResponse> getRewardCount(String refId) {

        // refId is passed directly as a call argument, with no parameter map.
        return apiService.getRoomTodayReward(refId)
                .map(response -> response.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<String> getBroadcastRoomId(String roomId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        // Emits data.broadcast_room_id as a string; a missing field throws into onError.
        return apiService.getRoomBroadcast(params)
                .map(response -> response.data.get("broadcast_room_id").getAsString())
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPResponseWithProgressMergedModel<ProgressModel, LPCloudFileModel>> uploadCloudFile(String token, String roomId, LPUploadingDocumentModel document) {
        // A null document, or one whose getSelf is null, returns an empty Observable that
        // completes without emitting, so subscribers see neither progress nor an error.
        if (document == null || document.getSelf() == null) {
            return Observable.empty();
        }
        File file = new File(document.getFilePath());
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("room_id", roomId);
        params.put("user_number", document.getSelf().getNumber());
        // ppt_animation is always sent here, as 1 or 0.
        params.put("ppt_animation", document.isAnimPPT() ? "1" : "0");
        // The file goes in the attachment part with stream type; progress and response are then
        // merged and debounced like the other uploads.
        ProgressRequestBody requestBody = OkHttpHelper.createProgressRequestBody(params, "attachment", file, OkHttpHelper.MEDIA_TYPE_STREAM);
        return Observable.merge(
                requestBody.getProgressObservable()
                        .map(model -> new LPResponseWithProgressMergedModel<ProgressModel, LPCloudFileModel>(model, null)),
                apiService.uploadCloudFile(requestBody)
                        .map(response -> new LPResponseWithProgressMergedModel<ProgressModel, LPCloudFileModel>(null, response.data))
        )
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(RxUtils.observableIO2Main());
    }

    //获取体验课堂进度
    public Observable<LPExpReportProgressModel> getExpReportProgress(long refId, String token) {

        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(refId));
        params.put("token", token);

        return apiService.getExpReportProgress(params)
                .map(response -> response.data)
                .compose(RxUtils.observableIO2Main());
    }

    // 获取某一个问题的信息
    public Observable<LPQuizModel> getQuizInfo(String partnerId, long roomId, long quizId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("user_number", partnerId);
        params.put("quiz_id", String.valueOf(roomId));
        params.put("room_id", String.valueOf(quizId));
        params.put("token", token);
        return apiService.getQuizInfo(params).map(response -> response.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<String> loginWithPhoneCode(String phoneNumber, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone_number", phoneNumber);
        params.put("code", code);

        // Uses an Object-valued map; the emitted value is data.user_token as a string, and a
        // missing token throws into onError.
        return apiService.checkPhoneCode(params).map(result -> {
            JsonObject resultJson = result.data;
            return resultJson.get("user_token").getAsString();
        }).compose(RxUtils.observableIO2Main());
    }

    /**
     * @param roomId      课堂id
     * @param phoneNumber 手机号
     */
    public Observable<Boolean> verifyPhoneNumber(String roomId, String phoneNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("phone_number", phoneNumber);
        // Emits true only when data.succ is exactly 1; any other integer gives false, and a
        // missing field throws.
        return apiService.sendReward(params)
                .map(result -> {
                    JsonObject resultJson = result.data;
                    return resultJson.get("succ").getAsInt() == 1;
                }).compose(RxUtils.observableIO2Main());
    }

    public Observable<Boolean> removeStudent(String roomId, String token, String targetNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        params.put("student_number", targetNumber);
        // Success maps to true; errors arrive as onError.
        return apiService.recallQuestion(params)
                .map(result -> true)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPResCloudFileAllModel> getCloudFiles(LPReqCloudFileAllModel model) {
        // The request map is built from the model's JSON fields through LPJsonUtils.
        Map<String, String> map = LPJsonUtils.convertRequestJsonToMap(model);
        return apiService.getCloudFileListV2(map)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<Object> deleteCloudFile(LPReqCloudDeleteModel model) {
        Map<String, String> map = LPJsonUtils.convertRequestJsonToMap(model);
        return apiService.deleteCloudFile(map)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPStudyRoomQuestionModel> getStudyRoomQuestion(String roomId, String token, String number) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        params.put("student_number", number);
        return apiService.getQuestionNotAnswer(params)
                .map(result -> {
                    // RxJava 2 map may not return null, so a null data payload is replaced by a
                    // placeholder model whose id is "-1", which callers can test for.
                    if (result.data == null) {
                        LPStudyRoomQuestionModel questionModel = new LPStudyRoomQuestionModel();
                        questionModel.setId("-1");
                        return questionModel;
                    } else {
                        return result.data;
                    }
                })
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<Object> submitHomework(String roomId, String token, String homeworkId, LPUploadHomeworkUserModel user) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("room_id", roomId);
        params.put("homework_id", homeworkId);
        params.put("user_number", user.getUserNumber());
        params.put("user_name", user.getUserName());
        params.put("user_role", String.valueOf(user.getUserType().getType()));
        // Sends the same user fields as uploadHomeworkWithProgress plus homework_id, through
        // apiService.deleteHomework, and emits the raw data object.
        return apiService.deleteHomework(params).map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<Boolean> checkVideoMatch(String roomId, String token, String uid, String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        params.put("fid", videoId);
        params.put("uid", uid);
        // Emits true only when the returned data.video_id string equals videoId; e.g. requested
        // "12" against returned "12" is true, against "13" false.
        return apiService.deleteVideo(params)
                .map(result -> videoId.equals(result.data.get("video_id").getAsString()))
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * The caller supplies the whole parameter map, which is forwarded unchanged.
     */
    public Observable<LPResDownloadBackModel> getFileDownloadInfo(Map<String, String> params) {
        return apiService.downloadHomework(params)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<RobRedPacketModel> grabRedPacket(long roomId, String token, int redPackageId, JsonObject userJsonObject) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("token", token);
        params.put("red_package_id", String.valueOf(redPackageId));
        // The user object is serialized to its JSON text and sent as one string field.
        params.put("user", userJsonObject.toString());
        return apiService.addPackageRecord(params)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPStudyReportInfo> getStudyReport(String reportNo) {
        Map<String, String> params = new HashMap<>();
        params.put("report_no", reportNo);
        return apiService.getStudyReportInfo(params)
                .map(result -> {
                    // Walks data.report.report_data.room_img and parses that object as the report;
                    // whiteboard_url is read from report itself and set only when the key exists.
                    // Any missing link in the path throws into onError.
                    JsonElement report = result.data.get("report");
                    JsonElement contentAll = report.getAsJsonObject().get("report_data");
                    JsonElement content = contentAll.getAsJsonObject().get("room_img");
                    LPStudyReportInfo reportInfo = LPJsonUtils.gson.fromJson(content, LPStudyReportInfo.class);
                    JsonElement url = report.getAsJsonObject().get("whiteboard_url");
                    if (url != null) {
                        reportInfo.whiteboardUrl = url.getAsString();
                    }
                    return reportInfo;
                })
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPChatFileModel> getChatFile(long roomId, String token) {
        // roomId and token are passed as call arguments rather than a map.
        return apiService.getVirtualChatArtJsonFileUrl(roomId, token)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<PublishRedPacketModel> publishRedPacket(LPReqRedPacketModel req) {
        // Request fields come from the model's JSON form; the emitted value is the envelope's
        // data.
        Map<String, String> params = LPJsonUtils.convertRequestJsonToMap(req);
        return apiService.createRedPacket(params).map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<JsonObject> rewardRedPacket(long roomId, String token, int redPackageId, String partnerId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("token", token);
        params.put("red_package_id", String.valueOf(redPackageId));
        // String.valueOf on the String partnerId turns null into the text "null".
        params.put("partner_id", String.valueOf(partnerId));
        return apiService.getPackageRankList(params)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<List<LPQuizModel>> getQuizList(String partnerId, long roomId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("user_number", partnerId);
        params.put("room_id", String.valueOf(roomId));
        params.put("token", token);
        // Emits quizModelList from the already-typed response data.
        return apiService.listQuiz(params).map(response -> response.data.quizModelList)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<String> submitQuiz(String partnerId, long roomId, String token, LPQuizModel quiz) {
        Map<String, String> params = new HashMap<>();
        params.put("user_number", partnerId);
        params.put("room_id", String.valueOf(roomId));
        params.put("token", token);
        // The whole quiz model is serialized with LPJsonUtils.toString and sent as one field; the
        // emitted value is data.quiz_id.
        params.put("quiz", LPJsonUtils.toString(quiz));
        return apiService.saveQuiz(params).map(response -> response.data.get("quiz_id").getAsString())
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<Boolean> confirmQuiz(String partnerId, long roomId, long quizId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("user_number", partnerId);
        params.put("quiz_id", String.valueOf(roomId));
        params.put("room_id", String.valueOf(quizId));
        params.put("token", token);
        // Calls apiService.deleteQuiz and emits true on success; failures arrive as onError.
        return apiService.deleteQuiz(params).map(response -> true)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<Boolean> uploadQuizFile(String filePath, String partnerId, long roomId, String token) {
        File file = new File(filePath);
        Map<String, String> baseInfo = new HashMap<>();
        baseInfo.put("user_number", partnerId);
        baseInfo.put("room_id", String.valueOf(roomId));
        baseInfo.put("token", token);
        // Unlike the other uploads, the file part is labelled multipart/form-data; success maps to
        // true.
        RequestBody requestBody = OkHttpHelper.createMultiRequestBody(baseInfo, "attachment", file, MediaType.parse("multipart/form-data"));

        return apiService.importQuizExcel(requestBody).map(response -> true).compose(RxUtils.observableIO2Main());
    }

    public Observable<String> getQuizDownloadUrl(String userNumber, long examId, LPConstants.LPExamQuizType type, long roomId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("user_number", userNumber);
        params.put("quiz_id", String.valueOf(examId));
        params.put("type", String.valueOf(type.getType()));
        params.put("room_id", String.valueOf(roomId));
        params.put("token", token);

        // Emits the typed response's downloadUrl field.
        return apiService.getQuizExportUrl(params)
                .map(response -> response.data.downloadUrl)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * Stores the flag as 1 or 0; it only affects enterRoomByCode requests made after this call.
     */
    public void setDualTeacher(boolean dualTeacher) {
        this.dualTeacher = dualTeacher ? 1 : 0;
    }

    public Observable<Boolean> submitLotteryResult(LPReqLotteryResultModel model) {
        // Request fields come from the model's JSON form; success maps to true.
        Map<String, String> params = LPJsonUtils.convertRequestJsonToMap(model);
        return apiService.saveAwardContact(params)
                .map(result -> true)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPResSellProductModel> getSellProducts(String roomId, @Nullable String query, int... pageInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        // A null query is omitted, while an empty string is still sent.
        if (query != null) {
            params.put("query", query);
        }
        // pageInfo is optional: the first value becomes page, the second page_size, and further
        // values are ignored; e.g. (1, 20) sends page=1 and page_size=20, and no values sends
        // neither.
        if (pageInfo.length > 0) {
            params.put("page", String.valueOf(pageInfo[0]));
        }
        if (pageInfo.length > 1) {
            params.put("page_size", String.valueOf(pageInfo[1]));
        }

        return apiService.getRoomGoodsList(params)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPLiveProductModel> getLiveProduct(String roomId, String token, String partnerId, String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", roomId);
        params.put("partner_id", token);
        params.put("room_id", partnerId);
        params.put("good_id", productId);
        return apiService.getRoomGoodInfo(params)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<Integer> getBalance(String userToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", userToken);
        // Emits data.money read as an int.
        return apiService.getUserAccount(params)
                .map(result -> result.data.get("money").getAsInt())
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPRechargeParamsModel> startRecharge(LPReqStartRechargeModel model) {
        // Request fields come from the recharge model's JSON form.
        Map<String, String> params = LPJsonUtils.convertRequestJsonToMap(model);
        return apiService.charge(params)
                .map(result -> result.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPRewardResultModel> sendReward(String roomId, String userNumber, String userName, LPRewardModel reward) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("user_number", userNumber);
        params.put("user_name", userName);
        params.put("reward_name", reward.rewardName);
        params.put("money", String.valueOf(reward.money));
        params.put("type", String.valueOf(reward.type));
        params.put("custom_img", reward.customImg);
        params.put("special_effects", String.valueOf(reward.specialEffects));
        params.put("is_float", String.valueOf(reward.isFloat ? 1 : 0));
        params.put("user_token", reward.token);
        // gift_url is sent only when non-empty, while custom_img and the other reward fields are
        // put as they are.
        if (!TextUtils.isEmpty(reward.giftUrl)) {
            params.put("gift_url", reward.giftUrl);
        }
        return apiService.createRewardOrder(params)
                .map(result -> {
                    JsonObject data = result.data;
                    // code defaults to an empty string when absent, and configChanged is true only
                    // when is_config_change exists and equals 1; e.g. data {code: "A"} gives ("A",
                    // false).
                    String code = data.get("code") == null ? "" : data.get("code").getAsString();
                    boolean configChanged = data.get("is_config_change") != null && data.get("is_config_change").getAsInt() == 1;
                    return new LPRewardResultModel(code, configChanged);
                })
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<Boolean> checkPayResult(String code, String userToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("user_token", userToken);
        // Emits true only when data.pay_success equals 1.
        return apiService.getPayStatus(params)
                .map(result -> result.data.get("pay_success").getAsInt() == 1)
                .compose(RxUtils.observableIO2Main());
    }

    // 获取替换用户进入课堂的地址，没有时返回空串
    public Observable<String> getReplaceEnterUrl(long roomId, String token, String replaceUserNumber, int replaceMediaType, int replaceUserRole) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("token", token);
        params.put("replace_user_number", replaceUserNumber);
        params.put("replace_media_type", String.valueOf(replaceMediaType));
        params.put("replace_user_role", String.valueOf(replaceUserRole));
        // user_avatar is sent empty and enter_type fixed to 1; the three domain fields are read
        // from LiveSDK static fields at call time, so they must be set before this call to be
        // included.
        params.put("user_avatar", "");
        params.put("enter_type", "1");
        params.put("private_domain_prefix", LiveSDK.customEnvironmentPrefix);
        params.put("private_domain_suffix", LiveSDK.customEnvironmentSuffix);
        params.put("api_domain_prefix", LiveSDK.customAPIPrefix);
        return apiService.getRoomEnterUrl(params)
                .map(result -> {
                    JsonObject data = result.data;
                    return data.has("enter_url") ? data.get("enter_url").getAsString() : "";
                })
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPStudyRoomNote> getStudyRoomNote(long roomId, String partnerId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        // Parses data.tip into the note model; a missing tip object fails inside map and reaches
        // onError.
        params.put("token", partnerId);
        return apiService.getSelfStudyTip(params).map(result ->
                LPJsonUtils.parseJsonObject(result.data.getAsJsonObject("tip"), LPStudyRoomNote.class))
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<LPStudyReEnterInfo> getStudyReEnterInfo(long refId, boolean teacher) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(refId));
        return apiService.getEntranceInfo(params).map(response -> {
            JsonObject jsonObject;
            // teacher true selects data.admin and false selects data.teacher; the chosen object is
            // parsed into LPStudyReEnterInfo.
            if (teacher) {
                jsonObject = response.data.get("admin").getAsJsonObject();
            } else {
                jsonObject = response.data.get("teacher").getAsJsonObject();
            }
            return LPJsonUtils.parseJsonObject(jsonObject, LPStudyReEnterInfo.class);
        }).compose(RxUtils.observableIO2Main());
    }

    /**
     * @param baseUrl 域名地址
     * @param model   请求体
     * @return Observable
     */
    public Observable<Void> reportSdkEvent(String baseUrl, LPSDKReportModel model) {
        // Model fields become a parameter map sent through apiService.fetchUrl to the given
        // baseUrl rather than the Retrofit base URL.
        Map<String, String> params = LPJsonUtils.convertRequestJsonToMap(model);
        return apiService.fetchUrl(baseUrl, params)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * @param filePaths   作为 pic[i] 参数提交的图片地址
     * @param attachments 作为附件上传的本地文件路径
     * @return 成功时发出 true
     */
    public Observable<Boolean> submitStudyRoomQuestion(String roomId,
                                                       String token,
                                                       String studentName,
                                                       String studentNumber,
                                                       List<String> filePaths,
                                                       String questionContent,
                                                       List<String> attachments) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        params.put("student_number", studentNumber);
        params.put("question_content", questionContent);
        params.put("student_name", studentName);

        RequestBody requestBody;
        // Each image path becomes a text field pic[i]; e.g. two paths give pic[0] and pic[1].
        if (filePaths != null && !filePaths.isEmpty()) {
            for (int i = 0; i < filePaths.size(); i++) {
                params.put("pic[" + i + "]", filePaths.get(i));
            }
        }

        // With attachments the body is multipart, each file under attachment[i] with stream type;
        // without them it is a URL-encoded form carrying only the text fields.
        if (attachments != null && !attachments.isEmpty()) {
            ConcurrentHashMap<String, File> files = new ConcurrentHashMap<>();
            HashMap<String, MediaType> types = new HashMap<>();
            StringBuilder filePath = new StringBuilder();
            for (int i = 0; i < attachments.size(); i++) {
                filePath.append("attachment[").append(i).append("]");
                files.put(filePath.toString(), new File(attachments.get(i)));
                types.put(filePath.toString(), OkHttpHelper.MEDIA_TYPE_STREAM);
                // Resetting the builder keeps one index per key; without it the second key would
                // read attachment[0]attachment[1].
                filePath = new StringBuilder();
            }
            requestBody = OkHttpHelper.createWithMultiForm(params, files, types);
        } else {
            requestBody = OkHttpHelper.createWithFormEncode(params);
        }

        return apiService.storeQuestion(requestBody)
                .map(response -> true)
                .compose(RxUtils.observableIO2Main());
    }

    //获取答题记录
    public Observable<List<LPStudyRoomQuestionModel>> getStudyRoomQuestions(String roomId, String token, String studentNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        params.put("student_number", studentNumber);
        // The typed response data is already the list of question models and is emitted as is.
        return apiService.getQuestionAndAnswerList(params)
                .map(response -> response.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<List<String>> getRoomUserNumbers(String roomId, int whiteList) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        // whiteList is sent as the role field.
        params.put("role", String.valueOf(whiteList));
        return apiService.getChatQuickReplyList(params)
                .map(response -> {
                    List<String> list = new ArrayList<>();
                    JsonArray array = response.data.getAsJsonArray("list");
                    for (JsonElement item : array) {
                        // Each element's JSON text has every double quote stripped, so "1001" and
                        // 1001 both yield 1001; quotes inside a string value are removed as well.
                        list.add(item.toString().replace("\"", ""));
                    }
                    return list;
                })
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<Boolean> reportMessage(List<String> reasons, String partnerId, String roomId, IUserModel userModel, @Nullable IMessageModel messageModel) {
        Map<String, String> params = new HashMap<>(16);
        StringBuilder sb = new StringBuilder();
        // Reasons are joined with a full-width comma and none after the last; e.g. [a, b] gives
        // a，b, and an empty list gives an empty string.
        for (int i = 0; i < reasons.size(); i++) {
            sb.append(reasons.get(i));
            if (i < reasons.size() - 1) {
                sb.append("，");
            }
        }
        params.put("partner_id", partnerId);
        params.put("room_id", roomId);
        params.put("reporter", userModel.getNumber());
        params.put("reason", sb.toString());
        if (messageModel != null) {
            params.put("message", messageModel.getContent());
            params.put("sender", messageModel.getFrom().getNumber());
            params.put("sender_nickname", messageModel.getFrom().getName());
            params.put("sender_avatar", messageModel.getFrom().getAvatar());
            // send_time is formatted with the shared dateFormat pattern.
            params.put("send_time", dateFormat.format(messageModel.getTimestamp()));
            params.put("type", messageModel.getMessageType() == LPConstants.MessageType.Image ? "2" : "1");// 消息类型1：普通消息；2：图片消息
        } else {//举报用户
            params.put("type", "3");
        }
        return apiService.reportRoomChat(params).map(response -> true)
                .compose(RxUtils.observableIO2Main());
    }

    // 上传日志
    public Observable<LPShortResult<Object>> uploadLogs(List<String> filePaths) {
        // A null or empty list returns an empty Observable and no request is made.
        if (filePaths == null || filePaths.size() <= 0) {
            return Observable.empty();
        }

        Map<String, String> params = new HashMap<>();
        // The same timestamp is sent as ts and hashed into token with a fixed salt prefix, so both
        // fields come from one value.
        long ts = System.currentTimeMillis();
        params.put("ts", String.valueOf(ts));
        params.put("token", MD5Utils.getMD5("LOG_UPLOAD_SALT-" + ts));
        params.put("client", "android");
        String baseUrl;
        // The endpoint is chosen from LiveSDK.getDeployType(): the production host for Product,
        // the test host for any other type.
        if (LiveSDK.getDeployType() == LPConstants.LPDeployType.Product) {
            baseUrl = "https://log-upload.vendor.example/upload.php";
        } else {
            baseUrl = "https://test-log-upload.vendor.example/upload.php";
        }
        List<File> log = new ArrayList<>();
        List<MediaType> types = new ArrayList<>();
        for (String filePath : filePaths) {
            log.add(new File(filePath));
            types.add(OkHttpHelper.MEDIA_TYPE_STREAM);
        }
        // All files go under the repeated part name file, with one stream type per file in
        // matching order.
        RequestBody requestBody = OkHttpHelper.batchUploadFileForm(params, "file", log, types);
        // Only subscribeOn(Schedulers.io()) is applied, without the observableIO2Main composition
        // used elsewhere, so results arrive on the io thread.
        return apiService.postToUrl(baseUrl, requestBody).subscribeOn(Schedulers.io());
    }

    /**
     * Fire-and-forget: the request is subscribed at once and its result is discarded, so the
     * caller gets nothing back.
     */
    public void reportDeviceInfo(LPReqDeviceInfoModel model) {
        Map<String, String> params = LPJsonUtils.convertRequestJsonToMap(model);
        apiService.uploadDeviceInfo(params)
                .compose(RxUtils.observableIO2Main())
                .subscribe();
    }

    public Observable<List<LPBranchHallListInfo>> getBranchHallList(String roomId, String userName, String number, String avatar, String roomToken) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("user_name", userName);
        params.put("user_number", number);
        params.put("user_avatar", avatar);
        params.put("token", roomToken);

        // The envelope is passed to parseBranchHallList, which reads the nested array.
        return apiService.getRoomBranchHallInfo(params)
                .map(this::parseBranchHallList)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * Expects data to be a JSON object holding a data array; BranchHallListType supplies the
     * generic List type that Gson needs, which List.class alone cannot carry. Any other shape
     * throws inside map and reaches onError.
     */
    private List<LPBranchHallListInfo> parseBranchHallList(LPShortResult shortResult) throws Exception {
        JsonArray array = ((JsonObject) shortResult.data).get("data").getAsJsonArray();
        return LPJsonUtils.gson.fromJson(array, new BranchHallListType().getType());
    }

    public Observable<LPGraphicLiveDataModel> getGraphicLiveData(String roomId, String token, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        // page is sent only when positive; 0 or a negative value leaves it out.
        if (page > 0) {
            params.put("page", String.valueOf(page));
        }
        return apiService.getGraphicLiveList(params).map(response -> response.data).compose(RxUtils.observableIO2Main());
    }

    /**
     * Fire-and-forget click report to a fixed tracking URL, subscribed on an io thread with its
     * result discarded.
     */
    public void reportProductLinkClick(LPProductLinkClickEventModel model) {
        Map<String, String> params = LPJsonUtils.convertRequestJsonToMap(model);
        apiService.requestUrl("https://saas-click.vendor.example/live_room/im/product_link/gs.gif", params)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
