/*
 * Holds one shared Gson and JsonParser, set up once in the static block, and wraps them in helpers
 * that turn JSON text or trees into model objects and back, plus a flattener that turns a request
 * model into a string-to-string map. The nested adapters let that Gson read loosely typed server
 * values: numbers or booleans for int and boolean fields, any JSON for String fields, numeric or
 * named codes for the LPConstants enums, and epoch seconds for Date. Each enum adapter that has a
 * serializer writes back the same code it matches on, so known codes round-trip. Every helper
 * reads the static gson, and class initialization runs the static block before any helper can be
 * called.
 */
package com.baijiayun.livecore.utils;


import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.request.LPRequestModel;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class LPJsonUtils {
    private static final String TAG = "LPJsonUtils";


    /**
     * Public and not final, so code that reassigns it changes parsing for every helper here; the
     * adapters registered below are what give it its lenient rules.
     */
    public static Gson gson;
    public final static JsonParser jsonParser;


    static {
        GsonBuilder builder = new GsonBuilder();
        // Without this Gson throws when a float or double field holds NaN or Infinity; with it
        // those values are written as the bare NaN and Infinity tokens.
        builder.serializeSpecialFloatingPointValues();
        // Registered for both the primitive and the boxed class because Gson looks adapters up by
        // exact type, so a boolean field would not use an adapter registered only for Boolean.
        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
        builder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
        builder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(LPConstants.LPEndType.class, new EndTypeAdapter());
        builder.registerTypeAdapter(LPConstants.LPSpeakState.class, new SpeakStateTypeAdapter());
        builder.registerTypeAdapter(LPConstants.LPUserState.class, new UserStateTypeAdapter());
        builder.registerTypeAdapter(LPConstants.LPUserType.class, new UserTypeAdapter());
        builder.registerTypeAdapter(LPConstants.LPRoomType.class, new RoomTypeAdapter());
        builder.registerTypeAdapter(LPConstants.LPMediaType.class, new MediaTypeAdapter());
        builder.registerTypeAdapter(LPConstants.LPLinkType.class, new LinkTypeAdapter());
        builder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        builder.registerTypeAdapter(LPConstants.VideoDefinition.class, new LPVideoDefinitionTypeAdapter());
        builder.registerTypeAdapter(LPConstants.MediaSource.class, new LPMediaSourceTypeAdapter());
        builder.registerTypeAdapter(LPEnterRoomNative.LPPacketLossRate.class, new LPPartnerConfigTypeAdapter());
        builder.registerTypeAdapter(LPConstants.LPDualTeacherInteractionEffect.class, new DualTeacherInteractionEffectTypeAdapter());
        builder.registerTypeAdapter(LPConstants.MediaState.class, new MediaStateTypeAdapter());
        // Registered only as a deserializer, so writing a String still uses Gson's default
        // quoting; only reading into String fields is relaxed.
        builder.registerTypeAdapter(String.class, new StringTypeAdapter());
        builder.registerTypeAdapter(LPConstants.BonusPointType.class, new BonusPointTypeAdapter());
        builder.registerTypeAdapter(LPConstants.StudyRoomMode.class, new StudyRoomModeTypeAdapter());
        gson = builder.create();
        jsonParser = new JsonParser();
    }


    /**
     * Serializes the model with the shared gson, parses the text back and flattens one level into
     * strings. No serializeNulls is set on the builder, so null fields are left out of the JSON
     * and get no key in the map at all, rather than an empty value.
     */
    public static <T extends LPRequestModel> Map<String, String> convertRequestJsonToMap(T requestModel) {
        // toJson returns a String, so this binds to toJsonObject(String), which parses the text
        // rather than serializing it a second time.
        JsonObject jsonObject = toJsonObject(gson.toJson(requestModel, new TypeToken<T>() {
        }.getType()));
        Map<String, String> map = new HashMap<>(jsonObject.size());
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            String result = "";
            // A JSON string is taken unquoted and other values keep their JSON text, so name "a",
            // count 3 and ids [1,2] give the entries a, 3 and [1,2].
            if (value instanceof JsonPrimitive) {
                JsonPrimitive jsonElement = (JsonPrimitive) value;
                if (jsonElement.isString()) {
                    result = value.getAsString();
                } else {
                    result = value.toString();
                }
            } else {
                result = value.toString();
            }
            map.put(key, String.valueOf(result));
        }
        return map;
    }


    /**
     * Converts each array element with gson into cls, in order. Any failure (text that is not
     * JSON, is not an array, or has one element that does not fit cls) discards the partial list
     * and returns null, so callers must tell null (failure) apart from an empty list, which is
     * what the input [] gives.
     */
    public static <T> List<T> parseJsonArray(String jsonStr, Class<T> cls) {
        List<T> retList = new ArrayList<>();
        try {
            JsonArray array = jsonParser.parse(jsonStr).getAsJsonArray();
            for (JsonElement elem : array) {
                retList.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            return null;
        }
        return retList;
    }

    /**
     * Calls with an argument typed JsonObject bind here as the more specific overload; the body is
     * the same as the JsonElement one, and Gson errors propagate.
     */
    @Deprecated
    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> cls) {
        return gson.fromJson(jsonObject, cls);
    }

    /**
     * Unlike parseString, a mismatched element throws the Gson exception out to the caller.
     */
    public static <T> T parseJsonObject(JsonElement jsonObject, Class<T> cls) {
        return gson.fromJson(jsonObject, cls);
    }

    /**
     * Takes a Type so a generic target such as a TypeToken for a List of models keeps its element
     * type, which the Class overloads lose to erasure.
     */
    public static <T> T parseJsonObject(JsonElement jsonObject, Type type) {
        return gson.fromJson(jsonObject, type);
    }


    /**
     * Same conversion as parseJsonObject(JsonElement, Class); errors are not caught.
     */
    public static <T> T parse2Object(JsonElement object, Class<T> cls) {
        return gson.fromJson(object, cls);
    }

    /**
     * Any exception, from malformed text to a value an adapter rejects, is swallowed and null
     * returned, so null can mean failure as well as the JSON input null.
     */
    public static <T> T parseString(String objStr, Class<T> cls) {
        T result;
        try {
            result = gson.fromJson(objStr, cls);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Null becomes the empty string rather than the text null, and toJsonObject and toJsonArray
     * pass this result straight to the parser.
     */
    public static String toString(Object obj) {
        return (obj == null) ? "" : gson.toJson(obj);
    }


    /**
     * Overloads are chosen by static type: a String passed as Object is serialized first into a
     * quoted JSON string, which is not an object, so getAsJsonObject throws; pass a String-typed
     * value to parse its text.
     */
    public static JsonObject toJsonObject(Object obj) {
        return jsonParser.parse(toString(obj)).getAsJsonObject();
    }

    /**
     * Throws if the text is malformed or its top level is not an object; nothing is caught here.
     */
    public static JsonObject toJsonObject(String jsonStr) {
        return jsonParser.parse(jsonStr).getAsJsonObject();
    }

    /**
     * obj must serialize to a JSON array, such as a List or an array; anything else makes
     * getAsJsonArray throw.
     */
    public static JsonArray toJsonArray(Object obj) {
        return jsonParser.parse(toString(obj)).getAsJsonArray();
    }


    /**
     * Numbers and booleans also read into String fields, so 12 becomes "12" and true becomes
     * "true"; Gson returns a JSON null as null before deserialize is called.
     */
    static public class StringTypeAdapter implements JsonDeserializer<String> {

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            if (json instanceof JsonPrimitive) {
                return json.getAsString();
            } else {
                return json.toString();
            }
        }
    }       //转换string类型，非基本类型统一转换为json字符串

    /**
     * Unlike the int-coded enums this one travels as its effect name; deserialize returns the
     * first constant whose getEffectName equals the text, or null when none matches.
     */
    static public class DualTeacherInteractionEffectTypeAdapter implements
            JsonDeserializer<LPConstants.LPDualTeacherInteractionEffect>,
            JsonSerializer<LPConstants.LPDualTeacherInteractionEffect> {

        @Override
        public LPConstants.LPDualTeacherInteractionEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            for (LPConstants.LPDualTeacherInteractionEffect effect : LPConstants.LPDualTeacherInteractionEffect.values()) {
                if (json.getAsString().equals(effect.getEffectName())) {
                    return effect;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPDualTeacherInteractionEffect src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getEffectName());
        }
    }       //转换双师互动效果类型

    /**
     * A JSON array is copied element by element as ints, so [5,10,20] gives packetLossRateLevel
     * [5,10,20]; any other shape, such as an object or a single number, gives five zeros, so the
     * result always holds a non-null list. Only a deserializer is registered, so writing this type
     * uses Gson's reflective default.
     */
    static public class LPPartnerConfigTypeAdapter implements JsonDeserializer<LPEnterRoomNative.LPPacketLossRate> {

        @Override
        public LPEnterRoomNative.LPPacketLossRate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json.isJsonArray()) {
                LPEnterRoomNative.LPPacketLossRate jsonObject = new LPEnterRoomNative.LPPacketLossRate();
                jsonObject.packetLossRateLevel = new ArrayList<>();
                JsonArray jsonArray = json.getAsJsonArray();
                for (JsonElement object : jsonArray) {
                    // An element that is not a number makes getAsInt throw, which fails the whole
                    // parse rather than skipping that element.
                    jsonObject.packetLossRateLevel.add(object.getAsInt());
                }
                return jsonObject;
            } else {
                LPEnterRoomNative.LPPacketLossRate jsonObject = new LPEnterRoomNative.LPPacketLossRate();
                jsonObject.packetLossRateLevel = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0));
                return jsonObject;
            }
        }
    }       //转换质量plr等级

    /**
     * Matches the JSON number against getSourceType and returns the first hit, or null for an
     * unknown code; a non-numeric value makes getAsInt throw out of the parse.
     */
    static public class LPMediaSourceTypeAdapter implements JsonDeserializer<LPConstants.MediaSource>, JsonSerializer<LPConstants.MediaSource> {

        @Override
        public LPConstants.MediaSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            for (LPConstants.MediaSource mediaSource : LPConstants.MediaSource.values()) {
                if (mediaSource.getSourceType() == json.getAsInt()) {
                    return mediaSource;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.MediaSource src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getSourceType());
        }
    }       //转换视频源类型

    /**
     * Matched by exact string equality with getType, so text that differs only in case still gives
     * null.
     */
    static public class LPVideoDefinitionTypeAdapter implements JsonDeserializer<LPConstants.VideoDefinition>, JsonSerializer<LPConstants.VideoDefinition> {

        @Override
        public LPConstants.VideoDefinition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            for (LPConstants.VideoDefinition videoDefinition : LPConstants.VideoDefinition.values()) {
                if (videoDefinition.getType().equals(json.getAsString())) {
                    return videoDefinition;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.VideoDefinition src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }       //转换视频描述类型

    /**
     * Same int-code pattern as the enums below: deserialize scans values() for a getType equal to
     * the number, and serialize writes getType back.
     */
    static public class MediaTypeAdapter implements JsonDeserializer<LPConstants.LPMediaType>, JsonSerializer<LPConstants.LPMediaType> {

        @Override
        public LPConstants.LPMediaType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            for (LPConstants.LPMediaType mediaType : LPConstants.LPMediaType.values()) {
                if (json.getAsInt() == mediaType.getType()) {
                    return mediaType;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPMediaType src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }       //转换媒体类型

    /**
     * An unmatched number returns null, which leaves the enum field null instead of failing the
     * parse.
     */
    static public class LinkTypeAdapter implements JsonDeserializer<LPConstants.LPLinkType>, JsonSerializer<LPConstants.LPLinkType> {

        @Override
        public LPConstants.LPLinkType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            for (LPConstants.LPLinkType LPLinkType : LPConstants.LPLinkType.values()) {
                if (json.getAsInt() == LPLinkType.getType()) {
                    return LPLinkType;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPLinkType src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }       //转换互动方式

    /**
     * Returns the first match in values() order, so if two constants shared a code, reading would
     * always give the earlier one.
     */
    static public class RoomTypeAdapter implements JsonDeserializer<LPConstants.LPRoomType>, JsonSerializer<LPConstants.LPRoomType> {

        @Override
        public LPConstants.LPRoomType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            for (LPConstants.LPRoomType LPRoomType : LPConstants.LPRoomType.values()) {
                if (json.getAsInt() == LPRoomType.getType()) {
                    return LPRoomType;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPRoomType src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }       //转换房间类型

    /**
     * json.getAsInt is evaluated inside the loop, so a non-numeric value throws on the first
     * comparison rather than giving null.
     */
    static public class UserTypeAdapter implements JsonDeserializer<LPConstants.LPUserType>, JsonSerializer<LPConstants.LPUserType> {

        @Override
        public LPConstants.LPUserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            for (LPConstants.LPUserType LPUserType : LPConstants.LPUserType.values()) {
                if (json.getAsInt() == LPUserType.getType()) {
                    return LPUserType;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPUserType src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }       //转换用户类型

    /**
     * Same int-code lookup as the adapters above; unknown codes give null.
     */
    static public class UserStateTypeAdapter implements JsonDeserializer<LPConstants.LPUserState>, JsonSerializer<LPConstants.LPUserState> {

        @Override
        public LPConstants.LPUserState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            for (LPConstants.LPUserState LPUserState : LPConstants.LPUserState.values()) {
                if (json.getAsInt() == LPUserState.getType()) {
                    return LPUserState;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPUserState src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    /**
     * Written back with getType, so the output is exactly the number deserialize accepts.
     */
    static public class SpeakStateTypeAdapter implements JsonDeserializer<LPConstants.LPSpeakState>, JsonSerializer<LPConstants.LPSpeakState> {

        @Override
        public LPConstants.LPSpeakState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            for (LPConstants.LPSpeakState LpSpeakState : LPConstants.LPSpeakState.values()) {
                if (json.getAsInt() == LpSpeakState.getType()) {
                    return LpSpeakState;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPSpeakState src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }       //说话状态

    /**
     * The bonus-point ranking type travels as its int code ("type" of bonus_points_rank_list_req/res);
     * an unknown code gives null.
     */
    static public class BonusPointTypeAdapter implements JsonDeserializer<LPConstants.BonusPointType>, JsonSerializer<LPConstants.BonusPointType> {

        /**
         * A non-numeric value makes getAsInt throw out of fromJson rather than giving null.
         */
        @Override
        public LPConstants.BonusPointType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            for (LPConstants.BonusPointType type : LPConstants.BonusPointType.values()) {
                if (type.getType() == json.getAsInt()) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.BonusPointType src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    /**
     * A study room's mode goes over the wire as its number (requestStudyRoomChange sends it so).
     */
    static public class StudyRoomModeTypeAdapter implements JsonDeserializer<LPConstants.StudyRoomMode>, JsonSerializer<LPConstants.StudyRoomMode> {

        /**
         * Matches on getStudyRoomModeValue, and serialize writes that same value, so a known mode
         * round-trips.
         */
        @Override
        public LPConstants.StudyRoomMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            for (LPConstants.StudyRoomMode mode : LPConstants.StudyRoomMode.values()) {
                if (mode.getStudyRoomModeValue() == json.getAsInt()) {
                    return mode;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.StudyRoomMode src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getStudyRoomModeValue());
        }
    }

    /**
     * Unlike the other enum adapters, the lookup is delegated to LPEndType.from, so that method
     * decides what an unknown code becomes.
     */
    static public class EndTypeAdapter implements JsonDeserializer<LPConstants.LPEndType>, JsonSerializer<LPConstants.LPEndType> {

        @Override
        public LPConstants.LPEndType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return LPConstants.LPEndType.from(json.getAsInt());
        }

        @Override
        public JsonElement serialize(LPConstants.LPEndType src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    /**
     * Registered for int and Integer. Numbers read normally (3.7 truncates to 3), numeric strings
     * such as "12" give 12, and true gives 1 because getAsInt fails and getAsBoolean succeeds. A
     * non-numeric string reads as false and so 0; only shapes where both getters throw, such as an
     * object, print a stack trace before returning 0.
     */
    static public class IntegerTypeAdapter implements JsonDeserializer<Integer> {

        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Starting at 0 means that when both readings fail the field gets 0 instead of an
            // exception.
            int result = 0;
            try {
                result = json.getAsInt();
            } catch (Exception e) {
                try {
                    boolean flag = json.getAsBoolean();
                    result = flag ? 1 : 0;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return result;
        }
    }

    /**
     * Anything other than a primitive, such as an object or array, makes getAsJsonPrimitive throw
     * and so reads as false.
     */
    static public class BooleanTypeAdapter implements JsonDeserializer<Boolean> {

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
                // A non-boolean primitive is read as an int, so 1 and "2" give true while 0, and
                // 0.5 (truncated to 0), give false; the string "true" is not a JSON boolean and
                // does not parse as an int, so it falls to the catch and reads false.
                return jsonPrimitive.isBoolean() ? jsonPrimitive.getAsBoolean() : jsonPrimitive.getAsInt() != 0;
            } catch (Exception e) {
                return false;
            }
        }
    }       //convert number to boolean

    /**
     * Any primitive is handed to MediaState.from as text, so the number 1 arrives as "1"; objects
     * and arrays fall back to Normal instead of failing.
     */
    static public class MediaStateTypeAdapter implements JsonDeserializer<LPConstants.MediaState>, JsonSerializer<LPConstants.MediaState> {

        @Override
        public LPConstants.MediaState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return json instanceof JsonPrimitive
                    ? LPConstants.MediaState.from(json.getAsString()) : LPConstants.MediaState.Normal;
        }

        @Override
        public JsonElement serialize(LPConstants.MediaState src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getState());
        }
    }       //转换媒体状态

    /**
     * The wire carries Unix seconds while Date holds milliseconds, so reading 1500 gives 1,500,000
     * ms.
     */
    static public class DateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return new Date(json.getAsLong() * 1000);
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Integer division drops the fraction, so 1,999 ms is written as 1 and sub-second
            // precision is lost on a round trip.
            return new JsonPrimitive(src.getTime() / 1000);
        }
    }       //convert timestamp to date

    /**
     * Blocks instantiation; every other member of the class is static.
     */
    private LPJsonUtils() {
        // private construct
    }
}
