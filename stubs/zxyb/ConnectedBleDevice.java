/*
 * Stand-in for the handwriting-board (ZXYB) vendor SDK, which no registry serves: a board device
 * with nothing attached. Only the members the project calls.
 */
package zxyb;

/**
 * The board that is connected, with the size of its writing area.
 */
public class ConnectedBleDevice {
    public String address;
    public String name;
    public int width;
    public int height;

    public ConnectedBleDevice(String address, String name, int width, int height) {
        this.address = address;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "ConnectedBleDevice{" + name + " " + address + " " + width + "x" + height + "}";
    }
}
