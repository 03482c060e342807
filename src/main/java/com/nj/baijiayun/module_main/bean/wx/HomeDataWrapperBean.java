package com.nj.baijiayun.module_main.bean.wx;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of the home page with its items. The item kind depends on the channel type, so the
 * items stay raw JSON until the page reads them as the type it expects.
 */
public class HomeDataWrapperBean {
    @SerializedName("channel_info")
    private ChannelInfoBean channelInfo;
    private List<JsonElement> list;

    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public List<JsonElement> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public <T> List<T> getList(Class<T> type) {
        Gson gson = new Gson();
        List<T> items = new ArrayList<>();
        for (JsonElement e : getList()) {
            items.add(gson.fromJson(e, type));
        }
        return items;
    }
}
