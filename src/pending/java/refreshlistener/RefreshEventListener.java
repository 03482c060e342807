/*
 * Gathers the layout-event, state-update and state-change callbacks, plus eight header and footer
 * callbacks for moving, releasing, finishing and footer animation, into one interface.
 * RefreshEventAdapter supplies empty bodies for all of them.
 */
package refreshlistener;

public interface RefreshEventListener extends CombinedListener, StateChangeListener {
    void onHeaderMoving(pv.g_2 header, int isDragging, int offset);

    void onFooterMoving(pv.f_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onHeaderReleased(pv.g_2 header, int footerHeight, int maxDragHeight);

    void onHeaderReleasing(pv.g_2 header, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);


    void onFooterReleased(pv.f_2 footer, int footerHeight, int maxDragHeight);

    void onHeaderFinished(pv.g_2 header, boolean success);

    void onFooterFinished(pv.f_2 footer, boolean success);

    void onFooterAnimating(pv.f_2 footer, int offset, int footerHeight);

}
