package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * id, name, img and link are Strings; duration, frequency and status are ints.
 */
public class LPResActiveModel extends LPDataModel {
    public String id, name, img, link;
    public int duration, frequency, status;
    @c_2("flash_sale")
    public int flashSale;

    @c_2("is_keep_show")
    public boolean isKeepShow;
}
