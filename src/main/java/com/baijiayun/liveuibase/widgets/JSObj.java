/*
 * Exposes sendMessage to JavaScript in a WebView and logs and forwards each message to the given
 * callback.
 */
package com.baijiayun.liveuibase.widgets;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JSObj {

    private final JSCallback callback;

    public JSObj(JSCallback callback) {
        this.callback = callback;
    }

    public interface JSCallback {
        void receive(String message);
    }

    /**
     * Skips logging and forwarding when no callback was given.
     */
    @JavascriptInterface
    public void sendMessage(String data) {
        if (callback != null) {
            Log.d("BJWebViewClient", "sendMessage: " + data);
            callback.receive(data);
        }
    }

}
