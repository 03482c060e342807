/*
 * Carries a video width and height and a list of definitions, all read from keys named like the
 * fields.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.context.LPConstants;

import java.util.List;

public class LPResRoomVideoResolutionChangeModel extends LPResRoomModel {

    public int width;
    public int height;
    public List<LPConstants.VideoDefinition> definitions;


}
