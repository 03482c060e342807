/*
 * Collects the base fields of an SDK report and names each JSON key through Gson annotations. The
 * constructor reads package details, network type, carrier, OS version, device maker and model,
 * device id and screen data from the given Context and platform build constants. The user, room,
 * partner, SDK and session fields keep their defaults (zero, null or an empty string) until a
 * caller assigns them.
 */
package com.baijiayun.network.request;

import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.os.Build;

import com.baijiayun.bjyutils.PackageInfoUtils;
import com.baijiayun.livebase.utils.LPDeviceUuidFactory;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;


/**
 * SDK埋点基础信息
 */
public class PBSDKReportModel extends LPRequestModel {

    //产品type
    @SerializedName("app_platform")
    public int appPlatForm = 4;

    //状态标识
    @SerializedName("session_id")
    public String sessionId = "";

    //音视频ID
    @SerializedName("video_id")
    public String videoId = "";

    //系统名称
    @SerializedName("system_name")
    public String systemName = "Android";

    //包名
    @SerializedName("app_id")
    public String appId;

    //应用名称
    @SerializedName("app_name")
    public String appName;

    //当前应用version
    @SerializedName("app_version")
    public String appVersion;

    //当前应用version值
    @SerializedName("app_build_version")
    public String appBuildVersion;

    //联网方式
    @SerializedName("network_type")
    public String networkType;

    //运营商名称
    @SerializedName("carrier_name")
    public String carrierName;

    //系统版本号
    @SerializedName("system_version")
    public String systemVersion;

    //终端供应商
    @SerializedName("device_supplier")
    public String deviceSupplier;


    //终端型号、机型
    @SerializedName("device_model")
    public String deviceModel;

    //DeviceID
    @SerializedName("device_id")
    public String deviceId;

    //发送接收时以字符串形式存储
    @SerializedName("screen_resolution")
    public String screenResolution;

    //发送接收时以字符串形式存储
    @SerializedName("screen_size")
    public String screenSize;


    //基础业务信息
    //用户的ID
    @SerializedName("user_id")
    public String userId;

    //用户的类型，如 老师
    @SerializedName("user_role")
    public int userRole;

    //合作方ID
    @SerializedName("partner_id")
    public String partnerId;

    //课程ID
    @SerializedName("room_id")
    public String roomId;

    //课程类型
    @SerializedName("room_type")
    public int roomType;

    /**
     * The constructor never sets user_group, sdk_name, sdk_version, user_number, ext_info or
     * clip_version, so they stay null or zero unless assigned.
     */
    @SerializedName("user_group")
    public int userGroup;

    @SerializedName("sdk_name")
    public String sdkName;

    @SerializedName("sdk_version")
    public String sdkVersion;

    @SerializedName("user_number")
    public String userNumber;

    @SerializedName("ext_info")
    public String extInfo;

    @SerializedName("clip_version")
    public int clipVersion;

    /**
     * Every helper call takes the Context, so it must be non-null; only the device and app fields
     * are filled here.
     */
    public PBSDKReportModel(Context context) {
        appId = PackageInfoUtils.getPackageName(context);
        appName = PackageInfoUtils.getAppName(context);
        appVersion = PackageInfoUtils.getVersionName(context);
        // The numeric version code becomes text because app_build_version is a string field, so a
        // code of 12 is sent as "12".
        appBuildVersion = String.valueOf(PackageInfoUtils.getVersionCode(context));
        networkType = VideoPlayerUtils.getAPNType(context);
        carrierName = PackageInfoUtils.getCellularOperatorType(context);
        systemVersion = VideoPlayerUtils.getAndroidVersion();
        deviceSupplier = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        // toString turns whatever the device id factory returns into the text sent under
        // device_id.
        deviceId = LPDeviceUuidFactory.getInstance().getDeviceUuid(context).toString();
        // Both screen values arrive as strings, matching the string-typed keys above.
        screenResolution = PackageInfoUtils.getScreenResolution(context);
        screenSize = PackageInfoUtils.getScreenPointSize(context);
    }
}
