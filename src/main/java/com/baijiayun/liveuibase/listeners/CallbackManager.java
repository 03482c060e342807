/*
 * Holds one process-wide set of host callbacks for the live room UI: share, exit, login conflict,
 * custom web page, gift, cash, shop product and room state. Hosts register handlers through the
 * setters, and room code reads them back through the getters, which return null for anything never
 * set. The nested holder class creates the single instance lazily, the first time getInstance is
 * called. addDefaultLoginConflictCallback installs a built-in conflict handler that shows a
 * dialog, and clearListener drops most registrations at once.
 */
package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.listeners.share.LPShareListener;
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder;

public class CallbackManager {
    /**
     * The JVM initializes this holder, and so creates INSTANCE, only when getInstance first
     * touches it, which gives lazy creation without explicit locking.
     */
    public static class CallbackManagerHolder {
        private static final CallbackManager INSTANCE = new CallbackManager();

        private CallbackManagerHolder() {
        }
    }

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return CallbackManagerHolder.INSTANCE;
    }

    //登录冲突
    private LPRoomListener.RoomEnterConflictListener enterRoomConflictListener;

    //分享
    private LPShareListener shareListener;

    //退出直播间回调
    private LPRoomListener.LPRoomExitListener exitListener;

    //自定义页面
    private LPRoomListener.LPRoomCustomPageListener customPageListener;
    private LPLiveShowRoomListener.LPRoomGiftClickListener giftClickListener;
    private LPLiveShowRoomListener.LPRoomCashClickListener cashClickListener;
    private LPLiveShowRoomListener.LPShopProductCallback shopProductCallback;

    private LPRoomListener.LPRoomStateListener roomStateListener;

    /**
     * Resets seven of the eight listeners; roomStateListener is not touched here, so it stays
     * registered until setRoomStateListener replaces it.
     */
    public void clearListener() {
        enterRoomConflictListener = null;
        shareListener = null;
        exitListener = null;
        customPageListener = null;
        giftClickListener = null;
        cashClickListener = null;
        shopProductCallback = null;
    }

    /**
     * Overwrites any conflict listener already set. The lambda keeps context but uses it only to
     * load the message string; the dialog is built on the context that the conflict passes in. The
     * singleton keeps context referenced until this listener is replaced or cleared.
     */
    public void addDefaultLoginConflictCallback(Context context) {
        enterRoomConflictListener = (conflictContext, conflictEndType, exitCallback) -> {
            String tagName;
            // Maps the conflicting end type to a display label; both web variants share one label,
            // and any other type falls back to its enum constant name.
            switch (conflictEndType) {
                case PC_Client:
                    tagName = "PC客户";
                    break;
                case PC_H5:
                case PC_HTML:
                    tagName = "PC网页";
                    break;
                case iOS:
                    tagName = "iOS";
                    break;
                case Android:
                    tagName = "Android";
                    break;
                case PC_MAC_Client:
                    tagName = "MAC客户";
                    break;
                default:
                    tagName = conflictEndType.name();
            }

            // The back key and outside touches can't dismiss this dialog, so confirming is the
            // only way out, and it always calls exit; this dialog never calls cancel on the
            // callback.
            new ThemeMaterialDialogBuilder(conflictContext)
                    .content(String.format(context.getString(R.string.live_login_conflict), tagName))
                    .positiveText(R.string.confirm)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> exitCallback.exit())
                    .show();
        };
    }


    public LPLiveShowRoomListener.LPRoomCashClickListener getCashClickListener() {
        return cashClickListener;
    }

    public LPRoomListener.LPRoomCustomPageListener getCustomPageListener() {
        return customPageListener;
    }

    public LPRoomListener.RoomEnterConflictListener getEnterRoomConflictListener() {
        return enterRoomConflictListener;
    }

    public LPRoomListener.LPRoomExitListener getExitListener() {
        return exitListener;
    }

    public LPLiveShowRoomListener.LPRoomGiftClickListener getGiftClickListener() {
        return giftClickListener;
    }

    public LPRoomListener.LPRoomStateListener getRoomStateListener() {
        return roomStateListener;
    }

    public LPShareListener getShareListener() {
        return shareListener;
    }

    public LPLiveShowRoomListener.LPShopProductCallback getShopProductCallback() {
        return shopProductCallback;
    }

    public void setCashClickListener(LPLiveShowRoomListener.LPRoomCashClickListener cashClickListener) {
        this.cashClickListener = cashClickListener;
    }

    public void setCustomPageListener(LPRoomListener.LPRoomCustomPageListener customPageListener) {
        this.customPageListener = customPageListener;
    }

    public void setEnterRoomConflictListener(LPRoomListener.RoomEnterConflictListener enterRoomConflictListener) {
        this.enterRoomConflictListener = enterRoomConflictListener;
    }

    public void setExitListener(LPRoomListener.LPRoomExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setGiftClickListener(LPLiveShowRoomListener.LPRoomGiftClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }

    public void setRoomStateListener(LPRoomListener.LPRoomStateListener roomStateListener) {
        this.roomStateListener = roomStateListener;
    }

    public void setShareListener(LPShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setShopProductCallback(LPLiveShowRoomListener.LPShopProductCallback shopProductCallback) {
        this.shopProductCallback = shopProductCallback;
    }
}
