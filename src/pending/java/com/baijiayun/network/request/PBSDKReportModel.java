package com.baijiayun.network.request;

import android.content.Context;
import android.os.Build;

import com.baijiayun.bjyutils.PackageInfoUtils;
import com.baijiayun.livebase.utils.LPDeviceUuidFactory;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import vo.c_2;

/**
 * SDK埋点基础信息
 */
public class PBSDKReportModel extends LPRequestModel {

    //产品type
    @c_2("app_platform")
    public int appPlatForm = 4;

    //状态标识
    @c_2("session_id")
    public String sessionId = "";

    //音视频ID
    @c_2("video_id")
    public String videoId = "";

    //系统名称
    @c_2("system_name")
    public String systemName = "Android";

    //包名
    @c_2("app_id")
    public String appId;

    //应用名称
    @c_2("app_name")
    public String appName;

    //当前应用version
    @c_2("app_version")
    public String appVersion;

    //当前应用version值
    @c_2("app_build_version")
    public String appBuildVersion;

    //联网方式
    @c_2("network_type")
    public String networkType;

    //运营商名称
    @c_2("carrier_name")
    public String carrierName;

    //系统版本号
    @c_2("system_version")
    public String systemVersion;

    //终端供应商
    @c_2("device_supplier")
    public String deviceSupplier;


    //终端型号、机型
    @c_2("device_model")
    public String deviceModel;

    //DeviceID
    @c_2("device_id")
    public String deviceId;

    //发送接收时以字符串形式存储
    @c_2("screen_resolution")
    public String screenResolution;

    //发送接收时以字符串形式存储
    @c_2("screen_size")
    public String screenSize;


    //基础业务信息
    //用户的ID
    @c_2("user_id")
    public String userId;

    //用户的类型，如 老师
    @c_2("user_role")
    public int userRole;

    //合作方ID
    @c_2("partner_id")
    public String partnerId;

    //课程ID
    @c_2("room_id")
    public String roomId;

    //课程类型
    @c_2("room_type")
    public int roomType;

    @c_2("user_group")
    public int userGroup;

    @c_2("sdk_name")
    public String sdkName;

    @c_2("sdk_version")
    public String sdkVersion;

    @c_2("user_number")
    public String userNumber;

    @c_2("ext_info")
    public String extInfo;

    @c_2("clip_version")
    public int clipVersion;

    /**
     * Fills only device and app fields from the context. Business fields such as userId, roomId
     * and sdkName stay unset, so the caller must fill them. The int fields stay 0 unless set.
     */
    public PBSDKReportModel(Context context) {
        appId = PackageInfoUtils.getPackageName(context);
        appName = PackageInfoUtils.getAppName(context);
        appVersion = PackageInfoUtils.getVersionName(context);
        // The version code is stored as text because appBuildVersion is a String, for example 125
        // becomes "125".
        appBuildVersion = String.valueOf(PackageInfoUtils.getVersionCode(context));
        networkType = VideoPlayerUtils.getAPNType(context);
        carrierName = PackageInfoUtils.getCellularOperatorType(context);
        systemVersion = VideoPlayerUtils.getAndroidVersion();
        // Manufacturer and model come from the platform Build constants, so they describe the
        // current device, not the user.
        deviceSupplier = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        // The device id is taken as a string so it can go out with the other text fields.
        deviceId = LPDeviceUuidFactory.getInstance().getDeviceUuid(context).toString();
        screenResolution = PackageInfoUtils.getScreenResolution(context);
        screenSize = PackageInfoUtils.getScreenPointSize(context);
    }
}
