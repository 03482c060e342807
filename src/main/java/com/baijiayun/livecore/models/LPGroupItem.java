/*
 * Pairs one group with its member list and count; the constructor sets the id and starts an empty
 * mutable list, while count, isCurr and groupItemModel are left for callers to fill.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livebase.models.LPUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组列表model
 * 单个<小组+用户>类信息
 * */

public class LPGroupItem {
    public int count;
    public int id;
    public GroupItem groupItemModel;
    public boolean isCurr;
    public List<LPUserModel> userModelList;
    public LPGroupItem(int id) {
        this.id = id;
        userModelList = new ArrayList<>();
    }
}
