/*
 * Entry points for opening the live show screen. Each enterRoom overload checks its entry model
 * and starts LiveShowActivity with the model as an Intent extra. Invalid input only logs an error
 * and returns, so nothing starts. setShopFragment hands a fragment to a static setter on
 * LiveShowActivity.
 */
package com.baijiayun.liveshow.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;

import androidx.annotation.NonNull;

public class LiveShowSDKWithUI {
    public static void enterRoom(@NonNull Context context, LPJoinCodeEnterRoomModel lpJoinCodeEnterRoomModel) {
        // Checks run in order: null model, empty userName, then empty joinCode. The first failure
        // logs and stops.
        if (lpJoinCodeEnterRoomModel == null) {
            LPLogger.e("lpJoinCodeEnterRoomModel is null");
            return;
        }
        if (TextUtils.isEmpty(lpJoinCodeEnterRoomModel.userName)){
            LPLogger.e("name is empty");
            return;
        }
        if (TextUtils.isEmpty(lpJoinCodeEnterRoomModel.joinCode)){
            LPLogger.e("code is empty");
            return;
        }
        Intent intent = new Intent(context, LiveShowActivity.class);
        // Stored under "code", whereas the other overload uses "sign".
        intent.putExtra("code", lpJoinCodeEnterRoomModel);
        context.startActivity(intent);
    }

    public static void enterRoom(@NonNull Context context, LPSignEnterRoomModel lpEnterRoomModel) {
        if (lpEnterRoomModel == null) {
            LPLogger.e("lpSignEnterRoomModel is null");
            return;
        }
        // A roomId of 0 or below is rejected before the sign is checked.
        if (lpEnterRoomModel.roomId <= 0){
            LPLogger.e("roomId is wrong");
            return;
        }
        if (TextUtils.isEmpty(lpEnterRoomModel.sign)){
            LPLogger.e("sign is empty");
            return;
        }
        Intent intent = new Intent(context, LiveShowActivity.class);
        intent.putExtra("sign", lpEnterRoomModel);
        context.startActivity(intent);
    }

    public static void setShopFragment(Fragment fragment){
        LiveShowActivity.setLiveShowShopFragment(fragment);
    }

}
