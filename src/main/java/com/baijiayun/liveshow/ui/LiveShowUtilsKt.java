package com.baijiayun.liveshow.ui;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import kotlin.jvm.internal.Intrinsics;


import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Helpers that read live room state. isPPTMode compares the show type with 2. getMediaUserCount
 * counts distinct users who are on camera or are the presenter. playMixStreamWith3x3Mode is true
 * only when mix mode is on, more than one such user exists and the mix template is "3x3". Each
 * method runs an Intrinsics null check on its argument, which throws on null.
 */
public final class LiveShowUtilsKt {
    public static final boolean isPPTMode(@NotNull RouterViewModel routerViewModel) {
        Intrinsics.checkNotNullParameter(routerViewModel, "routerViewModel");
        return routerViewModel.getLiveRoom().getLiveShowVM().getLiveShowType() == 2;
    }

    public static final boolean playMixStreamWith3x3Mode(@NotNull LiveRoom liveRoom) {
        Intrinsics.checkNotNullParameter(liveRoom, "liveRoom");
        // The && chain short-circuits, so the count is built only when mix mode is on. areEqual is
        // null-safe, so a null template gives false. Example: mix on, two camera users and "3x3"
        // gives true, while one user gives false.
        return liveRoom.getSpeakQueueVM().isMixModeOn() && getMediaUserCount(liveRoom) > 1 && Intrinsics.areEqual("3x3", liveRoom.getSpeakQueueVM().getMixTemplate());
    }

    public static final int getMediaUserCount(@NotNull LiveRoom liveRoom) {
        Intrinsics.checkNotNullParameter(liveRoom, "liveRoom");
        // Keyed by userId, so a user listed twice counts once. Example: A with video, A again as
        // presenter, and B with video off and not presenter gives 1.
        Map linkedHashMap = new LinkedHashMap();
        for (IMediaModel iMediaModel : liveRoom.getSpeakQueueVM().getActiveUserList()) {
            if (iMediaModel.isVideoOn() || liveRoom.getSpeakQueueVM().isPresenterUser(iMediaModel.getUser())) {
                String userId = iMediaModel.getUser().getUserId();
                Intrinsics.checkNotNullExpressionValue(userId, "mediaModel.user.userId");
                IUserModel user = iMediaModel.getUser();
                Intrinsics.checkNotNullExpressionValue(user, "mediaModel.user");
                linkedHashMap.put(userId, user);
            }
        }
        return linkedHashMap.size();
    }
}
