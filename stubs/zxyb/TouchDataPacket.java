/*
 * Stand-in for the handwriting-board (ZXYB) vendor SDK, which no registry serves: a board device
 * with nothing attached. Only the members the project calls.
 */
package zxyb;

/**
 * One pen sample from the board: raw board coordinates x/y, view coordinates tx/ty set by the
 * receiver, pressure, and penStatus (0 leave, 1 down, 2 move, 3 up, 4 hover as the readers use it).
 */
public class TouchDataPacket {
    public int x;
    public int y;
    public float tx;
    public float ty;
    public int pressure;
    public int penStatus;

    @Override
    public String toString() {
        return "TouchDataPacket{x=" + x + ", y=" + y + ", tx=" + tx + ", ty=" + ty + ", pressure=" + pressure
                + ", penStatus=" + penStatus + "}";
    }
}
