/*
 * Study room note with a title and a content string.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPStudyRoomNote extends LPDataModel {


    public String title;

    public String content;
}
