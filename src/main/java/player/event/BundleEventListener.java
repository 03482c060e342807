/*
 * Callback receiving an event code and its bundle.
 */
package player.event;

import android.os.Bundle;

public interface BundleEventListener {

    void onEventBundle(int eventCode, Bundle bundle);

}
