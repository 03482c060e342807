/* Stand-in for Umeng push (com.umeng.message, umeng push SDK: not served here). No push server is
 * reached: the device never gets a registration id, so it reads as empty. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public String getRegistrationId() {
        return "";
    }
}
