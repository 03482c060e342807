/*
 * Opens the group class screen (GroupClassActivity) with one of two entry models. A join-code
 * model goes under the intent extra key "code" and a signature model goes under "sign", so the
 * receiving activity can tell which entry mode was used. The class also holds a process-wide
 * default video resolution. It starts at LOW and changes only through setDefaultResolution or a
 * direct write to the public field.
 */
package com.baijiayun.groupclassui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;

/**
 * 班级页面外部入口类
 * 此类用于进入班级页面。提供验证码进入班级，或者签名方式进入班级
 * 如果需要更改直播视频分辨率，请使用setDefaultResolution方法
 */
public final class InteractiveClassUI {

    /**
     * Mutable static shared by the whole process: any reader sees the last value set, and it is
     * not tied to any particular room.
     */
    public static LPConstants.LPResolutionType defaultResolution = LPConstants.LPResolutionType.LOW;

    /**
     * 通过验证码进入教室页
     * @param context activity context
     * @param joinCodeEnterRoomModel 根据后台返回的验证码生成该实体类
     */
    public static void enterRoom(@NonNull Context context, @NonNull LPJoinCodeEnterRoomModel joinCodeEnterRoomModel) {
        Intent intent = new Intent(context, GroupClassActivity.class);
        // The key "code" marks the join-code entry path and must match the key the activity reads
        // back.
        intent.putExtra("code", joinCodeEnterRoomModel);
        // A non-Activity context generally needs FLAG_ACTIVITY_NEW_TASK for startActivity, and no
        // flag is added here, so callers should pass an activity context.
        context.startActivity(intent);
    }

    /**
     * 通过签名进入教室页
     * @param context activity context
     * @param signEnterRoomModel 根据后台返回的签名生成该实体类
     */
    public static void enterRoom(@NonNull Context context, @NonNull LPSignEnterRoomModel signEnterRoomModel) {
        Intent intent = new Intent(context, GroupClassActivity.class);
        // The key "sign" distinguishes the signature entry path from the join-code path above.
        intent.putExtra("sign", signEnterRoomModel);
        context.startActivity(intent);
    }

    /**
     * 设置默认分辨率
     * @param resolutionType 分辨率
     */
    public static void setDefaultResolution(LPConstants.LPResolutionType resolutionType) {
        defaultResolution = resolutionType;
    }
}
