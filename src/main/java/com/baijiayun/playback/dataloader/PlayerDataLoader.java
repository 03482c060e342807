/*
 * Wraps a Retrofit API service in a lazily created singleton and exposes playback server calls as
 * RxJava Observables. Most request methods build a string parameter map, call the matching
 * APIService method, unwrap the result's data field and apply RxUtils.observableIO2Main. The
 * constructor resolves the web host table from SDK settings first, then uses the deploy type to
 * pick the base URL from it. Blocking helpers download signal and segment files with retries.
 * getXorSourceData reads the last 112 bytes of a local or remote media file, derives an AES key
 * from the file length and returns the decrypted block.
 */
package com.baijiayun.playback.dataloader;

import androidx.annotation.Nullable;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.constant.HostConfig;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.interceptor.BJYHttpLoggingInterceptor;
import com.baijiayun.network.interceptor.GlobalExceptionInterceptor;
import com.baijiayun.network.request.VideoQuizAnswerModel;
import com.baijiayun.playback.bean.ExpressionData;
import com.baijiayun.playback.bean.PBEv2FileData;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.mixplayback.PBMixedInfoModel;
import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.bean.VideoQuizListModel;
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel;
import com.baijiayun.videoplayer.FileOffsetRange;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.baijiayun.videoplayer.HeaderInterceptor2;





import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;





public class PlayerDataLoader {
    private static final String TAG = "PlayerDataLoader";
    private static final String APP_DEBUG_MEDIA_LOG_SERVER = "http://log-upload.media-cloud.example/upload.php";
    /**
     * Both fields are reused by every uploadIjkLog call: the Date is reset to the request
     * timestamp and formatted as hour:minute:second to name the renamed log file.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private final Date date = new Date();
    private final APIService apiService;
    /**
     * downloadAndRetry makes one first attempt plus up to this many retries, so a file is fetched
     * at most four times.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * Length of the encrypted trailer at the end of a media file; getXorSourceData also subtracts
     * it from the file length to build the decryption key string.
     */
    private static final int ENC_XOR_SOURCE_SIZE = 112;

    /**
     * Monitor for the handoff between the Rx callback thread and the thread blocked in
     * getXorSourceData; wait and notifyAll on it both run inside synchronized blocks.
     */
    private final Object lock = new Object();
    /**
     * Results of the latest getXorSourceData call, written either by the network callback under
     * lock or by the local-file branch, and read after the wait ends.
     */
    private byte[] encXorSource;
    private byte[] keyTemp;
    private long fileLength;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PlayerDataLoader instance = null;

