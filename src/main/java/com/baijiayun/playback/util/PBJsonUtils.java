/*
 * Builds one shared Gson in the static initializer and gives it lenient adapters for booleans,
 * integers, dates, several LPConstants types and CDNInfo, plus helpers that parse, print and
 * flatten JSON. Booleans and integers accept either numbers or booleans and fall back to false or
 * 0 instead of failing the parse. The LPConstants types are written as their type code or position
 * and read back by matching that value. Dates travel as whole seconds. CDNInfo gets a decoded url
 * from enc_url before ordinary field mapping. The parse, toString and request-map helpers go
 * through gson, so every adapter registered here applies to them.
 */
package com.baijiayun.playback.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import android.util.Log;


import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.network.model.LPShortResult;
import com.baijiayun.network.request.LPRequestModel;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;


public class PBJsonUtils {
    /**
     * Log tag for the syntax-error message in parseString(String, Type).
     */
    private static final String TAG = "PBJsonUtils";

    /**
     * Assigned once in the static initializer below with every custom adapter; it is public and
     * non-final, so reassigning it changes how all gson-based helpers here parse and print.
     */
    public static Gson gson;

    /**
     * Shared parser for the toJsonObject overloads; it only turns text into a tree and ignores the
     * adapters registered on gson.
     */
    public final static JsonParser jsonParser = new JsonParser();

    /**
     * Maps the short response envelope: code becomes errNo, msg becomes message, and data is kept
     * as a raw JsonElement for later mapping. A missing code or msg key makes get return null, and
     * the getAs call then throws.
     */
    public static class LPShortResultDeserializer implements JsonDeserializer<LPShortResult> {

        /**
         * Private constructor: only PBJsonUtils itself can create these adapters, which it does in
         * the static initializer.
         */
        private LPShortResultDeserializer() {}

