/* Stand-in for Umeng push's register callback (umeng push SDK: not served here). */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
