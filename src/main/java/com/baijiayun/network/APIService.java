/*
 * Declares the Retrofit endpoints for playback, video, album, quiz, comment and key-frame data,
 * plus file download, log upload and reporting calls. Retrofit builds the implementation. Relative
 * paths resolve against the base URL, an @Url parameter replaces it, and each @FieldMap becomes a
 * form-encoded POST body. Most calls emit an LPShortResult that wraps the payload. When
 * LPGsonResponseBodyConverter decodes such a reply and OkHttpClientSingleton.CODE_SUCCESS is
 * non-negative, an errNo that differs from it arrives as an HttpException error instead of a
 * value. The downloadFile methods return a plain Call, which
 * OkHttpHelper.getObservableOfDownloadProgress turns into a progress stream.
 */
package com.baijiayun.network;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.baijiayun.network.model.LPShortResult;
import com.baijiayun.playback.bean.ExpressionData;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.mixplayback.PBMixedInfoModel;
import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.videoplayer.bean.AlbumInfoListModel;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.bean.VideoQuizListModel;
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;


import java.util.Map;

import retrofit2.Call;

import retrofit2.Response;


/**
 * 功能描述:RETROFIT实现网络请求
 */

public interface APIService {


    /**
     * Fetches an absolute URL with a Range header value built by the caller, so the server may
     * return only part of the resource. Wrapping the result in Response keeps the status code and
     * headers, which the body alone would not expose.
     */
    @GET
    Observable<Response<ResponseBody>> getXorSourceData(@Url String url, @Header("Range") String range);

    @FormUrlEncoded
    @POST("appapi/playback/getPlayInfo")
    Observable<LPShortResult<PBRoomData>> getLoadRoomInfoObservable(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("appapi/mixed_playback/getInfo")
    Observable<LPShortResult<PBMixedInfoModel>> getPBMixedInfoObservable(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("appapi/playback/getVideoPlayInfo")
        //返回Observable 必须要加上泛型
    Observable<LPShortResult<CloudVideoItem>> getCloudVideoItem(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("appapi/playback/getExpressionInfo")
    Observable<LPShortResult<ExpressionData>> getEmojiInfoObservable(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("vod/video/getPlayUrl")
    Observable<LPShortResult<VideoItem>> getLoadVideoInfoObservable(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("appapi/playback/albumInfo")
    Observable<LPShortResult<AlbumInfoListModel>> getPlaybackAlbumInfo(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("appapi/video/albumInfo")
    Observable<LPShortResult<AlbumInfoListModel>> getVideoAlbumInfo(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("appapi/video/playInfoByAlbum")
    Observable<LPShortResult<AlbumInfoModel>> getPlayInfoByAlbum(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("appapi/video/getVideoQuizList")
    Observable<LPShortResult<VideoQuizListModel>> getVideoQuizList(@FieldMap Map<String, String> maps);//直播答题列表

    @FormUrlEncoded
    @POST("appapi/video/saveVideoQuizStuAnswer")
    Observable<LPShortResult<String>> saveVideoQuizAnswer(@FieldMap Map<String, String> maps);

    /**
     * The Authorization value is passed on every call rather than fixed in an annotation, so the
     * four comment endpoints each need the caller's authorization string.
     */
    @POST("appapi/video/addVideoComment")
    @FormUrlEncoded
    Observable<LPShortResult<Boolean>> postComment(@Header("Authorization") String header, @FieldMap Map<String, String> maps);

    @POST("appapi/video/listVideoComment")
    @FormUrlEncoded
    Observable<LPShortResult<LPCommentDataModel>> getVideoCommentList(@Header("Authorization") String header, @FieldMap Map<String, String> maps);

    @POST("appapi/video/likeVideoComment")
    @FormUrlEncoded
    Observable<LPShortResult<Boolean>> likeComment(@Header("Authorization") String header, @FieldMap Map<String, String> maps);

    @POST("appapi/video/delVideoComment")
    @FormUrlEncoded
    Observable<LPShortResult<Boolean>> deleteComment(@Header("Authorization") String header, @FieldMap Map<String, String> maps);


    @FormUrlEncoded
    @POST("appapi/video/listVideoKeyFrame")
        //返回Observable 必须要加上泛型
    Observable<LPShortResult<KeyFrameModel>> getKeyFrameModel(@FieldMap Map<String, String> maps);

    @Multipart
    @POST()
    Observable<ResponseBody> uploadIjkLog(@Url String url, @PartMap Map<String, String> map, @PartMap Map<String, RequestBody> files);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url, @HeaderMap Map<String, String> headMap);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    @POST("appapi/playback/getRoomOutline")
    @FormUrlEncoded
    Observable<LPShortResult<RoomOutlineListBean>> getRoomOutline(@FieldMap Map<String, String> maps);

    /**
     * The static headers fix the log API version and the JSON content type. length fills the raw
     * body size header exactly as the caller passes it and is not computed from body.
     */
    @Headers({"x-log-apiversion: 0.6.0", "Content-Type: application/json"})
    @POST()
    Observable<ResponseBody> requestToAliYunLogServer(@Url String url, @Header("x-log-bodyrawsize") String length, @Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve the path against the host root, which drops any
     * path part of the base URL. params become query-string pairs.
     */
    @GET("/gs.gif")
    Observable<ResponseBody> requestToStatisticsServer(@Header("User-Agent") String userAgent, @QueryMap Map<String, String> params);

    @GET()
    Observable<ResponseBody> reportSDKVersion(@Url String url, @QueryMap Map<String, String> params);

}
