/*
 * Declares onLayoutEvent, which takes a non-null j_2; CombinedListener inherits it.
 */
package refreshlistener;

import androidx.annotation.NonNull;

import pv.j_2;

public interface OnLayoutEventListener {
    void onLayoutEvent(@NonNull j_2 kernel);
}
