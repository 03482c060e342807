/*
 * Fills the device part of an SDK report itself: the platform is fixed, and the constructor reads
 * the OS version and package name. Every other field is left for the caller to set, so unset
 * strings go out as null and unset ints as 0.
 */
package com.baijiayun.livecore.models.request;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the {sdk_log_url}/sdkreport post.
 */
public class LPSDKReportModel extends LPRequestModel {
    @SerializedName("sdk_name")
    public String sdkName;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("partner_id")
    public String partnerId;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("room_type")
    public int roomType;
    @SerializedName("webrtc_type")
    public int webrtcType;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("user_role")
    public int userRole;
    @SerializedName("user_group")
    public int userGroup;
    /**
     * Fixed at the same value for every report from this class.
     */
    @SerializedName("platform")
    public String platform = "Android";
    @SerializedName("os_version")
    public String osVersion;
    @SerializedName("app_package")
    public String appPackage;

    /**
     * The Context must not be null, since its package name is read right away.
     */
    public LPSDKReportModel(Context context) {
        // The user-visible Android release string taken from the device.
        osVersion = Build.VERSION.RELEASE;
        // The package of the app that hosts the SDK.
        appPackage = context.getPackageName();
    }
}