    /**
     * The context only matters on the first call, which builds the instance; later calls ignore
     * it. After destroy the next call builds a new instance and resolves the hosts again.
     */
    public static PlayerDataLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerDataLoader.class) {
                if (instance == null) {
                    instance = new PlayerDataLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Delegates with a null context, which makes the user-agent header value empty.
     */
    private PlayerDataLoader() {
        this(null);
    }

    private PlayerDataLoader(Context context) {
        // Must run before the Retrofit builder below, because baseUrl reads HostConfig.HOSTS_WEB.
        makeWebHosts();

        // Starts from the client that OkHttpClientSingleton returns and adds this loader's
        // interceptors in order: optional logging, then exception handling, then headers.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder(OkHttpClientSingleton.getInstance());
        // Full request and response bodies are logged only in develop mode.
        if (BJYPlayerSDK.IS_DEVELOP_MODE) {
            BJYHttpLoggingInterceptor interceptor = new BJYHttpLoggingInterceptor();
            interceptor.setLevel(BJYHttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(interceptor);
        }
        httpClientBuilder.addInterceptor(new GlobalExceptionInterceptor());
        // Without a context the header interceptor gets an empty user-agent string.
        httpClientBuilder.addInterceptor(new HeaderInterceptor2(context == null ? "" : PBUtils.getUAString(context)));

        // Retrofit asks call adapter factories in the order they were added, so
        // EmptyResponseCallAdapterFactory gets the first chance at each return type. The base URL
        // is the HOSTS_WEB entry indexed by the deploy type, so that array needs an entry at that
        // index.
        apiService = new Retrofit.Builder()
                .baseUrl(HostConfig.HOSTS_WEB[BJYPlayerSDK.DEPLOY_TYPE.getType()])
                .addCallAdapterFactory(new EmptyResponseCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .client(httpClientBuilder.build())
                .build()
                .create(APIService.class);
    }

    private static void makeWebHosts() {
        if (!TextUtils.isEmpty(BJYPlayerSDK.customWebHost)) {
            // All three slots hold the same host, so the deploy type no longer changes the base
            // URL.
            HostConfig.HOSTS_WEB = new String[]{BJYPlayerSDK.customWebHost, BJYPlayerSDK.customWebHost, BJYPlayerSDK.customWebHost};
            return;
        }
        String environmentSuffix;
        String environmentAPIPrefix;
        if (TextUtils.isEmpty(BJYPlayerSDK.customEnvironmentSuffix)) {
            environmentSuffix = "media-cloud.example";
        } else {
            environmentSuffix = BJYPlayerSDK.customEnvironmentSuffix;
        }
        if (!TextUtils.isEmpty(BJYPlayerSDK.CUSTOM_DOMAIN)) {
            // Only the "at" infix gets separate test- and beta- hosts; any other infix yields
            // three identical entries.
            if ("at".equals(BJYPlayerSDK.customEnvironmentInfix)) {
                environmentAPIPrefix = BJYPlayerSDK.customEnvironmentInfix;
                HostConfig.HOSTS_WEB = new String[]{"https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".test-").concat(environmentAPIPrefix).concat(".").concat(environmentSuffix),
                        "https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".beta-").concat(environmentAPIPrefix).concat(".").concat(environmentSuffix),
                        "https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".").concat(environmentAPIPrefix).concat(".").concat(environmentSuffix)};
            } else {
                environmentAPIPrefix = BJYPlayerSDK.customEnvironmentInfix;

                HostConfig.HOSTS_WEB = new String[]{"https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".").concat(environmentAPIPrefix).concat(".").concat(environmentSuffix),
                        "https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".").concat(environmentAPIPrefix).concat(".").concat(environmentSuffix),
                        "https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".").concat(environmentAPIPrefix).concat(".").concat(environmentSuffix)};
            }
        } else {
            // The "www" prefix gets test- and beta- variants; any other prefix is used as is in
            // all three slots.
            if ("www".equals(BJYPlayerSDK.customAPIPrefix)) {
                HostConfig.HOSTS_WEB = new String[]{"https://".concat("test-").concat(BJYPlayerSDK.customAPIPrefix).concat(".").concat(environmentSuffix),
                        "https://".concat("beta-").concat(BJYPlayerSDK.customAPIPrefix).concat(".").concat(environmentSuffix),
                        "https://".concat(BJYPlayerSDK.customAPIPrefix).concat(".").concat(environmentSuffix)};
            } else {
                environmentAPIPrefix = BJYPlayerSDK.customAPIPrefix;
                HostConfig.HOSTS_WEB = new String[]{"https://".concat(environmentAPIPrefix).concat(".").concat(environmentSuffix),
                        "https://".concat(environmentAPIPrefix).concat(".").concat(environmentSuffix),
                        "https://".concat(environmentAPIPrefix).concat(".").concat(environmentSuffix)};
            }
        }
    }

    /**
     * Passes version -1, which leaves the version parameter out of the request.
     */
    public Observable<PBRoomData> getLoadRoomInfoObservable(String token, long vodId, String classroomId) {
        return getLoadRoomInfoObservable(token, vodId, -1, classroomId);
    }

    public Observable<PBRoomData> getLoadRoomInfoObservable(String token, long vodId, int version, String classroomId) {
        // Defaults to a non-download request, sent as is_download 0.
        return getLoadRoomInfoObservable(token, vodId, version, classroomId, false);
    }

    /**
     * 获取视频详细信息
     */
    public Observable<PBRoomData> getLoadRoomInfoObservable(String token, long vodId, int version, String classroomId, boolean isDownload) {
        // The class_id key carries the token argument and the token key carries classroomId.
        HashMap<String, String> params = new HashMap<>();
        params.put("class_id", token);
        // A negative vodId leaves session_id out; the -1 default for version below works the same
        // way.
        if (vodId >= 0) {
            params.put("session_id", String.valueOf(vodId));
        }

        params.put("token", classroomId);
        if (version >= 0) {
            params.put("version", String.valueOf(version));
        }
        params.put("ver", "4");
        // The encryption flag comes from the global BJYPlayerSDK.IS_ENCRYPT setting, not from a
        // parameter.
        params.put("use_encrypt", BJYPlayerSDK.IS_ENCRYPT ? "1" : "0");
        params.put("client_type", "android");
        params.put("is_download", String.valueOf(isDownload ? 1 : 0));
        params.put("supports_https", "1");
        // Emits the unwrapped data; in RxJava 2, a null value returned from map is turned into a
        // NullPointerException error.
        return apiService.getLoadRoomInfoObservable(params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * 获取视频点播的信息
     */
    public Observable<VideoItem> getLoadVideoInfoObservable(long vid, String token, String accessKey) {
        // The convenience overload always asks for encrypted formats.
        return getLoadVideoInfoObservable(vid, token, accessKey, true);
    }

    public Observable<VideoItem> getLoadVideoInfoObservable(long vid, String token, String accessKey, boolean useEncryption) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(vid));
        params.put("client_type", "android");
        params.put("token", token);
        // With encryption on, the ev2 and ev1 formats are listed ahead of flv and mp4; with it
        // off, only flv and mp4 are offered.
        if (useEncryption) {
            params.put("supports_format", "ev2, ev1, flv, mp4");
            params.put("use_encrypt", "1");
        } else {
            params.put("supports_format", "flv, mp4");
            params.put("use_encrypt", "0");
        }
        params.put("ver", "4");
        // access_key is sent only when it is non-empty.
        if (!TextUtils.isEmpty(accessKey)) {
            params.put("access_key", accessKey);
        }
        params.put("supports_https", "1");
        return apiService.getLoadVideoInfoObservable(params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * 只下载信令
     */
    public Observable<File> getDownloadSignalFileObservable(PBRoomData.PBSignal pbSignal, File targetDir) {
        // The body runs on whatever thread subscribes and blocks there on network I/O. It emits
        // either the main signal file once or an error, and never calls onComplete.
        return Observable.create(subscriber -> {
            PBRoomData.FileUrl fileUrl = pbSignal.all;
            PBRoomData.FileUrl userFileUrl = pbSignal.user;
            PBRoomData.FileUrl pbCommandUrl = pbSignal.command;

            boolean hasChatData = false;
            // Chat data counts only when the command URL is non-empty and there is at least one
            // chat entry.
            if (pbCommandUrl != null && !TextUtils.isEmpty(pbCommandUrl.url) && pbSignal.chat != null && pbSignal.chat.length > 0) {
                hasChatData = true;
            }

            // 使用command替换掉all
            if (hasChatData) {
                // The command file replaces the all file, so it is the one downloaded and emitted.
                fileUrl = pbSignal.command;
            }

            // Each local file name is the MD5 hex of its URL, so the same URL always maps to the
            // same path in targetDir. Chat and virtualChatArt entries get paths here but are not
            // downloaded by this method.
            fileUrl.localFile = new File(targetDir, PBUtils.md5Hex(fileUrl.url));
            if (userFileUrl != null) {
                userFileUrl.localFile = new File(targetDir, PBUtils.md5Hex(userFileUrl.url));
            }
            if (pbSignal.chat != null) {
                for (PBRoomData.FileUrl f : pbSignal.chat) {
                    f.localFile = new File(targetDir, PBUtils.md5Hex(f.url));
                }
            }
            if (pbSignal.virtualChatArt != null && !TextUtils.isEmpty(pbSignal.virtualChatArt.url)) {
                pbSignal.virtualChatArt.localFile = new File(targetDir, PBUtils.md5Hex(pbSignal.virtualChatArt.url));
            }

            LPError error;
            LPLogger.d(TAG, "download " + fileUrl.url);
            error = downloadAndRetry(fileUrl.url, fileUrl.localFile);
            // The user file is tried only after the main file succeeds; the first failure is the
            // one reported.
            if (error == null && userFileUrl != null) {
                LPLogger.d(TAG, "download " + userFileUrl.url);
                error = downloadAndRetry(userFileUrl.url, userFileUrl.localFile);
            }

            if (error != null) {
                RxUtils.onError(subscriber, error);
            } else {
                // Emits the main file even when the user file was downloaded as well.
                subscriber.onNext(fileUrl.localFile);
            }
            LPLogger.d(TAG, "done " + fileUrl.url);

        });
    }

    /**
     * Example: the first attempt fails and the retry in iteration 0 succeeds, so iteration 1 sees
     * null and returns null. If all four attempts fail, the error from the last one is returned.
     */
    private LPError downloadAndRetry(String url, File filePath) {
        LPError lpError = download(url, filePath);
        for (int i = 0; i < RETRY_COUNT; i++) {
            if (lpError != null) {
                lpError = download(url, filePath);
            } else {
                return null;
            }
        }
        return lpError;
    }

    /**
     * Runs synchronously through call.execute. It returns null on success, or an LPError with code
     * -2009 that wraps any exception, including the IOException thrown here for a non-2xx status.
     */
    public LPError download(String url, File filePath) {
        Source source = null;
        BufferedSink sink = null;
        Call<ResponseBody> call = apiService.downloadFile(url);
        try {
            Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody responseBody = response.body();
            // Okio.sink(File) opens the file for overwrite, so a retry replaces any partial
            // content from an earlier attempt.
            sink = Okio.buffer(Okio.sink(filePath));
            Buffer sinkBuffer = sink.buffer();
            source = responseBody.source();
            // Reads up to 204800 bytes at a time into the sink's buffer. emitCompleteSegments
            // writes out only full segments, which bounds memory; the final partial segment stays
            // buffered until the sink is closed in finally.
            while (source.read(sinkBuffer, 204800) != -1) {
                sink.emitCompleteSegments();
            }

            return null;
        } catch (Exception e) {
            return new LPError(-2009, e);
        } finally {
            // Both handles are closed on every path; the null checks cover a failure that happens
            // before they are opened.
            if (source != null) {
                PBUtils.closeQuietly(source);
            }
            if (sink != null) {
                PBUtils.closeQuietly(sink);
            }
        }
    }

    public Observable<KeyFrameModel> getVideoKeyFrameInformation(String fileId) {
        Map<String, String> params = new HashMap<>();
        params.put("video_unique", fileId);
        return apiService.getKeyFrameModel(params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<VideoQuizListModel> getVideoQuizList(String fileId, String limit, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The limit argument is sent under the user_number key.
        params.put("user_number", limit);
        params.put("video_unique", fileId);
        return apiService.getVideoQuizList(params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<String> saveVideoQuizAnswer(VideoQuizAnswerModel answerModel) {
        // The answer model is flattened into a string map by PBJsonUtils before it is sent.
        Map<String, String> params = PBJsonUtils.convertRequestJsonToMap(answerModel);
        return apiService.saveVideoQuizAnswer(params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * get video comment list
     */
    public Observable<LPCommentDataModel> getVideoCommentList(String token, String videoUniqueId, int page, int pageSize) {
        Map<String, String> params = new HashMap<>(3);
        params.put("video_unique", videoUniqueId);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        // The token goes to the service as its own argument, not inside the parameter map.
        return apiService.getVideoCommentList(token, params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * send message to post comment
     */
    public Observable<Boolean> postComment(String token, String videoUniqueId, String content, String avatar) {
        Map<String, String> params = new HashMap<>(3);
        params.put("video_unique", videoUniqueId);
        params.put("comment", content);
        // The avatar is omitted only when it is null; an empty string is still sent.
        if (avatar != null) {
            params.put("avatar", avatar);
        }
        return apiService.postComment(token, params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * delete comment
     *
     * @param token          token
     * @param videoUniqueID  videoUniqueID
     * @param commentID      commentid
     * @return boolean
     */
    public Observable<Boolean> deleteComment(String token, String videoUniqueID, String commentID) {
        Map<String, String> params = new HashMap<>(2);
        params.put("video_unique", videoUniqueID);
        params.put("comment_id", commentID);
        return apiService.deleteComment(token, params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * like or cancel like comment
     *
     * @param token   token
     * @param videoUniqueID  videoUniqueID
     * @param commentID      commentid
     * @param isLike is like
     * @return boolean
     */
    public Observable<Boolean> likeComment(String token, String videoUniqueID, String commentID, boolean isLike) {
        Map<String, String> params = new HashMap<>(3);
        params.put("video_unique", videoUniqueID);
        params.put("comment_id", commentID);
        params.put("is_like", isLike ? "1" : "0");
        return apiService.likeComment(token, params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * Steps run in a fixed order: rename the raw log to a timestamped file, prepend device
     * details, upload it, then delete both paths once the server responds.
     */
    public Observable<String> uploadIjkLog(Context context, String partnerID, String userID, String videoID) {
        Map<String, String> params = new HashMap<>();
        long ts = System.currentTimeMillis();
        params.put("ts", String.valueOf(ts));
        // The token is an MD5 computed from ts, so both values must come from the same timestamp.
        params.put("token", VideoPlayerUtils.md5("<LOG_UPLOAD_SALT>" + ts));
        params.put("client", "android");
        params.put("type", "ijk");
        params.put("partner_id", partnerID);
        params.put("user_id", userID);
        date.setTime(ts);
        String dateString = simpleDateFormat.format(date);
        // The raw log name is fixed; only the copy to upload carries the time suffix.
        String s = "ijk_" + "-10000";
        File dir = context.getFilesDir();
        File ijkLogSource = new File(dir, s);
        File ijkLogDest = new File(dir, s + "_" + dateString + ".txt");
        // Registers the renamed file for deletion at VM exit, in addition to the explicit delete
        // after the upload.
        ijkLogDest.deleteOnExit();
        // If the rename fails, for example because the raw log is missing, nothing is uploaded and
        // the caller gets error -2008.
        if (ijkLogSource.renameTo(ijkLogDest)) {
            LPLogger.d(TAG, "文件名：" + s + "_" + dateString + ".txt");
        } else {
            LPLogger.e(TAG, "upload ijk log fail");
            return Observable.create(subscriber -> RxUtils.onError(subscriber, new LPError(-2008, "upload ijk log fail")));
        }
        String deviceName = "phone_model:" + VideoPlayerUtils.getDeviceName() + "\n";
        String systemVersion = "system_version:Android " + Build.VERSION.RELEASE + "\n";

        String network = "network_type:" + VideoPlayerUtils.getAPNType(context) + "\n";
        String videoId = "video_id:" + videoID + "\n\n";
        try {
            // Prepends the device header at offset 0. A failure is only printed, and the log is
            // uploaded without the header.
            FileUtils.insert(ijkLogDest.getAbsolutePath(), 0, deviceName + systemVersion + network + videoId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), ijkLogDest);
        Map<String, RequestBody> data = new HashMap<>();
        data.put("file", body);
        // The upload goes to the fixed log server address rather than the Retrofit base URL. After
        // a response, the source delete normally returns false because the rename already moved
        // that file. One empty string is emitted with no onComplete.
        return apiService.uploadIjkLog(APP_DEBUG_MEDIA_LOG_SERVER, params, data)
                .flatMap(responseBodyBaseResult -> Observable.<String>create(subscriber -> {
                    LPLogger.d(TAG, "delete:" + ijkLogSource.delete() + "---" + ijkLogDest.delete());
                    subscriber.onNext("");
                }))
                .compose(RxUtils.observableIO2Main());
    }

    /**
     * Makes sure every requested doc id has an entry. Example: for docIds "a,b,c" the server
     * returns a and c, so a placeholder for b is added after them. For "x,x" with x missing, the
     * first pass adds x and the second pass finds it, so only one placeholder is added.
     */
    public Observable<List<RoomOutlineListBean.RoomOutlineData>> getRoomOutline(long vodId, String classroomId, String docIds) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(vodId));
        params.put("token", classroomId);
        params.put("fids", docIds);
        return apiService.getRoomOutline(params)
                .map(roomOutlineListBeanBaseResult -> {
                    // The list must be mutable, because placeholders are added to it in place.
                    List<RoomOutlineListBean.RoomOutlineData> list = roomOutlineListBeanBaseResult.data.getRoomOutline();
                    // Splits on commas without trimming, so "a, b" produces the id " b", which
                    // will not match "b".
                    String ids[] = docIds.split(",");
                    for (String docId : ids) {
                        boolean found = false;
                        for (RoomOutlineListBean.RoomOutlineData data : list) {
                            // TextUtils.equals also treats two null values as equal.
                            if (TextUtils.equals(data.getDocId(), docId)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            list.add(new RoomOutlineListBean.RoomOutlineData(docId));
                        }
                    }
                    return list;
                })
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<PBMixedInfoModel> getPBMixedInfoObservable(String id, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token", token);
        return apiService.getPBMixedInfoObservable(params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<ExpressionData> getEmojiInfoObservable(String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", classId);
        return apiService.getEmojiInfoObservable(params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<AlbumInfoModel> getObservableOfPlayInfoByAlbum(String albumId, String vid) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("album_no", albumId);
        params.put("vid", vid);
        return apiService.getPlayInfoByAlbum(params)
                .map(baseResult -> baseResult.data)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<List<AlbumInfoModel>> getObservableOfAlbumInfoPlaybackList(String albumId) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("album_no", albumId);
        return apiService.getPlaybackAlbumInfo(params)
                .map(baseResult -> baseResult.data.albumInfoModelList)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<List<AlbumInfoModel>> getObservableOfAlbumInfoVideoList(String albumId) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("album_no", albumId);
        return apiService.getVideoAlbumInfo(params)
                .map(baseResult -> baseResult.data.albumInfoModelList)
                .compose(RxUtils.observableIO2Main());
    }

    public Observable<CloudVideoItem> getCloudVideoItem(String classId, String fid, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("room_id", classId);
        params.put("token", token);
        return apiService.getCloudVideoItem(params)
                .map(cloudVideoItemBaseResult -> cloudVideoItemBaseResult.data)
                .compose(RxUtils.observableIO2Main());

    }

    /**
     * An empty label means there is nothing to fetch, and the range passes through unchanged.
     * Otherwise the label is used as the URL and the range's file as the target. Either way one
     * item or an error is emitted, with no onComplete.
     */
    public Observable<FileOffsetRange> getDownloadFileSegmentObservable(FileOffsetRange fileOffsetRange) {
        return Observable.create(subscriber -> {
            if (TextUtils.isEmpty(fileOffsetRange.label)) {
                subscriber.onNext(fileOffsetRange);
            } else {
                LPError error;
                LPLogger.d(TAG, "download chat.json " + fileOffsetRange.label);
                error = downloadAndRetry(fileOffsetRange.label, fileOffsetRange.file);
                if (error != null) {
                    LPLogger.e(TAG, "error " + error.getMessage());
                    RxUtils.onError(subscriber, error);
                } else {
                    LPLogger.d(TAG, "done download chat.json " + fileOffsetRange.label);
                    subscriber.onNext(fileOffsetRange);
                }
            }

        });
    }

    @Nullable
    public synchronized PBEv2FileData getXorSourceData(String source) {
        // Cleared first so bytes from an earlier call are never decrypted if this call's request
        // times out.
        encXorSource = null;
        // A one-element array lets the anonymous observer set the flag; it is only read and
        // written while holding lock.
        final boolean[] done = new boolean[1];
        if (source.startsWith("http")) {
            // "bytes=-112" asks for the last 112 bytes. subscribeOn(io) moves the request off this
            // thread so it can wait below.
            apiService.getXorSourceData(source, "bytes=-" + ENC_XOR_SOURCE_SIZE)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableObserver<Response<ResponseBody>>() {
                        @Override
                        public void onNext(Response<ResponseBody> result) {
                            synchronized (lock) {
                                // Set when the waiter has already given up; a late response is
                                // discarded and its bytes are not stored.
                                if (done[0]) {
                                    dispose();
                                    return;
                                }
                                try {
                                    // If Content-Range is missing or has no '/', key keeps its
                                    // initial value and fileLength is not updated.
                                    String key = "";
                                    List<String> contentRanges = result.headers().toMultimap().get("Content-Range");
                                    if (contentRanges != null && !contentRanges.isEmpty()) {
                                        String[] contentOffsets = contentRanges.get(0).split("/");
                                        if (contentOffsets.length > 1) {
                                            // The part after the last '/' is the total length. A
                                            // non-numeric value throws NumberFormatException,
                                            // which is caught below, so encXorSource stays null
                                            // and the method returns null.
                                            fileLength = Long.parseLong(contentOffsets[contentOffsets.length - 1]);
                                            key = String.valueOf(fileLength - ENC_XOR_SOURCE_SIZE);
                                        }
                                    }
                                    keyTemp = VideoPlayerUtils.md5WithByte(key);
                                    VideoPlayerUtils.reverse(keyTemp);
                                    encXorSource = result.body().bytes();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Always marks the request done and wakes the waiter, even
                                    // after an exception.
                                    done[0] = true;
                                    lock.notifyAll();
                                    dispose();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable t) {
                            t.printStackTrace();
                            synchronized (lock) {
                                done[0] = true;
                                lock.notifyAll();
                            }
                        }
                    });
            try {
                synchronized (lock) {
                    // Re-checks done against a fixed deadline, so early or spurious wakeups never
                    // stretch the total wait beyond 2000 ms.
                    long deadline = System.currentTimeMillis() + 2000;
                    long remaining = 2000;
                    while (!done[0] && remaining > 0) {
                        lock.wait(remaining);
                        remaining = deadline - System.currentTimeMillis();
                    }
                    // Marks done after a timeout so any late onNext is dropped.
                    done[0] = true;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupted wait also marks done, so a later response is ignored.
                synchronized (lock) {
                    done[0] = true;
                }
            }
        } else {
            File sourceFile = new File(source);
            // File.length returns 0 for a missing file.
            fileLength = sourceFile.length();
            keyTemp = VideoPlayerUtils.md5WithByte(String.valueOf(fileLength - ENC_XOR_SOURCE_SIZE));
            VideoPlayerUtils.reverse(keyTemp);
            // In this branch encXorSource is never null, so decryption below is always attempted.
            encXorSource = new byte[ENC_XOR_SOURCE_SIZE];
            try (RandomAccessFile xorSourceIn = new RandomAccessFile(sourceFile, "r")) {
                xorSourceIn.seek(sourceFile.length() - encXorSource.length);
                xorSourceIn.read(encXorSource, 0, encXorSource.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Null here comes only from the remote branch: a timeout, an error, or an exception before
        // the body was read.
        if (encXorSource == null) {
            return null;
        }
        byte[] xorSource = VideoPlayerUtils.aesDecrypt(keyTemp, encXorSource);

        if (xorSource != null) {
            // ISO-8859-1 maps each byte to one char, so the decrypted bytes survive unchanged in
            // the char form passed to PBEv2FileData along with the file length.
            return new PBEv2FileData(VideoPlayerUtils.getChars(xorSource, StandardCharsets.ISO_8859_1), fileLength);
        }

        return null;
    }

    /**
     * Only clears the singleton reference. Callers still holding the old instance can keep using
     * it, and the next getInstance builds a new one.
     */
    public void destroy() {
        instance = null;
    }
}
