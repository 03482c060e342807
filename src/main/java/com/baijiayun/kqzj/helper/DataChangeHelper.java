/*
 * Reads typed values from React Native ReadableMaps, falling back to a default when the map is
 * null or lacks the key, and copies a String map into a WritableMap.
 */
package com.baijiayun.kqzj.helper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;
import java.util.Set;

public class DataChangeHelper {

    public static boolean getBooleanVal(ReadableMap map, String key){
        // The defaults are false, 0, null and 0.0 for the boolean, int, String and Double readers.
        boolean val = false;
        if (map!=null && map.hasKey(key)){
            val = map.getBoolean(key);
        }
        return val;

    }

    public static int getIntVal(ReadableMap map, String key){
        int val = 0;
        if (map!=null && map.hasKey(key)){
            val = map.getInt(key);
        }
        return val;
    }

    public static String getStringVal(ReadableMap map, String key){
        String val = null;
        if (map!=null && map.hasKey(key)){
            val = map.getString(key);
        }
        return val;
    }

    /**
     * The result is boxed, so a missing key yields Double 0.0, not null.
     */
    public static Double getDoubleVal(ReadableMap map, String key){
        Double val = 0d;
        if (map!=null && map.hasKey(key)){
            val = map.getDouble(key);
        }
        return val;
    }


    public static WritableMap mapToWriteMap(Map<String,String> params){
        WritableMap writeMap = Arguments.createMap();
        // A null input still returns a new empty map, so callers never receive null.
        if (params == null){
            return writeMap;
        }
        Set<String> keys = params.keySet();
        // Each value is written as a string, including null values the source map may hold.
        for (String key:keys){
            writeMap.putString(key, params.get(key));
        }
        return writeMap;
    }
}
