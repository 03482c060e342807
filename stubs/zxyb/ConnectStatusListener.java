/*
 * Stand-in for the handwriting-board (ZXYB) vendor SDK, which no registry serves: a board device
 * with nothing attached. Only the members the project calls.
 */
package zxyb;

public interface ConnectStatusListener {
    void onConnectStatus(ConnectStatusInfo info);
}
