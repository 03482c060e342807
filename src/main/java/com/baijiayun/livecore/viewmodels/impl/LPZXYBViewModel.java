/*
 * Bridges the ZxybManager handwriting-pen SDK to the live room. SDK callbacks for scanning,
 * connection status, buttons, soft keys and touch packets are pushed into LPKVOSubject fields,
 * which callers observe as Observables. Calls to scan, connect and close are forwarded to
 * ZxybManager. Listeners are built and registered in the constructor only when the partner config
 * enables the handwriting board, and initZXYB must still run to init the SDK. Over BLE, pens that
 * reached a connection are kept in bleDevices and mirrored as a JSON array into MMKV, so the list
 * outlives the session; destroy unregisters everything.
 */
package com.baijiayun.livecore.viewmodels.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import android.content.Context;
import android.text.TextUtils;

import zxyb.ConnectStatusInfo;
import zxyb.ConnectedBleDevice;
import zxyb.ConnectStatusListener;
import zxyb.TouchDataPacket;
import zxyb.ZxybCallback;
import zxyb.ZxybManager;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.ZXYBVM;
import com.tencent.mmkv.MMKV;


import ble.BleScanResult;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import scan.ScanListener;

public class LPZXYBViewModel extends LPBaseViewModel implements ZXYBVM {

    /**
     * Used both as the MMKV instance ID and as the key of the JSON string stored inside it.
     */
    public static final String BLUETOOTH_CACHE_KEY = "bluetooth";

    public static final String ZXYB_LOG_TAG = "zxyb";
    /**
     * Assigned only in loadBleDevices when the connect type is BLE, and every write to it sits
     * behind the same BLE check.
     */
    public MMKV mmkv;

    /**
     * Remembered BLE pens. Because this is a HashSet, an entry is updated by removing the equal
     * one and then adding the new object.
     */
    public final Set<LPBleDevice> bleDevices = new HashSet<>();
    public ConnectStatusListener connectStatusListener;
    public ScanListener scanListener;

    public final LPKVOSubject<LPConstants.ZXYBConnectStatus> connectStatusSubject =
            new LPKVOSubject<>(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN);
    public final LPKVOSubject<Boolean> scanStatusSubject = new LPKVOSubject<>();

    public final LPKVOSubject<BleScanResult> scanDeviceSubject = new LPKVOSubject<>();
    public final LPKVOSubject<TouchDataPacket> xyDataPacketSubject = new LPKVOSubject<>();

    public final LPKVOSubject<Integer> btnIndexSubject = new LPKVOSubject<>();

    public final LPKVOSubject<Integer> softKeySubject = new LPKVOSubject<>();

    /**
     * Guards initZXYB so that ZxybManager.init runs at most once per view model instance.
     */
    public boolean sdkInitialized;
    /**
     * Last status written by this class. getConnectStatus reads the subject instead, which is
     * given the same value right after each assignment here.
     */
    public LPConstants.ZXYBConnectStatus connectStatus;

    public LPZXYBViewModel(LPSDKContext lpsdkContext) {
        super(lpsdkContext);
        // When the partner config disables the board, nothing is set up, and scanListener,
        // connectStatusListener and mmkv stay null.
        if (enableUseHandWritingBoard()) {
            initHandWritingBoard();
        }
    }

    @Override
    public void closeZXYB() {
        ConnectedBleDevice connectedDevice = ZxybManager.getConnectedDevice();
        // The cache is rewritten only for BLE. Closing forgets the pen, so it drops out of the
        // recent list.
        if (null != connectedDevice && getConnectType() == LPConstants.ZXYBConnectType.TYPE_BLE) {
            bleDevices.remove(new LPBleDevice(connectedDevice.address, connectedDevice.name));
            mmkv.encode(BLUETOOTH_CACHE_KEY, LPJsonUtils.toJsonArray(bleDevices).toString());
        }
        ZxybManager.close();
        // Status is reset to unknown and pushed to observers right away, without waiting for an
        // SDK callback.
        connectStatus = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN;
        connectStatusSubject.setParameter(connectStatus);
        AliYunLogHelper.getInstance().addDebugLog("关闭智写云笔：" + connectedDevice);
    }

