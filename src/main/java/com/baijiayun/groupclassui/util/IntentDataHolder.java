package com.baijiayun.groupclassui.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects that can't travel in an Intent (such as the LiveRoom) from one screen to the next,
 * by key.
 */
public class IntentDataHolder {

    private static final IntentDataHolder INSTANCE = new IntentDataHolder();

    private final Map<String, Object> data = new HashMap<>();

    public static IntentDataHolder getInstance() {
        return INSTANCE;
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }
}
