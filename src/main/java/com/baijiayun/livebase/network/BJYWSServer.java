package com.baijiayun.livebase.network;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.network.webscoket.IBJNetworkClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each JSON message from a server to the one listener registered for its "message_type",
 * as the model class registered with it (an LPJsonModel listener gets the raw JSON).
 */
public class BJYWSServer {

    public Gson gson = new Gson();
    public Map<String, ResponseListener> responseListeners = new ConcurrentHashMap<>();

    /**
     * Messages of a type nobody listens to, or without "message_type", are dropped.
     */
    public void onMessage(IBJNetworkClient client, JsonObject json) {
        JsonElement type = json == null ? null : json.get("message_type");
        if (type == null || !type.isJsonPrimitive()) {
            return;
        }
        ResponseListener listener = responseListeners.get(type.getAsString());
        if (listener == null || listener.clazz == null || listener.listener == null) {
            return;
        }
        LPDataModel model;
        if (LPJsonModel.class.equals(listener.clazz)) {
            LPJsonModel jsonModel = new LPJsonModel();
            jsonModel.data = json;
            model = jsonModel;
        } else {
            model = (LPDataModel) gson.fromJson(json, listener.clazz);
        }
        listener.listener.onResponseModel(model);
    }

    public static class ResponseListener {
        public Class clazz;
        public OnResponseModelListener listener;

        public ResponseListener(Class clazz, OnResponseModelListener listener) {
            this.clazz = clazz;
            this.listener = listener;
        }
    }

    public interface OnResponseModelListener<T> {
        void onResponseModel(T model);
    }
}
