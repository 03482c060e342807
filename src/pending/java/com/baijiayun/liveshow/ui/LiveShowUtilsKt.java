package com.baijiayun.liveshow.ui;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Metadata;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\u0000\u001c\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018" +
    "\u0002\n\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\b" +
    "\u0002\u001a\u000e\u0010\u0000\u001a\u00020\u00012\u0006\u0010\u0002\u001a" +
    "\u00020\u0003\u001a\u000e\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006" +
    "\u001a\u00020\u0007\u001a\u000e\u0010\b\u001a\u00020\u00052\u0006\u0010\u0002" +
    "\u001a\u00020\u0003¨\u0006\t"}, d2 = {"getMediaUserCount", "", "liveRoom" +
    "", "Lcom/baijiayun/livecore/context/LiveRoom;", "isPPTMode", "", "routerView" +
    "Model", "Lcom/baijiayun/liveuibase/viewmodel/RouterViewModel;", "playMixStre" +
    "amWith3x3Mode", "liveplayer-sdk-live-show_release"}, k = 2, mv = {1, 7, 1},
    xi = 48)
public final class LiveShowUtilsKt {
    public static final boolean isPPTMode(@NotNull RouterViewModel routerViewModel) {
        Intrinsics.checkNotNullParameter((Object) routerViewModel, "routerViewModel");
        return routerViewModel.getLiveRoom().getLiveShowVM().getLiveShowType() == 2;
    }

    public static final boolean playMixStreamWith3x3Mode(@NotNull LiveRoom liveRoom) {
        Intrinsics.checkNotNullParameter((Object) liveRoom, "liveRoom");
        return liveRoom.getSpeakQueueVM().isMixModeOn() && getMediaUserCount(liveRoom) > 1 && Intrinsics.areEqual((Object) "3x3", (Object) liveRoom.getSpeakQueueVM().getMixTemplate());
    }

    public static final int getMediaUserCount(@NotNull LiveRoom liveRoom) {
        Intrinsics.checkNotNullParameter((Object) liveRoom, "liveRoom");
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