    @Override
    public void connectZXYB(String address) {
        LPConstants.ZXYBConnectType type = getConnectType();
        switch (type) {
            // Serial-port and USB modes take no address, so the argument is ignored on those
            // paths.
            case TYPE_SERIALPORT:
                ZxybManager.connectSerialPort(1, true);
                break;
            case TYPE_BLE:
                // An empty address, as passed by connectZXYB(), skips the BLE connect but the
                // attempt is still logged.
                if (!TextUtils.isEmpty(address)) {
                    ZxybManager.connectBle(address);
                }
                break;
            case TYPE_USB:
                ZxybManager.connectUsb(4, true);
                break;
        }
        AliYunLogHelper.getInstance().addDebugLog("连接智写云笔：" + address);
    }

    @Override
    public boolean enableUseHandWritingBoard() {
        return getLPSDKContext().getPartnerConfig().liveEnableUseHandWritingBoard;
    }

    @Override
    public LPConstants.ZXYBConnectStatus getConnectStatus() {
        return connectStatusSubject.getParameter();
    }

    @NonNull
    @Override
    public LPConstants.ZXYBConnectType getConnectType() {
        // The type is read from the SDK's DEFAULT_COM_BLE_TYPE, not from any setting kept by this
        // class.
        return LPConstants.ZXYBConnectType.from(ZxybManager.DEFAULT_COM_BLE_TYPE);
    }

    @Nullable
    @Override
    public ConnectedBleDevice getConnectedDevice() {
        return ZxybManager.getConnectedDevice();
    }

