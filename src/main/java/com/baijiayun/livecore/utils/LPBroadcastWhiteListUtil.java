/*
 * Lazily builds, under a class lock, a shared list holding one key-value entry; every caller
 * receives that same list instance, so changes made through it are seen by all.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.models.LPKVModel;

import java.util.ArrayList;
import java.util.List;

public class LPBroadcastWhiteListUtil {

    private static ArrayList<LPKVModel> list;

    public synchronized static List<LPKVModel> getList() {
        if (list == null) {
            list = new ArrayList<>();
            list.add(new LPKVModel("custom_webpage", "*"));
        }
        return list;
    }

    private LPBroadcastWhiteListUtil() {

    }
}
