// Stand-in for the player-UI SDK's floating-player callback (vendor code, not served): told when
// the user closes the floating player.
package callback;

public interface PlayerCallback {
    void onClosed(boolean isClose);
}
