/*
 * Stand-in for the handwriting-board (ZXYB) vendor SDK, which no registry serves: a board device
 * with nothing attached. Only the members the project calls.
 */
package zxyb;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ble.BleScanResult;
import scan.ScanListener;

/**
 * The board manager. No board is reachable here: a scan starts and stops without finding one, and a
 * connect attempt goes from connecting to failed. The listeners hear each step.
 */
public final class ZxybManager {

    /** 1 = BLE, the connect type the SDK is built for. */
    public static final int DEFAULT_COM_BLE_TYPE = 1;

    private static final List<ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    private static final List<ConnectStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static ZxybCallback callback;
    private static ConnectedBleDevice connectedDevice;
    private static boolean scanning;
    private static boolean working;
    private static int[] workRegion = new int[4];

    private ZxybManager() {
    }

    public static void init(Context context, int mode) {
    }

    public static void setCallback(ZxybCallback cb) {
        callback = cb;
    }

    public static void addScanListener(ScanListener listener) {
        if (listener != null) {
            scanListeners.add(listener);
        }
    }

    public static void removeScanListener(ScanListener listener) {
        scanListeners.remove(listener);
    }

    public static void addConnectStatusListener(ConnectStatusListener listener) {
        if (listener != null) {
            statusListeners.add(listener);
        }
    }

    public static void removeConnectStatusListener(ConnectStatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void startScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        for (ScanListener l : scanListeners) {
            l.onStartScan();
        }
        // nothing answers: the scan ends empty
        stopScan();
    }

    public static void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        for (ScanListener l : scanListeners) {
            l.onStopScan();
        }
    }

    public static void connectBle(String address) {
        attempt();
    }

    public static void connectUsb(int port, boolean autoReconnect) {
        attempt();
    }

    public static void connectSerialPort(int port, boolean autoReconnect) {
        attempt();
    }

    private static void attempt() {
        notifyStatus(2);
        notifyStatus(3);
    }

    public static ConnectedBleDevice getConnectedDevice() {
        return connectedDevice;
    }

    public static void close() {
        if (connectedDevice != null) {
            connectedDevice = null;
            notifyStatus(4);
        }
        working = false;
    }

    public static void setWorkRegion(int left, int top, int right, int bottom, boolean isFull) {
        workRegion = new int[]{left, top, right, bottom};
    }

    public static void setWorkState(boolean isStart) {
        working = isStart && connectedDevice != null;
    }

    private static void notifyStatus(int status) {
        ConnectStatusInfo info = new ConnectStatusInfo(status, false);
        for (ConnectStatusListener l : statusListeners) {
            l.onConnectStatus(info);
        }
    }
}
