/*
 * Declares one callback that receives two flags, top and bottom, when the swipe state changes.
 */
package refreshlistener;

public interface OnEdgeStateListener {
    void onSwipeStateChanged(boolean top, boolean bottom);
}
