/*
 * Holds one lazily built, shared Gson that writes longs as strings and uses the date pattern
 * shown.
 */
package com.baijiayun.kqzj.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;

public class GsonHelper {

    /**
     * The holder class is initialized on the first getGsonInstance call, and JVM class-init rules
     * guarantee a single INSTANCE.
     */
    public static class GsonHolder {
        private static final Gson INSTANCE = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                .create();

        private GsonHolder() {}
    }
    public static Gson getGsonInstance(){
        return GsonHolder.INSTANCE;
    }

}
