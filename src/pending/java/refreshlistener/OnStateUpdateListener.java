/*
 * Declares one method taking a non-null j_2; CombinedListener inherits it together with
 * OnLayoutEventListener.
 */
package refreshlistener;

import androidx.annotation.NonNull;

import pv.j_2;

public interface OnStateUpdateListener {
    /**
     * 状态更新事件时回调
     */
    void onStateUpdate(@NonNull j_2 kernel);
}
