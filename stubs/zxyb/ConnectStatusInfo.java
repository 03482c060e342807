/*
 * Stand-in for the handwriting-board (ZXYB) vendor SDK, which no registry serves: a board device
 * with nothing attached. Only the members the project calls.
 */
package zxyb;

/**
 * status: 0 none, 1 connected, 2 connecting, 3 failed, 4 disconnected; sleeping when the board dozes.
 */
public class ConnectStatusInfo {
    public int status;
    public boolean sleeping;

    public ConnectStatusInfo(int status, boolean sleeping) {
        this.status = status;
        this.sleeping = sleeping;
    }
}
