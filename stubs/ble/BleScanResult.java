/*
 * Stand-in for the handwriting-board (ZXYB) vendor SDK, which no registry serves: a board device
 * with nothing attached. Only the members the project calls.
 */
package ble;

/**
 * A board found by a scan.
 */
public class BleScanResult {
    public String address;
    public String name;

    public BleScanResult(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
