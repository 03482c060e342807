/*
 * Reports played spans of a video to a statistics server. setInternalPlayer registers for time
 * ticks, and the first tick starts an interval timer whose ticks send "normal" segments. Pause,
 * stop, seek, completion, speed, CDN or definition change, error and release close the open
 * segment with "ext_normal" and dispose the timer, which the next time tick restarts.
 * playBeginTime and playEndTime are the shared segment bounds; sendStatistics moves begin up to
 * end after each accepted report. onVideoInit must run before reports count, since a null
 * videoItem makes sendStatistics drop them.
 */
package com.baijiayun.videoplayer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.net.NetUtils;
import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.interceptor.BJYHttpLoggingInterceptor;
import com.baijiayun.network.request.PayloadModel;
import com.baijiayun.network.statistics.PlayerStatisticsReporter;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;







import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StatisticsReporter implements PlayerStatisticsReporter {
    private static final String TAG = "PlayerStatisticsReporter";
    public APIService apiService;

    /**
     * Null or disposed means no segment is being timed; onPlayingTimeChanged uses this to restart
     * timing.
     */
    public Disposable intervalDisposable;
    public Disposable reportDisposable;

    public IPlayer player;
    public String userName;
    public String userIdentity;

    /**
     * Default period in seconds. It also caps each reported duration at this many seconds, in ms.
     */
    public int reportIntervalSec = 120;

    // 网络类型，由 NetUtils 获取
    public int netType;
    public String uuid;
    public String cdn;
    public String fileType = "";
    public int definitionType; // 清晰度类型
    public long fileSize;
    public float speed = 1.0f;
    /**
     * Start of the open segment as a player position. It only advances when a report is accepted
     * or a backward position is seen.
     */
    public long playBeginTime;
    public long playEndTime;
    public VideoItem videoItem;
    public Context context;

    /**
     * -1 means no group is set, and no group data is sent.
     */
    public int userGroup = -1;

    /**
     * Builds a Retrofit service on a builder derived from the shared OkHttp client and adds body
     * logging only in develop mode. The base URL is fixed here, so later host settings don't
     * affect this instance.
     */
    public StatisticsReporter(Context context) {
        this.context = context;
        OkHttpClient.Builder builder = OkHttpClientSingleton.getInstance().newBuilder();
        if (BJYPlayerSDK.IS_DEVELOP_MODE) {
            BJYHttpLoggingInterceptor logging = new BJYHttpLoggingInterceptor();
            logging.setLevel(BJYHttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        apiService = new Retrofit.Builder()
                .baseUrl(getStatisticsBaseUrl())
                .addCallAdapterFactory(new EmptyResponseCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .client(builder.build())
                .build()
                .create(APIService.class);

    }

    // 播放进度改变,OnPlayingTimeChangeListener
    private void onPlayingTimeChanged(int currentTime, int duration) {
        //首次第一次开始播放，需要开始上报
        if (intervalDisposable == null || intervalDisposable.isDisposed()) {
            // Any tick while no timer runs, either first playback or after a segment end disposed
            // it, starts a new interval.
            startReportInterval();
        }
    }

    // 开始计算间隔上报
    public final void startReportInterval() {
        // Network type is sampled only here, so reports use the type from when the interval
        // started. The period is divided by speed so each report covers the same span of media:
        // 120 s at 2.0x gives 60000 ms.
        netType = NetUtils.getNetworkType(context);
        //间隔时间要除以倍速
        long period = (long) ((reportIntervalSec * 1000L) / speed);

        LPLogger.v(TAG, "startReportInterval period=" + period);
        // Disposing first keeps at most one timer alive when this is called again.
        RxUtils.dispose(intervalDisposable);
        // The first tick comes after one full period, not immediately. Ticks arrive on a
        // background thread, which is why reportPeriodic and reportSegmentEnd share the instance
        // lock.
        intervalDisposable = Observable.interval(period, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::reportPeriodic);
    }

    // 段落上报，上报成功后，开始下一段
    public final synchronized void reportSegmentEnd() {
        playEndTime = player.getCurrentPosition();
        // For example, with begin 50000 and position 30000 after a backward seek, nothing is sent
        // and begin becomes 30000.
        if (playEndTime <= playBeginTime) {
            // Only logged. The segment is not reported, and the next one starts here.
            AliYunLogHelper.getInstance().addErrorLog("playEndTime less than playStartTime, ignore it. playBeginTime=" + playBeginTime + ", playEndTime=" + playEndTime);
            playBeginTime = playEndTime;
        } else {
            // If sendStatistics drops this report, begin stays put and the span remains open.
            reportSegment("ext_normal", playBeginTime, playEndTime);
        }
        //暂停, stop, 切换CDN 跟definition, complete, seekTo等需要清掉间隔上报
        RxUtils.dispose(intervalDisposable);
    }

    @Override
    public void needReportSeek() {
        //暂无
    }

    @Override
    public void onCDNChange(String url, String cdn) {
        //onVideoInit 跟 onCDNChange的区别是onVideoInit是一开始调用一次，设置definitionType,
        parseFileType(url);
        this.cdn = cdn;
        // The fields change before the closing report, so the segment that just ended is labelled
        // with the new CDN and file type.
        reportSegmentEnd();
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Each event that ends a segment reports it and stops the timer; the next time tick starts
        // timing again.
        switch (event) {
            case -99053:
                // 倍速变化
                onSpeedChanged(param.getFloat("float_data"));
                break;
            case -99014:
                LPLogger.v(TAG, "ON_SEEK_TO ext_normal");
                reportSegmentEnd();
                break;
            case -99007:
                LPLogger.v(TAG, "ON_STOP ext_normal");
                reportSegmentEnd();
                break;
            case -99005:
                LPLogger.v(TAG, "ON_PAUSE ext_normal");
                reportSegmentEnd();
                break;
            case -99001:
                // 从事件携带的字符串中取 uuid
                String jsonStr = param.getString("string_data");
                parseUuid(jsonStr);
                break;
            case -99016:
                LPLogger.v(TAG, "ON_PLAY_COMPLETE ext_normal");
                reportSegmentEnd();
                // Zeroing after the report makes a replay from the start count from 0 instead of
                // the old end position.
                playEndTime = playBeginTime = 0;  //正常结束,时间置为0
                break;
        }
    }

    @Override
    public void onStatusChange(PlayerStatus status) {
        // Only the error status ends a segment; other statuses are ignored here.
        if (status == PlayerStatus.STATE_ERROR) {
            reportSegmentEnd();
        }
    }


    @Override
    public void onVideoDefinitionChange(int type, long fileSize) {
        //切换码率,或者播放模式
        definitionType = type;     // 清晰度的type
        this.fileSize = fileSize;  // 文件大小
        LPLogger.v(TAG, "onVideoDefinitionChange");
        // As with a CDN change, the new type and size are set before the closing report, so the
        // finished segment carries them.
        reportSegmentEnd();
    }

    //初始化
    @Override
    public void onVideoInit(String currentUrl, VideoItem videoItem, VideoDefinition currentDefinition, String currentCDN, long fileSize) {
        this.videoItem = videoItem;
        // videoItem must not be null, because its interval is read at once.
        setReportInterval(videoItem.reportInterval);

        definitionType = currentDefinition.getType();
        cdn = currentCDN;
        this.fileSize = fileSize;
        // uuid is reset to the device UUID here; a later start event can overwrite it through
        // parseUuid.
        uuid = VideoPlayerUtils.getUUID(context);
        parseFileType(currentUrl);
    }

    //销毁时调用，做补个上报
    @Override
    public void release() {
        LPLogger.v(TAG, "release 补个上报");
        // Sends a last report for whatever span is still open, and also stops the timer.
        reportSegmentEnd();
    }

    @Override
    public void setUserGroup(int group) {
        userGroup = group;
    }

    @Override
    public void setInternalPlayer(IBJYVideoPlayer player, IPlayer internalPlayer) {
        this.player = internalPlayer;
        // Positions come from the internal player, and time ticks from the wrapper. This must run
        // before any segment report, since those read player.
        player.addOnPlayingTimeChangeListener(this::onPlayingTimeChanged);
    }

    @Override
    public void setUserInfo(String userName, String userIdentity) {
        this.userName = userName;
        this.userIdentity = userIdentity;
    }


    public void onSpeedChanged(float newSpeed) {
        // Compared with a tolerance so only real changes close a segment. The closing segment is
        // reported before speed is updated, so it carries the old speed.
        if (Math.abs(speed - newSpeed) > 1e-8F) {
            LPLogger.v(TAG, "ON_SPEED_CHANGE ext_normal");
            reportSegmentEnd();
            speed = newSpeed;
        }
    }

    // 设置间隔上报的时间间隔
    public void setReportInterval(int reportIntervalSec) {
        // Zero or negative values keep the previous or default interval. A new value takes effect
        // at the next startReportInterval.
        if (reportIntervalSec <= 0) {
            return;
        }
        this.reportIntervalSec = reportIntervalSec;
    }


    private synchronized void reportPeriodic(Long aLong) throws Exception {
        // Unlike reportSegmentEnd, a tick reports whatever span the current position gives, with
        // event "normal".
        playEndTime = player.getCurrentPosition();
        reportSegment("normal", playBeginTime, playEndTime);
    }

    /**
     * Takes the text after the last "uuid=" marker, skipping one more character, as the new uuid.
     * Empty input, or a marker that is absent or at index 0, leaves uuid unchanged. A marker at
     * the very end throws in substring, which is caught, and uuid stays the same.
     */
    public final void parseUuid(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        String temp = "uuid=";
        int index = jsonStr.lastIndexOf(temp);
        if (index > 0) {
            try {
                uuid = jsonStr.substring(index + temp.length() + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void reportSegment(String event, long playBeginTime, long playEndTime) {
        PayloadModel model = new PayloadModel();

        model.uuId = uuid;
        model.type = "video_vod";

        model.event = event; // 事件: 这个区间的行为

        model.playBeginTime = playBeginTime; // 播放起始时间 P
        model.playEndTime = playEndTime; // 播放结束时间 P
        // Duration is capped at one interval in ms: a 300000 span with a 120 s interval reports
        // 120000.
        model.duration = Math.min((playEndTime - playBeginTime), reportIntervalSec * 1000L); // 播放时长(ms) P
        model.cdn = cdn; // CDN: CDN地址 P
        // Translated from the network type sampled when the interval started.
        model.netType = toNetType(netType); // 当前网络类型 P

        model.resolution = toResolutionName(definitionType); // 视频分辨率 P
        model.fileType = fileType; // 文件类型
        model.fileSize = fileSize; // 文件大小(视频文件大小，音频文件大小)
        model.contentType = 0; // 内容类型
        model.videoRate = speed; // 视频倍速

        sendStatistics(model);
    }

    public final String getStatisticsBaseUrl() {
        String statisticsBaseUrl;
        if (!TextUtils.isEmpty(BJYPlayerSDK.customWebHost)) {
            statisticsBaseUrl = BJYPlayerSDK.customWebHost;
        } else if ("www".equals(BJYPlayerSDK.customAPIPrefix)) {
            statisticsBaseUrl = BJYPlayerSDK.DEPLOY_TYPE == LPConstants.LPDeployType.Product ? "https://click.".concat(BJYPlayerSDK.customEnvironmentSuffix) : "https://test-click.".concat(BJYPlayerSDK.customEnvironmentSuffix);
        } else if (BJYPlayerSDK.customAPIPrefix.endsWith("www")) {
            String statisticsEnv = BJYPlayerSDK.customAPIPrefix.substring(0, BJYPlayerSDK.customAPIPrefix.lastIndexOf("www"));
            statisticsBaseUrl = "https://".concat(statisticsEnv).concat("click.").concat(BJYPlayerSDK.customEnvironmentSuffix);
        } else {
            statisticsBaseUrl = "https://click.".concat(BJYPlayerSDK.customEnvironmentSuffix);
        }
        return statisticsBaseUrl;
    }

    public final void sendStatistics(PayloadModel model) {
        // A dropped report leaves playBeginTime unchanged, so the next accepted report starts from
        // the same begin.
        if (videoItem == null || netType < 2) {
            //videoItem 为空或者网络类型不满足时不上报
            AliYunLogHelper.getInstance().addErrorLog("统计时长出错:" + netType + "," + (videoItem == null));
            return;
        }
        model.clientType = 3;
        model.partnerId = videoItem.videoInfo.partnerId; // 业务方ID P
        model.totalTime = videoItem.duration * 1000L; // 视频总长度(ms) P
        model.videoId = videoItem.videoId; // 视频ID P
        model.guId = videoItem.guid; // 视频全局编号 P
        model.version = "4.18.0"; // SDK版本 P
        model.userName = userName;
        model.userIdentity = userIdentity;

        // Group data is sent as "user_group=<n>" in bjydata.
        if (userGroup != -1) {
            model.bjydata = "user_group=" + userGroup;
        }

        LPLogger.v(TAG, "Event:" + PBJsonUtils.toString(model));
        // Begin moves to end before the request is sent, so a failed request loses that span
        // rather than reporting it again.
        playBeginTime = playEndTime; //结束了，更新、开始时间

        Map<String, String> param = PBJsonUtils.convertRequestJsonToMap(model);
        // The UA header is built from the context on each report.
        String encodeHeader = VideoPlayerUtils.encodeHeadInfo(PBUtils.getUAString(context));
        // Requests run on the io scheduler; success is ignored and failure is only logged.
        reportDisposable = apiService.requestToStatisticsServer(encodeHeader, param)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onReportSuccess, this::onReportFailure);

    }

    private void onReportSuccess(ResponseBody response) throws Exception {
    }

    private void onReportFailure(Throwable throwable) throws Exception {
        AliYunLogHelper.getInstance().addErrorLog("统计上报出错:" + throwable.getMessage());
    }

    // cdn 地址中取出来文件类型(扩展名)
    public final void parseFileType(String currentUrl) {
        if (currentUrl != null) {
            int index = currentUrl.lastIndexOf('.');
            if (index > 0) {
                int i = currentUrl.substring(index + 1).indexOf("?");
                if (i > 0) {
                    fileType = currentUrl.substring(index + 1, index + i + 1);
                } else {
                    fileType = currentUrl.substring(index + 1);
                }
            }
        }
    }

    //标准 - 高清 - 超清 - audio - 720p - 1080p
    public final String toResolutionName(int type) {
        //type的类型属于VideoDefinition
        String rs = "audio";
        switch (type) {
            case 0:
                rs = "std";
                break;
            case 1:
                rs = "high";
                break;
            case 2:
                rs = "super";
                break;
            case 3:
                rs = "720p";
                break;
            case 4:
                rs = "1080p";
                break;
        }
        return rs;
    }

    // 将 NetUtils 的网络类型转换为上报用的 netType
    public final int toNetType(int inType) {
        int outType;
        switch (inType) {
            case 2:
                outType = 3;
                break;
            case 3:
                outType = 2;
                break;
            case 4:
                outType = 3;
                break;
            case 5:
                outType = 4;
                break;
            case 6:
                outType = 5;
                break;
            default:
                outType = 0;
        }
        return outType;
    }
}
