/*
 * Represents a Bluetooth device by address and name, built either from a scan result or from plain
 * strings. It also records connection status, scan time and an active flag. Equality and hashCode
 * both use only the address and name pair, so instances can key hash sets and maps. A nonzero
 * timestamp marks a device that was once connected, which isWhitelistDevice reads. The
 * constructors set that timestamp only when isSetTime is true, and updateConnectTime refreshes it.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;

import java.io.Serializable;
import java.util.Objects;

import ble.BleScanResult;

public class LPBleDevice implements Serializable {
    public String address;
    public String name;
    public LPConstants.ZXYBConnectStatus status;
    /**
     * 用于本地记录曾经连接上的设备
     * 避免对不是直播指定设备的触发自动连接
     */
    public long timestamp;

    public long scanTimestamp;

    public boolean isActive;

    /**
     * Leaves timestamp at 0, so the device is not whitelisted until updateConnectTime runs.
     */
    public LPBleDevice(BleScanResult bleScanResult) {
        this(bleScanResult, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LPBleDevice device = (LPBleDevice) o;
        // Ignores status, both timestamps and isActive, so a rescanned device with the same
        // address and name matches an earlier instance.
        return Objects.equals(address, device.address) &&
                Objects.equals(name, device.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, name);
    }

    public LPBleDevice(BleScanResult bleScanResult, boolean isSetTime) {
        this.address = bleScanResult.address;
        this.name = bleScanResult.name;
        if (isSetTime) {
            this.timestamp = System.currentTimeMillis();
        }
    }

    public LPBleDevice(String address, String name) {
        this(address, name, false);
    }

    public LPBleDevice(String address, String name, boolean isSetTime) {
        this.address = address;
        this.name = name;
        if (isSetTime) {
            this.timestamp = System.currentTimeMillis();
        }
    }

    public long getScanTimestamp() {
        return scanTimestamp;
    }

    public boolean isWhitelistDevice() {
        return this.timestamp != 0;
    }

    public void setScanTimestamp(long scanTimestamp) {
        this.scanTimestamp = scanTimestamp;
    }

    @Override
    public String toString() {
        return "LPBleDevice{" +
                "address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    public void updateConnectTime() {
        this.timestamp = System.currentTimeMillis();
    }

}
