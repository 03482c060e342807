/*
 * Drives the classroom status bar from live-room streams: it shows the room title and rebuilds a
 * class-time text every second. While a class runs, it grades uplink and downlink loss rate and
 * bitrate into quality levels for the view. setRouter must run before subscribe, since every
 * stream comes from the router's live room. Class start and end events start and stop three rate
 * subscriptions, which share worst-quality and changed-flag fields with a five-second reset timer.
 * The menu methods publish true on router subjects for other windows to act on.
 */
package com.baijiayun.groupclassui.window.status;

import android.content.Context;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyutils.TimeUtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.wrapper.LPRecorder;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class StatusBarPresenter implements StatusBarContract.Presenter {

    private StatusBarContract.View view;
    private Context context;
    /**
     * Held apart from the composite so that class end can cancel rate tracking while the
     * class-start, class-end and clock subscriptions keep running.
     */
    private Disposable disposableOfUpLinkLossRate, disposableOfDownLinkLossRate, disposableOfTimer;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * classIsStart is set when rate tracking starts and cleared on class end; the clock uses it to
     * pick its text.
     */
    private boolean classIsStart, isStudyRoom;
    private IRouter iRouter;
    /**
     * Both are in seconds. realStartTime starts equal to startTimeTs, so the clock treats any
     * difference as a reported real start.
     */
    private long startTimeTs = 0, realStartTime = 0;
    /**
     * Last computed elapsed-time text, kept so the ended-class text can still show the final
     * duration.
     */
    private String courseDuration = TimeUtilsKt.format24HoursTime(0);
    /**
     * Latest graded state per direction; null means no data in the last reset window, and the view
     * treats null as absent.
     */
    private LPConstants.MediaNetworkQuality worstDownNetworkQuality, worstUpNetworkQuality;

    public StatusBarPresenter(StatusBarContract.View view, Context context) {
        classIsStart = false;
        isStudyRoom = false;
        this.view = view;
        this.context = context;
    }

    /**
     * Grades audio bitrate in half-open bands: (0,10) TERRIBLE, [10,15) BAD, [15,20) GOOD. Zero,
     * negative values and 20 or more fall through to EXCELLENT, so 12 gives BAD.
     */
    private LPConstants.MediaNetworkQuality getNetworkQualityByAudioBitRate(double audioBitrate) {
        LPConstants.MediaNetworkQuality mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        if (audioBitrate > 0 && audioBitrate < 10*1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.TERRIBLE;
        } else if (audioBitrate >= 10*1.0 && audioBitrate < 15*1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.BAD;
        } else if (audioBitrate >= 15*1.0 && audioBitrate < 20*1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.GOOD;
        }
        return mediaNetworkQuality;
    }

    /**
     * Grades loss rate: below 1 is EXCELLENT, [1,5) GOOD, [5,10) BAD, and 10 or more TERRIBLE.
     * Zero or negative input keeps the EXCELLENT default; 5 gives BAD.
     */
    private LPConstants.MediaNetworkQuality getNetworkQualityByLossRate(double lossRate) {
        LPConstants.MediaNetworkQuality mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        if(lossRate>0&&lossRate<1*1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        } else if (lossRate >= 1 * 1.0 && lossRate < 5 * 1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.GOOD;
        } else if (lossRate >= 5 * 1.0 && lossRate < 10 * 1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.BAD;
        } else if (lossRate >= 10*1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.TERRIBLE;
        }
        return mediaNetworkQuality;
    }

    /**
     * Grades video bitrate: (0,50) TERRIBLE, [50,100) BAD, [100,300) GOOD. 300 or more, zero and
     * negative values give EXCELLENT; 150 gives GOOD.
     */
    private LPConstants.MediaNetworkQuality getNetworkQualityByVideoBitRate(double videoBitrate) {
        LPConstants.MediaNetworkQuality mediaNetworkQuality = LPConstants.MediaNetworkQuality.EXCELLENT;
        if(videoBitrate>0&&videoBitrate<50*1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.TERRIBLE;
        } else if (videoBitrate >= 50 * 1.0 && videoBitrate < 100 * 1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.BAD;
        } else if (videoBitrate >= 100 * 1.0 && videoBitrate < 300 * 1.0) {
            mediaNetworkQuality = LPConstants.MediaNetworkQuality.GOOD;
        }
        return mediaNetworkQuality;
    }

    /**
     * Marks the class as started and opens the uplink, downlink and reset-timer subscriptions. The
     * old ones are disposed first so a repeated class-start event cannot stack duplicates.
     */
    private void startRateDisposable() {
        classIsStart = true;
        stopRateDisposable();
        disposableOfUpLinkLossRate = iRouter.getLiveRoom().getRecorder()
                .getObservableOfUpPacketLossRate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(upLinkLossRateEvent -> {
                    // Tells the reset timer that this direction had data in the current
                    // five-second window.
                    isUpLinkChanged = true;
                    LPRecorder recorder = iRouter.getLiveRoom().getRecorder();
                    if (recorder != null) {
                        boolean isVideoAttached = recorder.isVideoAttached();
                        boolean isAudioAttached = recorder.isAudioAttached();
                        // When video is attached, the video send loss is graded; otherwise the
                        // audio send loss is graded.
                        double usedLossRate = isVideoAttached ? upLinkLossRateEvent.videoPacketsLostRateSent
                                : upLinkLossRateEvent.audioPacketsLostRateSent;
                        LPConstants.MediaNetworkQuality upLossRateNetworkQuality = getNetworkQualityByLossRate(usedLossRate);
                        view.showUpLinkLossRate(usedLossRate, upLossRateNetworkQuality);

                        double videoBitRate = upLinkLossRateEvent.videoBitrateSent;
                        double audioBitRate = upLinkLossRateEvent.audioBitrateSent;

                        LPConstants.MediaNetworkQuality videoBitRateNetworkQuality = getNetworkQualityByVideoBitRate(videoBitRate);
                        LPConstants.MediaNetworkQuality audioBitRateNetworkQuality = getNetworkQualityByAudioBitRate(audioBitRate);

                        view.showUpVideoBitrate(videoBitRate, videoBitRateNetworkQuality);
                        view.showUpAudioBitrate(audioBitRate, audioBitRateNetworkQuality);

                        //上行网络使用上行中最差的网络状态
                        worstUpNetworkQuality = getWorseNetworkQuality(upLossRateNetworkQuality, getWorseNetworkQuality(videoBitRateNetworkQuality, audioBitRateNetworkQuality));
                        // Both directions are sent together, so the downlink value may still be
                        // null after a reset or before any downlink report.
                        view.updateWorstNetworkQuality(worstUpNetworkQuality, worstDownNetworkQuality);
                    }
                });

        // The player reports one remote stream at a time. Buffering gathers each second's reports
        // into one downlink update, and the filter drops empty lists so the averages never divide by zero.
        disposableOfDownLinkLossRate = iRouter.getLiveRoom().getPlayer().getObservableOfDownLinkLossRate()
                .buffer(1, TimeUnit.SECONDS)
                .filter(remoteStreamStatsList -> remoteStreamStatsList.size() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(remoteStreamStatsList -> {
                    // Downlink counterpart of the uplink flag; the reset timer clears it.
                    isDownLinkChanged = true;
                    double totalDownLinkLossRate = 0;
                    double totalVideoBitRate = 0;
                    double totalAudioBitRate = 0;
                    for (BJYRtcEventObserver.RemoteStreamStats remoteStreamStats : remoteStreamStatsList) {
                        // Only the video loss rate feeds the loss average; audio loss is not
                        // summed.
                        totalDownLinkLossRate += remoteStreamStats.receivedVideoLostRate;
                        totalVideoBitRate += remoteStreamStats.receivedVideoBitrate;
                        totalAudioBitRate += remoteStreamStats.receivedAudioBitrate;
                    }
                    // A plain mean over the buffered reports: losses 2 and 8 average to 5, which
                    // grades BAD.
                    double avgDownLinkLossRate = totalDownLinkLossRate / remoteStreamStatsList.size();
                    double avgRemoteVideoBitRate = totalVideoBitRate / remoteStreamStatsList.size();
                    double avgRemoteAudioBitRate = totalAudioBitRate / remoteStreamStatsList.size();
                    LPConstants.MediaNetworkQuality videoNetworkQuality = getNetworkQualityByVideoBitRate(avgRemoteVideoBitRate);
                    LPConstants.MediaNetworkQuality audioNetworkQuality = getNetworkQualityByAudioBitRate(avgRemoteAudioBitRate);

                    LPConstants.MediaNetworkQuality downLossRateNetWorkQuality = getNetworkQualityByLossRate(avgDownLinkLossRate);

                    view.showDownLinkLossRate(avgDownLinkLossRate, downLossRateNetWorkQuality);
                    view.showDownVideoBitrate(avgRemoteVideoBitRate, videoNetworkQuality);
                    view.showDownAudioBitrate(avgRemoteAudioBitRate, audioNetworkQuality);

                    //下行网络显示下行中最差的网络状态
                    worstDownNetworkQuality = getWorseNetworkQuality(downLossRateNetWorkQuality, getWorseNetworkQuality(videoNetworkQuality, audioNetworkQuality));
                    // The uplink value may be null here if no uplink event came in the current
                    // window.
                    view.updateWorstNetworkQuality(worstUpNetworkQuality, worstDownNetworkQuality);
                });

        // Reset the stats of a direction that got no update since the last tick
        disposableOfTimer = Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Both flags are cleared at the end of every tick, so a direction with no
                    // event in the last five seconds gets -1 readings and a null worst state. If
                    // only downlink reports arrived, just the uplink resets.
                    if (!isUpLinkChanged) {
                        view.showUpLinkLossRate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                        view.showUpVideoBitrate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                        view.showUpAudioBitrate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);

                        worstUpNetworkQuality = null;
                        view.updateWorstNetworkQuality(worstUpNetworkQuality, worstDownNetworkQuality);
                    }

                    if (!isDownLinkChanged) {
                        view.showDownLinkLossRate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                        view.showDownVideoBitrate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);
                        view.showDownAudioBitrate(-1, LPConstants.MediaNetworkQuality.EXCELLENT);

                        worstDownNetworkQuality = null;
                        view.updateWorstNetworkQuality(worstUpNetworkQuality, worstDownNetworkQuality);
                    }

                    // Clearing both flags opens the next five-second window.
                    isUpLinkChanged = false;
                    isDownLinkChanged = false;
                });

    }

    /**
     * The stream handlers set these and the timer clears them; all three run on the main thread,
     * so reads and writes do not overlap.
     */
    private boolean isUpLinkChanged, isDownLinkChanged;

    /**
     * Leaves classIsStart and the view alone; the class-end handler resets those itself.
     */
    private void stopRateDisposable() {
        RxUtils.dispose(disposableOfUpLinkLossRate);
        RxUtils.dispose(disposableOfDownLinkLossRate);
        RxUtils.dispose(disposableOfTimer);
    }

    /**
     * The composite is disposed rather than cleared, so this presenter cannot be subscribed again,
     * and the view reference is dropped.
     */
    @Override
    public void destroy() {
        unSubscribe();
        compositeDisposable.dispose();
        view = null;
    }

    /**
     * Converts the room's scheduled start from milliseconds to seconds and starts rate tracking at
     * once if the class is already running. It then listens for start, end and real-start events
     * and runs the one-second clock.
     */
    @Override
    public void subscribe() {
        view.showClassName(iRouter.getLiveRoom().getRoomInfo().title);
        startTimeTs = iRouter.getLiveRoom().getRoomInfo().startTimets / 1000;
        realStartTime = startTimeTs;

        isStudyRoom = iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom();

        if (iRouter.getLiveRoom().isClassStarted()) {
            startRateDisposable();
        }

        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfClassStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    startRateDisposable();
                }));

        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfClassEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Rate tracking stops and the view returns to placeholders; the clock keeps
                    // running and switches to the ended text because classIsStart is now false.
                    stopRateDisposable();

                    classIsStart = false;
                    view.showResetStatusBarText();
                }));

        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfRealStartTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Reported in milliseconds like the scheduled time, so it is converted to
                    // seconds to match nowt.
                    realStartTime = integer / 1000;
                }));

        // Fires at once and then every second on the main thread, rebuilding the text from
        // wall-clock seconds.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    long nowt = System.currentTimeMillis() / 1000;
                    String courseStartTime = "";
                    // A real start was reported and the class is no longer running, so the ended
                    // label is shown with the last stored duration.
                    if (realStartTime != startTimeTs && !classIsStart) {
                        courseStartTime = context.getString(R.string.bjysc_status_bar_class_has_end) + " " + courseDuration;
                    } else if (realStartTime != startTimeTs) {
                        courseDuration = TimeUtilsKt.format24HoursTime((nowt - realStartTime));
                        courseStartTime = (!isStudyRoom ? context.getString(R.string.bjysc_status_bar_class_has_start) : context.getString(R.string.bjysc_status_bar_class_has_use)) + " " + courseDuration;
                    } else if (!classIsStart) {
                        if (startTimeTs < nowt) {
                            long overTime = nowt - startTimeTs;
                            courseStartTime = context.getString(R.string.bjysc_status_bar_overtime) + " " + TimeUtilsKt.format24HoursTime(overTime);
                        } else {
                            long distanceClassTime = startTimeTs - nowt;
                            courseStartTime = context.getString(R.string.bjysc_status_bar_distance_from_class) + " " + TimeUtilsKt.format24HoursTime(distanceClassTime);
                        }
                    } else if (realStartTime == 0 || nowt <= realStartTime) {
                        courseStartTime = (!isStudyRoom ? context.getString(R.string.bjysc_status_bar_class_has_start) : context.getString(R.string.bjysc_status_bar_class_has_use)) + " " + TimeUtilsKt.format24HoursTime(0);
                    } else {
                        courseDuration = TimeUtilsKt.format24HoursTime((nowt - realStartTime));
                        courseStartTime = (!isStudyRoom ? context.getString(R.string.bjysc_status_bar_class_has_start) : context.getString(R.string.bjysc_status_bar_class_has_use)) + " " + courseDuration;
                    }
                    view.showClassTime(courseStartTime);
                }));
    }

    /**
     * Clears rather than disposes the composite so that a later subscribe can add to it again.
     */
    @Override
    public void unSubscribe() {
        RxUtils.dispose(disposableOfUpLinkLossRate);
        RxUtils.dispose(disposableOfDownLinkLossRate);
        RxUtils.dispose(disposableOfTimer);
        compositeDisposable.clear();
    }

    /**
     * Returns the argument with the larger getQuality(), and quality2 on a tie. Both must be
     * non-null; the grading helpers never return null.
     */
    private LPConstants.MediaNetworkQuality getWorseNetworkQuality(LPConstants.MediaNetworkQuality quality1, LPConstants.MediaNetworkQuality quality2) {
        if (quality1.getQuality() > quality2.getQuality()) {
            return quality1;
        } else {
            return quality2;
        }
    }

    /**
     * Each menu action only publishes true on its router subject; the status bar opens nothing
     * itself.
     */
    @Override
    public void exit() {
        iRouter.getSubjectByKey(EventKey.CloseDialog).onNext(true);
    }

    @Override
    public void help() {
        iRouter.getSubjectByKey(EventKey.HelpWindow).onNext(true);
    }

    @Override
    public void report() {
        iRouter.getSubjectByKey(EventKey.ReportDialog).onNext(true);
    }

    @Override
    public void setRouter(IRouter iRouter) {
        this.iRouter = iRouter;
    }

    @Override
    public void setting() {
        iRouter.getSubjectByKey(EventKey.SettingWindow).onNext(true);
    }
}
