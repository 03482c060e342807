/*
 * Keeps a most-recent-first list of per-video playback positions in SharedPreferences as one JSON
 * string, loaded in the constructor and rewritten on every accepted save. savePosition throttles
 * writes, forgets videos that reach within threshold of their end, and caps the list at 100
 * entries, while getSavedPosition reads the in-memory list. After release() the loaded flag is
 * false, so both methods return before touching the nulled fields.
 */
package com.baijiayun.videoplayer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baijiayun.videoplayer.bean.BreakPointMemoryModel;

import java.lang.reflect.Type;
import java.util.LinkedList;


public class BreakPointMemoryStore {

    public LinkedList<BreakPointMemoryModel> models;
    public int threshold = 5;
    public boolean loaded = false;
    public Gson gson = new Gson();
    public SharedPreferences sp;
    public BreakPointMemoryModel lookupModel;

    public BreakPointMemoryStore(Context context) {
        sp = context.getSharedPreferences("BreakPointMemory", Context.MODE_PRIVATE);
        // Reused probe for indexOf: only its videoId changes per lookup, so matching depends on
        // BreakPointMemoryModel.equals.
        lookupModel = new BreakPointMemoryModel(0, 0, 0);
        load();
    }

    public final void load() {
        String json = sp.getString("BreakPointMemoryInfo", null);
        // A missing key, an empty string and unparsable JSON all leave an empty list.
        if (TextUtils.isEmpty(json)) {
            models = new LinkedList<>();
        } else {
            try {
                Type type = new TypeToken<LinkedList<BreakPointMemoryModel>>() {
                }.getType();
                models = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                models = new LinkedList<>();
            }
        }
        loaded = true;
    }

    public void release() {
        loaded = false;
        gson = null;
        models = null;
        lookupModel = null;
        sp = null;
    }

    public void savePosition(long videoId, int position, int total, boolean release) {
        if (videoId <= 0 || !loaded || total == 0) {
            return;
        }
        // Passes when position is a multiple of 5, within threshold of the end, or release is set;
        // with total 100, 42 is skipped while 45 and 97 pass.
        if (position + threshold < total && !release && position % 5 != 0) {
            // throttle saves unless near the end or forced
            return;
        }
        lookupModel.videoId = videoId;
        int index = models.indexOf(lookupModel);
        // A video first seen near its end is never recorded.
        if (index < 0 && (position + threshold >= total)) {
            return;
        }
        BreakPointMemoryModel model;
        if (index < 0) {
            model = new BreakPointMemoryModel(videoId, position, total);
        } else {
            model = models.remove(index);
            model.pos = position;
            model.duration = total;
        }
        // The entry was already removed above, so a position past total minus threshold forgets
        // the video: with total 100, position 96 drops it while 95 moves it to the front.
        if (position + threshold <= total) {
            models.addFirst(model);
        }
        if (models.size() > 100) {
            models.removeLast();
        }
        String json = gson.toJson(models);
        sp.edit().putString("BreakPointMemoryInfo", json).apply();
    }

    public int getSavedPosition(long videoId) {
        if (!loaded) {
            return 0;
        }
        lookupModel.videoId = videoId;
        int index = models.indexOf(lookupModel);
        if (index < 0) {
            return 0;
        }
        return models.get(index).pos;
    }
}
