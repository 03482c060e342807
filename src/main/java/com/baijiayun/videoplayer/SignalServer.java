/*
 * Connects the signal analysis engine to the websocket server's response dispatch. The constructor
 * registers itself as the engine's signal listener and uses the shared PBJsonUtils gson. A batch
 * with no signal name is fed one message at a time through onMessage, as if it came from the
 * socket. A batch tagged with a signal is parsed as a group with the class registered for that
 * signal and handed to its listener as one list.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.network.BJYWSServer;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.util.PBJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SignalServer extends BJYWSServer implements SAEngine.OnSignalListener {

    public SAEngine engine;

    public SignalServer(SAEngine engine) {
        this.engine = engine;
        // Registers this instance with the engine while still being constructed, before any
        // subclass constructor body has run.
        engine.setSignalListener(this);
        this.gson = PBJsonUtils.gson;
    }

    public final SAEngine getEngine() {
        return engine;
    }

    @Override
    public void onSignalRecv(SAEngine engine, List<? extends Message2> messages) {
        for (Message2 message : messages) {
            // null stands in for the socket argument; each message's data goes through the normal
            // onMessage path.
            onMessage(null, message.getData());
        }
    }

    public final void dispatchModels(List<? extends Message2> messages, String signal) {
        // Signals with no registered listener or class are dropped. Example: 3 messages for
        // "user_list" are parsed with that listener's class and delivered in a single
        // onResponseModel call holding 3 models.
        ResponseListener responseListener = responseListeners.get(signal);
        if (responseListener == null) {
            return;
        }

        final Class clazz = responseListener.clazz;
        if (clazz == null) {
            return;
        }

        List<LPDataModel> result = new ArrayList<>();
        for (Message2 message : messages) {
            LPDataModel model = (LPDataModel) PBJsonUtils.parseJsonObject(message.getData(), clazz);
            result.add(model);
        }

        OnResponseModelListener listener = responseListener.listener;
        if (listener == null) {
            return;
        }
        listener.onResponseModel(result);
    }

    @Override
    public void onSignalRecv(SAEngine engine, List<? extends Message2> messages, String signal) {
        // Empty batches return early, so listeners never get an empty list from this path.
        if (messages.isEmpty()) {
            return;
        }
        dispatchModels(messages, signal);
    }
}
