package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.Set;

import vo.c_2;

/**
 * A Set, so each entry appears at most once.
 */
public class LPReRoomStudentAuthModel extends LPDataModel {
    @c_2("student_paint_auth")
    public Set<String> studentsPaintAuth;
}
