/*
 * Turns the room server's broadcast, customcast, mock clear-cache and document-update streams into
 * typed RxJava subjects that views subscribe to. initSubjects runs from the constructor and
 * creates every subject before attaching the handlers, so a handler never finds a null subject;
 * each subscription is added to flusher. Broadcasts are routed by their "key" field to one
 * subject, and malformed values are printed and dropped. flush runs the parent's flush and then
 * completes the subjects, after which they emit nothing more.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import android.text.TextUtils;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.playback.bean.models.LPDocViewUpdateModel;
import com.baijiayun.playback.bean.models.LPPlayCloudVideoModel;
import com.baijiayun.playback.bean.models.LPSpeakInviteModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.util.PBJsonUtils;

public class BroadcastViewModel extends ContextHolder {

    public PublishSubject<Boolean> pageChangeSubject;

    public PublishSubject<LPJsonModel> customWebpageSubject;

    public PublishSubject<Void> voidSubject1;

    public PublishSubject<Void> voidSubject2;

    public PublishSubject<Boolean> desktopSharingSubject;//是否处于桌面共享模式

    public PublishSubject<Boolean> mediaPlayingSubject;//是否处于云教材播放模式

    public PublishSubject<LPSpeakInviteModel> speakInviteSubject;

    public PublishSubject<Void> voidSubject3;

    public PublishSubject<LPResRoomModel> roomResSubject;

    public PublishSubject<LPPlayCloudVideoModel> cloudVideoSubject;//云教材通知

    public PublishSubject<LPDocViewUpdateModel> docViewUpdateSubject;

    public PublishSubject<Float> scrollTopSubject;

    public PublishSubject<LPMockClearCacheModel> mockClearCacheSubject;

    public BroadcastViewModel(LPSDKContext context) {
        super(context);
        initSubjects();
    }


    public PublishSubject<Float> getScrollTopSubject() {
        return scrollTopSubject;
    }

    public PublishSubject<LPPlayCloudVideoModel> getCloudVideoSubject() {
        return cloudVideoSubject;
    }

    public void initSubjects() {

        mockClearCacheSubject = PublishSubject.create();

        pageChangeSubject = PublishSubject.create();

        customWebpageSubject = PublishSubject.create();

        voidSubject1 = PublishSubject.create();

        voidSubject2 = PublishSubject.create();

        desktopSharingSubject = PublishSubject.create();

        mediaPlayingSubject = PublishSubject.create();

        speakInviteSubject = PublishSubject.create();

        voidSubject3 = PublishSubject.create();

        roomResSubject = PublishSubject.create();

        cloudVideoSubject = PublishSubject.create();

        docViewUpdateSubject = PublishSubject.create();

        scrollTopSubject = PublishSubject.create();

        // Errors raised while handling a live broadcast reach the second consumer and are printed.
        // Customcast cache and live signals are merged into one handler on the main thread.
        flusher.add(getContext().getRoomServer().getObservableOfBroadcastReceive()
                .subscribe(this::handleBroadcast, Throwable::printStackTrace));

        // broadcast缓存
        flusher.add(getContext().getRoomServer().getObservableOfBroadcastCache()
                .subscribe(this::handleBroadcastCache));

        // mock 缓存清空事件
        flusher.add(getContext().getRoomServer().getObservableOfMockClearCache()
                .onBackpressureBuffer()
                .subscribe(this::handleMockClearCache));

        // customcast 缓存
        flusher.add(getContext().getRoomServer().getObservableOfCustomCastCache()
                .mergeWith(getContext().getRoomServer().getObservableOfCustomCastReceive())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCustomCast));

        // docUpdate
        flusher.add(getContext().getRoomServer().getObservableOfDocUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDocUpdate));

    }

    public PublishSubject<LPMockClearCacheModel> getMockClearCacheSubject() {
        return mockClearCacheSubject;
    }

    /**
     * Completes every subject made in initSubjects. It relies on initSubjects having run, because
     * a null subject would throw here.
     */
    public final void disposeSubjects() {

        mockClearCacheSubject.onComplete();

        roomResSubject.onComplete();

        pageChangeSubject.onComplete();

        customWebpageSubject.onComplete();

        voidSubject1.onComplete();

        voidSubject2.onComplete();

        mediaPlayingSubject.onComplete();

        desktopSharingSubject.onComplete();

        speakInviteSubject.onComplete();

        voidSubject3.onComplete();

        cloudVideoSubject.onComplete();

        docViewUpdateSubject.onComplete();

        scrollTopSubject.onComplete();
    }

    public PublishSubject<LPJsonModel> getCustomWebpageSubject() {
        return customWebpageSubject;
    }

    @Override
    public void flush() {
        super.flush();
        // The parent's flush runs before the subjects are completed.
        disposeSubjects();
    }

    private void handleMockClearCache(LPMockClearCacheModel lpMockClearCacheModel) throws Exception {
        mockClearCacheSubject.onNext(lpMockClearCacheModel);
    }

    // handle normal broadcast
    private void handleBroadcast(LPJsonModel model) throws Exception {
        // A signal without a key gives null, which matches no branch, so it is ignored like any
        // unknown key.
        String key = model.data.has("key") ? model.data.get("key").getAsString() : null;
        // 分享桌面
        if ("share_desktop".equals(key)) {
            try {
                // Expects a value shaped like {"sharing": true}. A missing or non-object value
                // throws inside the try and is only printed, so no event is emitted.
                boolean desktopSharingEnabled = model.data.get("value").getAsJsonObject().get("sharing").getAsBoolean();
                desktopSharingSubject.onNext(desktopSharingEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if ("play_media".equals(key)) {
            try {
                boolean mediaPlayingEnabled = model.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
                mediaPlayingSubject.onNext(mediaPlayingEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("play_cloud_video".equals(key)) {
            try {
                JsonObject jsonObject = model.data.get("value").getAsJsonObject();
                // The value object is parsed into LPPlayCloudVideoModel. Any parse failure is
                // printed and nothing is emitted.
                cloudVideoSubject.onNext(PBJsonUtils.parseJsonObject(jsonObject, LPPlayCloudVideoModel.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("doc_view_update".equals(key)) {
            try {
                JsonObject jsonObject = model.data.get("value").getAsJsonObject();
                docViewUpdateSubject.onNext(PBJsonUtils.parseJsonObject(jsonObject, LPDocViewUpdateModel.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if ("custom_webpage".equals(key)) {
            // custom_webpage signals are forwarded whole rather than parsed, so subscribers read
            // the raw model.
            customWebpageSubject.onNext(model);
        }
    }

    private void handleBroadcastCache(LPJsonModel model) throws Exception {
        String key = model.data.has("key") ? model.data.get("key").getAsString() : null;
        if ("play_media".equals(key)) {
            try {
                // A cached play_media entry whose value is an empty string stops here without
                // emitting. A value that is a JSON object makes getAsString throw, which is
                // ignored, so control goes on to read "playing"; for example, {"playing": false}
                // emits false.
                String value = model.data.get("value").getAsString();
                if (TextUtils.isEmpty(value)) return;
            } catch (Exception ignored) {

            }
            try {
                boolean mediaPlayingEnabled = model.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
                mediaPlayingSubject.onNext(mediaPlayingEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("custom_webpage".equals(key)) {
            customWebpageSubject.onNext(model);
        }
    }

    // customcast
    private void handleCustomCast(LPJsonModel model) throws Exception {
        // Customcast signals from both the cache and live streams land here and share the webpage
        // subject with custom_webpage broadcasts.
        customWebpageSubject.onNext(model);
    }

    private void handleDocUpdate(LPJsonModel model) throws Exception {
        // Any "first" field, whatever its value, resets the scroll position to 0 and skips the
        // extra block.
        JsonElement first = model.data.get("first");
        if (first != null) {
            scrollTopSubject.onNext(0f);
            return;
        }
        JsonObject extra = model.data.has("extra") ? model.data.get("extra").getAsJsonObject() : null;
        if (extra == null) {
            return;
        }
        // A missing scroll_top yields 0; for example, {"extra":{"scroll_top":0.35}} emits 0.35f.
        // Because this handler is observed on the main thread, scrollTopSubject emits on it too.
        scrollTopSubject.onNext(extra.get("scroll_top") != null ? extra.get("scroll_top").getAsFloat() : 0F);
    }
}
