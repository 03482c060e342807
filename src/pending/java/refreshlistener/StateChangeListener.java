/*
 * Declares one callback that receives the j_2 object with the old and new qv.b_2 values;
 * RestrictTo limits it to library, library-group and subclass use.
 */
package refreshlistener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import pv.j_2;

public interface StateChangeListener {
    /**
     * 当状态改变后回调
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull j_2 kernel, @NonNull qv.b_2 oldState, @NonNull qv.b_2 newState);
}