    @Override
    public Observable<Integer> getObservableOfBtnIndex() {
        // Each call builds a new Observable of parameter changes on the subject.
        return btnIndexSubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus() {
        return connectStatusSubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<BleScanResult> getObservableOfScanDevice() {
        return scanDeviceSubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<Boolean> getObservableOfScanStatus() {
        return scanStatusSubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<Integer> getObservableOfSoftKey() {
        return softKeySubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<TouchDataPacket> getObservableOfXYDataPacket() {
        return xyDataPacketSubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public List<LPBleDevice> getRecentBleDevices() {
        List<LPBleDevice> lists = new ArrayList<>(bleDevices);
        // Sorts newest connection first. For timestamps 100 and 200, the pair (100, 200) returns
        // 1, so 200 is placed ahead; equal timestamps return 0. Using only the sign of the
        // difference keeps the result to -1, 0 or 1.
        Collections.sort(lists, (t0, t1) -> {
            if (t0.timestamp == t1.timestamp) {
                return 0;
            }
            return t1.timestamp - t0.timestamp > 0 ? 1 : -1;
        });
        return lists;
    }

    @Override
    public void initZXYB(Context context) {
        if (!sdkInitialized) {
            // Uses the application context, so any Context, including an Activity, may be passed
            // in.
            ZxybManager.init(context.getApplicationContext(), 0);
            AliYunLogHelper.getInstance().addDebugLog("智写云笔初始化");
            sdkInitialized = true;
        }
    }

    @Override
    public void setWorkRegion(int left, int top, int right, int bottom, boolean isFull) {
        ZxybManager.setWorkRegion(left, top, right, bottom, isFull);
    }

    @Override
    public void setWorkState(boolean isStart) {
        ZxybManager.setWorkState(isStart);
    }

    @Override
    public void startScan() {
        ZxybManager.startScan();
    }

    @Override
    public void stopScan() {
        ZxybManager.stopScan();
    }

    @Override
    public void connectZXYB() {
        // An empty address connects a serial-port or USB pen and does nothing for BLE.
        connectZXYB("");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Closes the device, then clears the callback and removes both listeners so that SDK
        // events stop reaching this instance.
        ZxybManager.close();
        ZxybManager.setCallback(null);
        ZxybManager.removeScanListener(scanListener);
        ZxybManager.removeConnectStatusListener(connectStatusListener);
    }

    public final void loadBleDevices() {
        if (getConnectType() == LPConstants.ZXYBConnectType.TYPE_BLE) {
            mmkv = MMKV.mmkvWithID(BLUETOOTH_CACHE_KEY);
            // The empty default means there is no cache yet. A null parse result is skipped, and
            // parsed entries are added to whatever the set already holds.
            String cache = mmkv.decodeString(BLUETOOTH_CACHE_KEY, "");
            if (!TextUtils.isEmpty(cache)) {
                List<LPBleDevice> temp = LPJsonUtils.parseJsonArray(cache, LPBleDevice.class);
                if (null != temp) {
                    bleDevices.addAll(temp);
                }
            }
        }
        // Built whatever the connect type. initHandWritingBoard registers it after this method
        // returns, so loadBleDevices must run first.
        connectStatusListener = status -> onConnectStatusChanged(status);
    }

    public final void initHandWritingBoard() {
        loadBleDevices();
        scanListener = new ScanListener() {
            @Override
            public void onScanDevice(BleScanResult deviceInfo) {
                // Only devices whose names start with "ZXY" or "XJ" reach scan observers; all
                // others are dropped silently.
                if (deviceInfo.getName().startsWith("ZXY") || deviceInfo.getName().startsWith("XJ")) {
                    scanDeviceSubject.setParameter(deviceInfo);
                }
            }

            @Override
            public void onStartScan() {
                scanStatusSubject.setParameter(true);
            }

            @Override
            public void onStopScan() {
                scanStatusSubject.setParameter(false);
            }
        };
        ZxybManager.addScanListener(scanListener);
        ZxybManager.addConnectStatusListener(connectStatusListener);
        ZxybManager.setCallback(new ZxybCallback() {
            @Override
            public void onBtnIndexCallBack(int index) {
                LPLogger.d(ZXYB_LOG_TAG, "onBtnIndexCallBack " + index);
                btnIndexSubject.setParameter(index);
            }

            @Override
            public void onSoftKeyCallBack(int index) {
                LPLogger.d(ZXYB_LOG_TAG, "onSoftKeyCallBack " + index);
                softKeySubject.setParameter(index);
            }

            @Override
            public void onXYPackDataProc(TouchDataPacket touchDataPacket) {
                LPLogger.d(ZXYB_LOG_TAG, "onXYPackDataProc " + touchDataPacket.toString());
                // Touch packets go to teachers, assistants and users with drawing auth, or to
                // anyone when liveDisableGrantStudentBrush is 1. In every other case the pen
                // strokes are discarded.
                if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                        || getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant
                        || getLPSDKContext().getSpeakQueueVM().getDrawingAuth()
                        || getLPSDKContext().getPartnerConfig().liveDisableGrantStudentBrush == 1) {
                    xyDataPacketSubject.setParameter(touchDataPacket);
                }
            }
        });
    }

    private void onConnectStatusChanged(ConnectStatusInfo statusInfo) {
        // A sleeping flag wins over the numeric status. Otherwise the status is mapped through
        // ZXYBConnectStatus.from.
        if (statusInfo.sleeping) {
            connectStatus = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP;
        } else {
            connectStatus = LPConstants.ZXYBConnectStatus.from(statusInfo.status);
        }
        LPLogger.d(ZXYB_LOG_TAG, "connectStatus:" + connectStatus);
        connectStatusSubject.setParameter(connectStatus);
        // A status of 1 on BLE, with a connected device that has a name, records that device as
        // the most recent one.
        if (statusInfo.status == 1 && getConnectType() == LPConstants.ZXYBConnectType.TYPE_BLE) {
            ConnectedBleDevice connectedDevice = ZxybManager.getConnectedDevice();
            if (null != connectedDevice && !TextUtils.isEmpty(connectedDevice.name)) {
                LPBleDevice target = new LPBleDevice(connectedDevice.address, connectedDevice.name, true);
                target.isActive = true;
                // Removing first matters because HashSet.add keeps an existing equal element;
                // without the removal, the fresh timestamp would be lost.
                bleDevices.remove(target);
                target.updateConnectTime();
                bleDevices.add(target);
                LPLogger.d(ZXYB_LOG_TAG, "bleDevices:" + LPJsonUtils.toJsonArray(bleDevices).toString());
                // Written before the loop below, so the per-device status values are set in memory
                // after the cache has already been saved.
                mmkv.encode(BLUETOOTH_CACHE_KEY, LPJsonUtils.toJsonArray(bleDevices).toString());
                // Marks the device with the matching address as connected and every other
                // remembered device as CONNECT_STATUS_UNIT.
                for (LPBleDevice item : bleDevices) {
                    if (TextUtils.equals(item.address, connectedDevice.address)) {
                        item.status = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS;
                    } else {
                        item.status = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNIT;
                    }
                }
            }
        }
    }
}
