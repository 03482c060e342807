/*
 * Stand-in for the handwriting-board (ZXYB) vendor SDK, which no registry serves: a board device
 * with nothing attached. Only the members the project calls.
 */
package scan;

import ble.BleScanResult;

public interface ScanListener {
    void onScanDevice(BleScanResult deviceInfo);

    void onStartScan();

    void onStopScan();
}
