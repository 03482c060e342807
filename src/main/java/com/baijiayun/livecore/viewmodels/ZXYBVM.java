/*
 * Declares the contract for a handwriting board reached over Bluetooth LE. It covers initialising
 * with a Context, scanning, connecting to any board or to a given address, and mapping the board's
 * work region onto the screen. It also declares streams for touch packets, soft-key and button
 * indexes, scan state and connection status. getConnectType is marked non-null and
 * getConnectedDevice nullable, so only the latter needs a null check.
 */
package com.baijiayun.livecore.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import android.content.Context;

import zxyb.TouchDataPacket;
import zxyb.ConnectedBleDevice;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPBleDevice;



import java.util.List;

import ble.BleScanResult;

public interface ZXYBVM {

    void initZXYB(Context context);

    void connectZXYB();

    void connectZXYB(String targetAddress);

    void closeZXYB();

    void setWorkRegion(int screenWidth, int screenHeight,
                       int screenStartX, int screenStartY,
                       boolean initTop);

    void setWorkState(boolean isWorking);

    @NonNull LPConstants.ZXYBConnectType getConnectType();

    LPConstants.ZXYBConnectStatus getConnectStatus();

    void startScan();

    void stopScan();

    boolean enableUseHandWritingBoard();

    Observable<BleScanResult> getObservableOfScanDevice();

    Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus();

    Observable<TouchDataPacket> getObservableOfXYDataPacket();

    Observable<Boolean> getObservableOfScanStatus();

    List<LPBleDevice> getRecentBleDevices();

    Observable<Integer> getObservableOfSoftKey();

    @Nullable ConnectedBleDevice getConnectedDevice();

    void destroy();

    Observable<Integer> getObservableOfBtnIndex();
}
