/*
 * Links a room menu's writing-board icon to the room's board view model. When the room allows a
 * board, the constructor starts the board SDK and subscribes, on the main thread, to connect
 * status, scan status and scanned devices. Each event repaints the icon or is forwarded to the
 * callbacks set later. A tap either asks for Bluetooth permission and opens the BLE device list,
 * or connects a board of another type that is not yet linked. Config supplies the art that
 * showConnectState picks, and onDestroy drops the subscriptions, callbacks and click listener.
 */
package com.baijiayun.liveuibase.toolbox.zxyb;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.baijiahulian.common.permission.AppPermissions;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.viewmodels.ZXYBVM;
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory;
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog;

import ble.BleScanResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The writing-board entry of a room menu, over liveRoom.getZXYBVM(): it starts the board SDK, shows
 * the link state on the given icon (BLE or USB art from {@link Config}), hands scan and connect events
 * to the menu, and on a tap opens the BLE device list (BLE) or connects the board (USB, serial port).
 */
public class WritingBoardWrapper {

    /**
     * The fragment tag lets a later tap find a device list that is already open and skip opening
     * another.
     */
    private static final String BLE_DIALOG_TAG = "BluetoothDeviceDialog";

    private final AppCompatActivity activity;
    private final LiveRoom liveRoom;
    private final View stateView;
    /**
     * Holds the three event subscriptions and every permission request made from a tap; onDestroy
     * clears them all.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Every resource starts at 0, which showConnectState treats as "leave the image alone" until
     * setConfig supplies art.
     */
    private Config config = new Config();
    private DeviceScanCallback deviceScanCallback;
    private ConnectStateCallback connectStateCallback;

