/*
 * Implements every RefreshEventListener callback, including the inherited layout, state-update and
 * state-change ones, with an empty body. A listener can extend it and override only the events it
 * handles, leaving the rest as no-ops.
 */
package refreshlistener;

import androidx.annotation.NonNull;

import pv.j_2;

public class RefreshEventAdapter implements RefreshEventListener {
    @Override
    public void onLayoutEvent(@NonNull j_2 kernel) {

    }

    @Override
    public void onStateUpdate(@NonNull j_2 kernel) {

    }

    /**
     * Matches the interface: isDragging is an int here, while onFooterMoving and onHeaderReleasing
     * take it as a boolean.
     */
    @Override
    public void onHeaderMoving(pv.g_2 header, int isDragging, int offset) {

    }

    @Override
    public void onFooterMoving(pv.f_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderReleased(pv.g_2 header, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderReleasing(pv.g_2 header, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterReleased(pv.f_2 footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderFinished(pv.g_2 header, boolean success) {

    }

    @Override
    public void onFooterFinished(pv.f_2 footer, boolean success) {

    }

    @Override
    public void onFooterAnimating(pv.f_2 footer, int offset, int footerHeight) {

    }

    @Override
    public void onStateChanged(@NonNull j_2 refreshLayout, @NonNull qv.b_2 oldState, @NonNull qv.b_2 newState) {

    }
}
