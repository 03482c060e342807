/*
 * A base Fragment for settings panels that sends every setting read or change through the
 * RouterViewModel's LiveRoom, reaching its recorder, chat, speak-queue and room-info objects.
 * setRouterViewModel must run before any of those methods, because each one dereferences
 * routerViewModel. onCreateView builds the root from getLayoutId or getContentView, wraps it in
 * the $ query helper and then calls init, so subclasses can use both inside init. checkClickable
 * throttles repeated clicks per key with a two-second RxJava timer. onDestroy disposes the latest
 * timer and clears the key map before calling the subclass dispose hook.
 */
package com.baijiayun.liveuibase.widgets.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseSettingFragment extends Fragment {

    /**
     * Root of the panel, either inflated from getLayoutId or supplied by getContentView.
     * showToastMessage reads its context.
     */
    protected View view;

    /**
     * Query helper bound to view in onCreateView and set to null in onDestroy, so it can only be
     * used between those two calls.
     */
    protected QueryPlus $;

    protected RouterViewModel routerViewModel;

    /**
     * Set from the display orientation in init. Nothing in this class refreshes it afterwards.
     */
    protected boolean isPortrait;

    /**
     * One flag per click key, true while clicks are allowed. The flags are AtomicBooleans because
     * the timer callback that re-enables them runs on RxJava's computation scheduler.
     */
    private final Map<String, AtomicBoolean> clickableWithKey = new ConcurrentHashMap<>();

    /**
     * Holds only the handle of the most recently started click timer. Starting a new timer
     * overwrites it without disposing the previous one.
     */
    private Disposable disposableOfTimer;

    /**
     * Default speak-apply status of 0 for subclasses that do not override it. isStudentSpeakApply
     * reads the router's value instead.
     */
    public int getSpeakApplyStatus() {
        return 0;
    }

    /**
     * Captured when setRouterViewModel runs; nothing in this class refreshes it.
     */
    protected List<LPLoginModel.LPNetworkCDN> cdnList;

    /**
     * Must be called before the view is created or any getter is used. routerViewModel must
     * already hold a liveRoom with a player, because the CDN list is read from it immediately.
     */
    public void setRouterViewModel(RouterViewModel routerViewModel) {
        this.routerViewModel = routerViewModel;
        cdnList = routerViewModel.liveRoom.getPlayer().getCDNListOfMixStream();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 selects getContentView, so a subclass that returns 0 must override that
        // method. Otherwise its default null becomes the fragment's view.
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            view = getContentView();
        } else {
            view = inflater.inflate(layoutId, container, false);
            // The view is inflated with attachToRoot false, so its params come from the
            // container's generateLayoutParams. They are then forced to full width and content
            // height, whatever the XML says.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
        // $ is built before init so that subclass init code can query views through it.
        $ = QueryPlus.with(view);
        init(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public View getContentView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Disposes the stored timer, drops all click flags and runs the subclass dispose, then
        // clears $.
        super.onDestroy();
        RxUtils.dispose(disposableOfTimer);
        clickableWithKey.clear();
        dispose();
        $ = null;
    }

    public abstract int getLayoutId();

    public abstract void dispose();

    /**
     * Subclasses that override init should keep this call so that isPortrait is set.
     */
    public void init(Bundle savedInstanceState) {
        isPortrait = DisplayUtils.isPortrait(requireContext());
    }

    public void setWhitenessLevel(float level) {
        routerViewModel.getLiveRoom().getRecorder().setWhitenessLevel(level);
    }

    public void setBeautyLevel(float level) {
        routerViewModel.getLiveRoom().getRecorder().setBeautyLevel(level);
    }

    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType type) {
        return routerViewModel.getLiveRoom().getRecorder().setCaptureVideoDefinition(type);
    }

    public boolean getForbidStatus() {
        return routerViewModel.getLiveRoom().getChatVM().isChatForbidden();
    }

    public boolean getForbidAllAudioStatus() {
        return routerViewModel.getLiveRoom().getForbidAllAudioStatus();
    }

    public Set<String> getHorizontalMirrorModeSet() {
        return routerViewModel.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet();
    }

    public Set<String> getVerticalMirrorModeSet() {
        return routerViewModel.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet();
    }

    public boolean getForbidRaiseHandStatus() {
        return routerViewModel.getLiveRoom().getForbidRaiseHandStatus();
    }

    public boolean getStudentSwitchPPTState() {
        return routerViewModel.getLiveRoom().getStudentSwitchPPTState();
    }

    public boolean isTeacherOrAssistant() {
        // True for room-level or group-level teachers and assistants.
        return routerViewModel.getLiveRoom().isTeacherOrAssistant()
                || routerViewModel.getLiveRoom().isGroupTeacherOrAssistant();
    }

    public boolean isGroup() {
        // Any non-zero group number counts as being in a group.
        return routerViewModel.getLiveRoom().getCurrentUser().getGroup() != 0;
    }

    public LPConstants.LPRoomType getRoomType() {
        return routerViewModel.getLiveRoom().getRoomInfo().roomType;
    }

    public int getWebrtcType() {
        return routerViewModel.getLiveRoom().getRoomInfo().webRTCType;
    }

    public boolean isClassStart() {
        return routerViewModel.getLiveRoom().isClassStarted();
    }

    public LPConstants.LPResolutionType getVideoDefinition() {
        return routerViewModel.getLiveRoom().getRecorder().getVideoDefinition();
    }

    /**
     * 切换PPT权限
     */
    public void switchChangePPTEnable(int jurisdiction) {
        // When forbidding (jurisdiction 1) while the room holds H5 PPT auth, the user is first
        // told the change fails and that auth is revoked.
        if (routerViewModel.getLiveRoom().hasH5PPTAuth() && jurisdiction == 1) {
            onChangePPTForbidFailed();
            routerViewModel.getLiveRoom().requestH5PPTAuth(false);
        }

        // Only 1 forbids student PPT switching. 0 or any other value asks for the forbid to be
        // lifted.
        routerViewModel.getLiveRoom().requestForbidStudentSwitchPPT(jurisdiction == 1);
    }

    public void onChangePPTForbidFailed() {
        showToastMessage(getString(R.string.bjy_base_cant_change_ppt_fail_tip));
    }

    public void showToast(String s) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            ToastCompat.showToastCenter(getContext(), s, Toast.LENGTH_SHORT);
        }
    }

    public void showToastMessage(String message) {
        if (view != null && view.getContext() != null) {
            new ToastUtil(view.getContext()).setText(message).show();
        }
    }

    public void setRemarksEnable(boolean enable) {
        routerViewModel.getRemarkEnable().setValue(enable);
    }

    public void switchAllHorizonMirrorMode(boolean enable) {
        // Keeps the current user's vertical state as it is, read from whether their number is in
        // the vertical set. For example, enable true with the user in that set sends (true, true).
        routerViewModel
                .getLiveRoom()
                .getSpeakQueueVM()
                .requestMirrorModeAllSwitch(enable,
                        routerViewModel.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet().contains(routerViewModel.getLiveRoom().getCurrentUser().getNumber()));
    }

    public void switchAllVerticalMirrorMode(boolean enable) {
        // Mirrors switchAllHorizonMirrorMode: the horizontal state is kept from the horizontal set
        // and only the vertical flag changes.
        routerViewModel
                .getLiveRoom()
                .getSpeakQueueVM()
                .requestMirrorModeAllSwitch(routerViewModel.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet().contains(routerViewModel.getLiveRoom().getCurrentUser().getNumber()), enable);
    }


    public void switchForbidRaiseHand() {
        // Toggles the setting by sending the opposite of the current raise-hand forbid status.
        routerViewModel.getLiveRoom().requestForbidRaiseHand(!routerViewModel.getLiveRoom().getForbidRaiseHandStatus());
    }

    /**
     * 全体静音权限
     */
    public void switchForbidAllAudio(boolean isForbid) {
        routerViewModel.getLiveRoom().requestForbidAllAudio(isForbid);
    }

    public boolean switchForbidStatus() {
        // When the permission check fails, only a toast is shown and false is returned; no request
        // is sent.
        if (!canSwitchForbid()) {
            showSwitchForbid();
            return false;
        }
        // Requests the inverse of the current chat forbid state.
        routerViewModel.getLiveRoom().getChatVM().requestForbidAllChat(!routerViewModel.getLiveRoom().getChatVM().isChatForbidden());
        return true;
    }

    private boolean canSwitchForbid() {
        LiveRoom liveRoom = routerViewModel.getLiveRoom();
        // Denied only for an assistant whose admin auth exists and lacks forbidAndKick. Every
        // other user type, and any assistant with no admin auth, passes.
        return !(liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant &&
                liveRoom.getAdminAuth() != null &&
                !liveRoom.getAdminAuth().forbidAndKick);
    }

    public void showSwitchForbid() {
        showToastMessage(getString(R.string.bjy_base_room_forbid_and_kick_permission_forbid));
    }

    public boolean isStudentSpeakApply() {
        // Compares the router's speak-apply value with 2, not this fragment's getSpeakApplyStatus.
        return routerViewModel.getSpeakApplyStatusValue() == 2;
    }

    public boolean lastEnableBeauty() {
        return routerViewModel.getLiveRoom().getPartnerConfig().enableBeauty;
    }

    /**
     * 保存当前是否开启美颜
     */
    public void setEnableBeauty(boolean enableBeauty) {
        // Writes straight into the room's partner config, so lastEnableBeauty and any other reader
        // of that config see the new value.
        routerViewModel.getLiveRoom().getPartnerConfig().enableBeauty = enableBeauty;
    }

    public boolean isVideoAttached() {
        return routerViewModel.getLiveRoom().getRecorder().isVideoAttached();
    }

    public boolean isAudioAttached() {
        return routerViewModel.getLiveRoom().getRecorder().isAudioAttached();
    }

    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return routerViewModel.getLiveRoom().getPartnerConfig();
    }

    public boolean isReplaceCamera() {
        return routerViewModel.getLiveRoom().getSpeakQueueVM().isReplacedUser();
    }

    public void showBleDialog() {
        routerViewModel.getActionShowBleDialog().setValue(Unit.INSTANCE);
    }

    public boolean isMusicModeOn() {
        return routerViewModel.getLiveRoom().getRecorder().isMusicModeOn();
    }

    public void changeMusicMode(boolean b) {
        routerViewModel.getLiveRoom().getRecorder().changeMusicModeOn(b);
    }

    public float getBeautyLevel() {
        return routerViewModel.getLiveRoom().getRecorder().getBeautyLevel();
    }

    public float getWhitenessLevel() {
        return routerViewModel.getLiveRoom().getRecorder().getWhitenessLevel();
    }

    public LPConstants.TemplateType getTemplateType() {
        return routerViewModel.getLiveRoom().getTemplateType();
    }

    /**
     * ------------------------------------------------------------
     * ------------------------重复点击工具------------------------
     * ------------------------------------------------------------
     */
    /**
     * 检查可点击，同一个事件的点击间隔不能少于2秒
     * @param key 用于区分不同事件
     * @return 可点击为true，非可点击为false，
     */
    public boolean checkClickable(String key){
        // The first time a key is seen, it is registered as clickable. For example,
        // checkClickable("a") returns true at 0s, returns false and toasts "a" at 1s, and returns
        // true again at 2.5s.
        if(!clickableWithKey.containsKey(key)){
            clickableWithKey.put(key, new AtomicBoolean(true));
        }
        AtomicBoolean clickable = clickableWithKey.get(key);
        if(clickable != null && clickable.get()){
            //为可点击，则设为不可点击，2秒后设为可点击
            clickable.set(false);
            // A one-slot array lets the lambda see its own Disposable, which is only assigned
            // after subscribe returns.
            final Disposable[] timer = new Disposable[1];
            timer[0] = Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        clickable.set(true);
                        // Disposes the handle only if this timer is still the latest one stored,
                        // so a newer timer started for another key keeps running.
                        if (disposableOfTimer == timer[0]) {
                            RxUtils.dispose(disposableOfTimer);
                        }
                    });
            disposableOfTimer = timer[0];
            return true;
        }else{
            // The key itself is shown as the toast text, so each key also serves as the message
            // the user sees.
            showToastMessage(key);
            return false;
        }
    }
}