    public WritingBoardWrapper(AppCompatActivity activity, LiveRoom liveRoom, View stateView) {
        this.activity = activity;
        this.liveRoom = liveRoom;
        this.stateView = stateView;
        ZXYBVM zxybVM = liveRoom.getZXYBVM();
        // When the room allows no board, nothing is started or subscribed and the icon gets no
        // click listener, though setConfig still paints it from the current status.
        if (!zxybVM.enableUseHandWritingBoard()) {
            return;
        }
        zxybVM.initZXYB(activity);
        compositeDisposable.add(zxybVM.getObservableOfConnectStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    // Callbacks are read when each event arrives, so one set after an event never
                    // sees that event; the icon is repainted before the callback runs.
                    showConnectState(status);
                    if (connectStateCallback != null) {
                        connectStateCallback.onConnectStateChanged(status);
                    }
                }));
        compositeDisposable.add(zxybVM.getObservableOfScanStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scanning -> {
                    // Scan events with no callback set are dropped, not kept for later.
                    if (deviceScanCallback == null) {
                        return;
                    }
                    if (scanning) {
                        deviceScanCallback.onStartScan();
                    } else {
                        deviceScanCallback.onStopScan();
                    }
                }));
        compositeDisposable.add(zxybVM.getObservableOfScanDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (deviceScanCallback != null) {
                        deviceScanCallback.onScanDevice(result);
                    }
                }));
        if (stateView != null) {
            stateView.setOnClickListener(v -> {
                // BLE always opens the device list, even when linked. Other types connect only
                // when the status is not success, so a tap on a linked board of that type does
                // nothing.
                if (zxybVM.getConnectType() == LPConstants.ZXYBConnectType.TYPE_BLE) {
                    showBleDialogWithPermission();
                } else if (zxybVM.getConnectStatus() != LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                    zxybVM.connectZXYB();
                }
            });
        }
    }

    /**
     * A null config makes showConnectState return early, leaving the icon as it is.
     */
    public void setConfig(Config config) {
        this.config = config;
        showConnectState(liveRoom.getZXYBVM().getConnectStatus());
    }

    public void setDeviceScanCallback(DeviceScanCallback deviceScanCallback) {
        this.deviceScanCallback = deviceScanCallback;
    }

    public void setConnectStateCallback(ConnectStateCallback connectStateCallback) {
        this.connectStateCallback = connectStateCallback;
    }

    /**
     * Asks for the Bluetooth permissions (location before Android 12) and then shows the device list
     * with the recently used boards first. Nothing opens when a permission is refused.
     */
    public void showBleDialogWithPermission() {
        // From Android 12 (API S) the two Bluetooth permissions are requested; before that, only
        // fine location is.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        compositeDisposable.add(AppPermissions.newPermissions(activity)
                .request(PermissionTipBuilderFactory.createPermissionTipsView(activity, permissions[permissions.length - 1]), permissions)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    // The result comes back later, so the activity may be finishing or a list may
                    // already be open from an earlier tap; either case skips showing.
                    if (!granted || activity.isFinishing()
                            || activity.getSupportFragmentManager().findFragmentByTag(BLE_DIALOG_TAG) != null) {
                        return;
                    }
                    new BluetoothDeviceDialog(liveRoom)
                            .setData(liveRoom.getZXYBVM().getRecentBleDevices())
                            .show(activity.getSupportFragmentManager(), BLE_DIALOG_TAG);
                }));
    }

    private void showConnectState(LPConstants.ZXYBConnectStatus status) {
        // Only an ImageView can show the art; any other state view keeps its look.
        if (!(stateView instanceof ImageView) || config == null) {
            return;
        }
        boolean ble = liveRoom.getZXYBVM().getConnectType() == LPConstants.ZXYBConnectType.TYPE_BLE;
        int resId;
        // Sleep has its own art, and every other status, null included, counts as disconnected.
        if (status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
            resId = ble ? config.bleConnectResId : config.usbConnectResId;
        } else if (status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP) {
            resId = ble ? config.bleSleepResId : config.usbSleepResId;
        } else {
            resId = ble ? config.bleDisconnectResId : config.usbDisconnectResId;
        }
        // A resource left at 0 keeps the current image rather than clearing it.
        if (resId != 0) {
            ((ImageView) stateView).setImageResource(resId);
        }
    }

    public void onDestroy() {
        // clear() disposes the subscriptions but leaves the container usable, so a later
        // showBleDialogWithPermission still adds to it.
        compositeDisposable.clear();
        deviceScanCallback = null;
        connectStateCallback = null;
        if (stateView != null) {
            stateView.setOnClickListener(null);
        }
    }

    /**
     * The icon art for each link state.
     */
    public static class Config {
        /**
         * The six drawable ids are picked by link type (BLE or any other) and by status; 0 means
         * unset.
         */
        @DrawableRes
        private int bleConnectResId;
        @DrawableRes
        private int bleDisconnectResId;
        @DrawableRes
        private int bleSleepResId;
        @DrawableRes
        private int usbConnectResId;
        @DrawableRes
        private int usbDisconnectResId;
        @DrawableRes
        private int usbSleepResId;

        public void setBleConnectResId(@DrawableRes int bleConnectResId) {
            this.bleConnectResId = bleConnectResId;
        }

        public void setBleDisconnectResId(@DrawableRes int bleDisconnectResId) {
            this.bleDisconnectResId = bleDisconnectResId;
        }

        public void setBleSleepResId(@DrawableRes int bleSleepResId) {
            this.bleSleepResId = bleSleepResId;
        }

        public void setUsbConnectResId(@DrawableRes int usbConnectResId) {
            this.usbConnectResId = usbConnectResId;
        }

        public void setUsbDisconnectResId(@DrawableRes int usbDisconnectResId) {
            this.usbDisconnectResId = usbDisconnectResId;
        }

        public void setUsbSleepResId(@DrawableRes int usbSleepResId) {
            this.usbSleepResId = usbSleepResId;
        }
    }

    /**
     * Receives scan start and stop, and each BLE device found, on the main thread.
     */
    public interface DeviceScanCallback {
        void onScanDevice(@NonNull BleScanResult bleScanResult);

        void onStartScan();

        void onStopScan();
    }

    /**
     * Receives every connect status change, after the icon has been repainted.
     */
    public interface ConnectStateCallback {
        void onConnectStateChanged(LPConstants.ZXYBConnectStatus status);
    }
}
