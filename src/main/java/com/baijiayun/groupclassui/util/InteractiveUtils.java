package com.baijiayun.groupclassui.util;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;

import java.util.Collection;

/**
 * Auth checks of the class: teachers and assistants always hold drawing, PPT and screen share auth;
 * a student holds one when the room's list for it carries the student's number.
 */
public class InteractiveUtils {

    public static boolean hasDrawingAuth(LiveRoom liveRoom, IUserModel user) {
        return isAdmin(user) || contains(liveRoom.getSpeakQueueVM().getStudentsDrawingAuthSet(), user);
    }

    public static boolean hasPPTAuth(LiveRoom liveRoom, IUserModel user) {
        return isAdmin(user) || contains(liveRoom.getDocListVM().getStudentPPTAuthList(), user);
    }

    public static boolean hasScreenShareAuth(LiveRoom liveRoom, IUserModel user) {
        return isAdmin(user) || contains(liveRoom.getMediaVM().getStudentScreenShareList(), user);
    }

    private static boolean isAdmin(IUserModel user) {
        return user != null && (user.getType() == LPConstants.LPUserType.Teacher
                || user.getType() == LPConstants.LPUserType.Assistant);
    }

    private static boolean contains(Collection<String> numbers, IUserModel user) {
        return user != null && numbers != null && numbers.contains(user.getNumber());
    }
}