        @Override
        public LPShortResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            LPShortResult lpShortResult = new LPShortResult();
            lpShortResult.errNo = jsonObject.get("code").getAsInt();
            lpShortResult.message = jsonObject.get("msg").getAsString();
            lpShortResult.data = jsonObject.get("data");
            return lpShortResult;
        }
    }

    public static class LPBooleanDeserializer implements JsonDeserializer<Boolean> {

        private LPBooleanDeserializer() {}

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // JSON true and false pass through; any other primitive is read as an int, so 1 or "1"
            // gives true and 0 gives false. Strings such as "yes", objects and arrays throw inside
            // the try and end as false instead of failing the whole parse.
            try {
                JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
                if (jsonPrimitive.isBoolean()) {
                    return jsonPrimitive.getAsBoolean();
                }
                // Any non-zero number counts as true, so 2 and -1 are both true.
                return jsonPrimitive.getAsInt() != 0;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static class LPIntegerDeserializer implements JsonDeserializer<Integer> {

        private LPIntegerDeserializer() {}

        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            int result;
            // Numbers are truncated by intValue, so 3.9 becomes 3, and numeric strings such as
            // "12" give 12. JSON true fails this read because its text is not a number, and the
            // boolean branch turns it into 1.
            try {
                //try parsing as integer
                result = json.getAsInt();
            } catch (Exception e1) {
                // Any other string goes through boolean parsing, which does not throw, so "abc"
                // yields 0; values with no boolean reading, such as objects, reach the catch and
                // also become 0.
                try {
                    //try parsing as boolean
                    result = json.getAsBoolean() ? 1 : 0;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    result = 0;
                }
            }
            return result;
        }
    }

    /**
     * The integer code is handed to LPEndType.from, and serialize writes getType back, so a value
     * round-trips through the same number.
     */
    public static class LPEndTypeDeserializer implements JsonDeserializer<LPConstants.LPEndType>,JsonSerializer<LPConstants.LPEndType> {

        private LPEndTypeDeserializer() {}

        @Override
        public LPConstants.LPEndType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return LPConstants.LPEndType.from(json.getAsInt());
        }
        @Override
        public JsonElement serialize(LPConstants.LPEndType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    public static class LPSpeakStateDeserializer implements JsonDeserializer<LPConstants.LPSpeakState>, JsonSerializer<LPConstants.LPSpeakState> {

        private LPSpeakStateDeserializer() {}

        @Override
        public LPConstants.LPSpeakState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Linear scan over every constant; the first whose getType equals the JSON int wins.
            // An unmatched code returns null rather than throwing, so the target field ends up
            // null.
            for (LPConstants.LPSpeakState state : LPConstants.LPSpeakState.values()) {
                if (json.getAsInt() == state.getType()) {
                    return state;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPSpeakState src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    public static class LPUserStateDeserializer implements JsonDeserializer<LPConstants.LPUserState>, JsonSerializer<LPConstants.LPUserState> {

        private LPUserStateDeserializer() {}

        @Override
        public LPConstants.LPUserState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Same code lookup as the speak-state adapter, applied to LPUserState; an unknown
            // number yields null.
            for (LPConstants.LPUserState state : LPConstants.LPUserState.values()) {
                if (json.getAsInt() == state.getType()) {
                    return state;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPUserState src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    public static class LPUserTypeDeserializer implements JsonDeserializer<LPConstants.LPUserType>, JsonSerializer<LPConstants.LPUserType> {

        private LPUserTypeDeserializer() {}

        @Override
        public LPConstants.LPUserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Same code lookup, applied to LPUserType; an unknown number yields null.
            for (LPConstants.LPUserType state : LPConstants.LPUserType.values()) {
                if (json.getAsInt() == state.getType()) {
                    return state;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPUserType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    /**
     * Registered below for LPRoomType; it reads and writes that type's integer code the same way
     * as the other enum adapters.
     */
    public static class LPClassTypeDeserializer implements JsonDeserializer<LPConstants.LPRoomType>, JsonSerializer<LPConstants.LPRoomType> {

        private LPClassTypeDeserializer() {}

        @Override
        public LPConstants.LPRoomType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (LPConstants.LPRoomType state : LPConstants.LPRoomType.values()) {
                if (json.getAsInt() == state.getType()) {
                    return state;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPRoomType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    public static class LPMediaTypeDeserializer implements JsonDeserializer<LPConstants.LPMediaType>, JsonSerializer<LPConstants.LPMediaType> {

        private LPMediaTypeDeserializer() {}

        @Override
        public LPConstants.LPMediaType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Same code lookup, applied to LPMediaType; an unknown number yields null.
            for (LPConstants.LPMediaType state : LPConstants.LPMediaType.values()) {
                if (json.getAsInt() == state.getType()) {
                    return state;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPMediaType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    public static class LPLinkTypeDeserializer implements JsonDeserializer<LPConstants.LPLinkType>, JsonSerializer<LPConstants.LPLinkType> {

        private LPLinkTypeDeserializer() {}

        @Override
        public LPConstants.LPLinkType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Same code lookup, applied to LPLinkType; an unknown number yields null.
            for (LPConstants.LPLinkType state : LPConstants.LPLinkType.values()) {
                if (json.getAsInt() == state.getType()) {
                    return state;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPLinkType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }
    public static class LPDateDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

        private LPDateDeserializer() {}

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Seconds on the wire, milliseconds in Date: 1500 becomes new Date(1500000).
            return new Date(json.getAsLong() * 1000);
        }
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Integer division drops sub-second precision, so a Date at 1500999 ms is written as
            // 1500.
            return new JsonPrimitive(src.getTime()/1000);
        }
    }

    /**
     * Unlike the other adapters it keeps the default public constructor, so code outside
     * PBJsonUtils can create it.
     */
    public static class LPVideoDefinitionTypeAdapter implements JsonDeserializer<LPConstants.VideoDefinition>, JsonSerializer<LPConstants.VideoDefinition> {

        @Override
        public LPConstants.VideoDefinition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (LPConstants.VideoDefinition state : LPConstants.VideoDefinition.values()) {
                // Matches on the string code with case-sensitive equals; an unknown string yields
                // null.
                if (state.getType().equals(json.getAsString())) {
                    return state;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.VideoDefinition src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    static {
        // Runs once, when PBJsonUtils is first used. Primitive and boxed classes are both
        // registered for boolean and int because Gson looks adapters up by exact type, so a field
        // declared int would otherwise miss the lenient parser.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(boolean.class, new LPBooleanDeserializer());
        builder.registerTypeAdapter(Boolean.class, new LPBooleanDeserializer());
        builder.registerTypeAdapter(int.class, new LPIntegerDeserializer());
        builder.registerTypeAdapter(Integer.class, new LPIntegerDeserializer());
        builder.registerTypeAdapter(LPConstants.LPEndType.class, new LPEndTypeDeserializer());
        builder.registerTypeAdapter(LPConstants.LPSpeakState.class, new LPSpeakStateDeserializer());
        builder.registerTypeAdapter(LPConstants.LPUserState.class, new LPUserStateDeserializer());
        builder.registerTypeAdapter(LPConstants.LPUserType.class, new LPUserTypeDeserializer());
        builder.registerTypeAdapter(LPConstants.LPRoomType.class, new LPClassTypeDeserializer());
        builder.registerTypeAdapter(LPConstants.LPMediaType.class, new LPMediaTypeDeserializer());
        builder.registerTypeAdapter(LPConstants.LPLinkType.class, new LPLinkTypeDeserializer());
        builder.registerTypeAdapter(Date.class, new LPDateDeserializer());
        builder.registerTypeAdapter(LPConstants.VideoDefinition.class, new LPVideoDefinitionTypeAdapter());
        // CDNInfo goes through CDNEncUrlDeserializer, which rewrites url before the fields are
        // mapped.
        builder.registerTypeAdapter(CDNInfo.class, new CDNEncUrlDeserializer());
        builder.registerTypeAdapter(LPConstants.LPPosition.class, new LPPositionDeserializer());
        // Created after all registrations; an adapter added to the builder afterwards would not
        // reach gson.
        gson = builder.create();
    }

    public static class CDNEncUrlDeserializer implements JsonDeserializer<CDNInfo> {
        /**
         * A plain Gson with no custom adapters. Doing the final mapping with it avoids calling
         * back into this deserializer for CDNInfo, but CDNInfo fields then get default Gson
         * parsing, not the lenient boolean and int rules.
         */
        public final Gson gson = new Gson();

        private CDNEncUrlDeserializer() {}

        @Override
        public CDNInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            // When enc_url exists it wins: any plain url is dropped and replaced by the decoded
            // enc_url, editing the incoming tree in place. Without enc_url the object is mapped
            // unchanged.
            if (jsonObject.has("enc_url")) {
                if (jsonObject.has("url")) {
                    jsonObject.remove("url");
                }
                jsonObject.addProperty("url", VideoPlayerUtils.decodeUrl(jsonObject.get("enc_url").getAsString()));
            }
            return gson.fromJson(jsonObject, typeOfT);
        }
    }

    public static class LPPositionDeserializer implements JsonDeserializer<LPConstants.LPPosition>, JsonSerializer<LPConstants.LPPosition> {

        private LPPositionDeserializer() {}

        @Override
        public LPConstants.LPPosition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reads an int passed to LPPosition.from; serialize writes getPosition, so the same
            // number is used both ways.
            return LPConstants.LPPosition.from(json.getAsInt());
        }

        @Override
        public JsonElement serialize(LPConstants.LPPosition src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getPosition());
        }
    }

    public static JsonObject toJsonObject(Object obj) {
        // Goes through text: the object is serialized with gson and reparsed, so the tree reflects
        // the registered serializers, for example dates as seconds. JSON that is not an object
        // makes getAsJsonObject throw.
        return jsonParser.parse(PBJsonUtils.toString(obj)).getAsJsonObject();
    }

    /**
     * No null check or logging here, unlike the Type overload below.
     */
    public static <T> T parseString(String string, Class<T> type) {
        return gson.fromJson(string, type);
    }

    public static <T> T parseString(String string, Type type) {
        // Returns null when either argument is null. A syntax error is logged with the offending
        // text and then rethrown, so callers still receive the JsonSyntaxException.
        if (string != null && type != null) {
            try {
                return gson.fromJson(string, type);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "catch exception when format json str:" + string);
                throw e;
            }

        }
        return null;
    }

    public static JsonObject toJsonObject(String jsonStr) {
        // Uses the bare parser, so no adapters apply; the text must hold a JSON object.
        return jsonParser.parse(jsonStr).getAsJsonObject();
    }

    public static String toString(Object object) {
        // A null object becomes an empty string instead of the text null.
        if (object == null) {
            return "";
        }
        return gson.toJson(object);
    }

    public static boolean isJsonNull(JsonObject json, String name) {
        // True only when the key exists and holds JSON null; a missing key gives false.
        if (json.get(name) != null) {
            return json.get(name).isJsonNull();
        } else {
            return false;
        }
    }

    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> classOfT) {
        return gson.fromJson(jsonObject, classOfT);
    }

    public static <T extends LPRequestModel> Map<String, String> convertRequestJsonToMap(T request) {
        // gson turns the request into a tree, and the Object overload of toJsonObject prints and
        // reparses that tree into a JsonObject.
        JsonObject jsonObject = toJsonObject(gson.toJsonTree(request, new TypeToken<T>() {}.getType()));
        Map<String, String> result = new HashMap<>(jsonObject.size());
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            // String primitives are taken unquoted and other values keep their JSON text: "abc"
            // gives abc, 5 gives 5, true gives true, and a nested object gives text such as
            // {"a":1}.
            String strValue = value.isJsonPrimitive() ? (value.getAsJsonPrimitive().isString() ? value.getAsString() : value.toString()) : value.toString();
            result.put(key, String.valueOf(strValue));
        }
        return result;
    }

    /**
     * A null file gives an empty string, and a missing file prints the error and also gives an
     * empty string.
     */
    public static String getJsonFileAsString(File file) {
        if (file == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        // try-with-resources closes the Scanner, and the file under it, even when reading stops
        // early.
        try (Scanner scanner = new Scanner(file, "utf-8")) {
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                // Lines are joined without their line breaks; JSON stays valid because breaks
                // outside strings are only whitespace.
                stringBuilder.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
