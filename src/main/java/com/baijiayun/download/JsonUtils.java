/*
 * Holds a shared Gson that writes FileType, VideoDefinition and TaskStatus as integer type codes
 * and reads them back by matching those codes. initGson builds it and must run before toJson or
 * fromJson, since gson stays null until then. The three adapters follow one pattern: serialize
 * emits getType() as a JSON number, and deserialize scans values() for the first constant whose
 * getType() equals that number.
 */
package com.baijiayun.download;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;


public class JsonUtils {
    public static final JsonParser jsonParser = new JsonParser();
    public static Gson gson;

    /**
     * Registers one adapter per enum type; any other enum keeps Gson's default name-based form.
     */
    public static void initGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(FileType.class, new FileTypeAdapter());
        builder.registerTypeAdapter(VideoDefinition.class, new VideoDefinitionAdapter());
        builder.registerTypeAdapter(TaskStatus.class, new TaskStatusAdapter());
        gson = builder.create();
    }

    /**
     * Returns an empty string for null input instead of passing it to Gson.
     */
    public static String toJson(Object data) {
        if (data == null)
            return "";
        return gson.toJson(data);
    }

    /**
     * Enum values whose code matches no constant come back as null rather than failing the parse.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static class VideoDefinitionAdapter
            implements JsonDeserializer<VideoDefinition>, JsonSerializer<VideoDefinition> {

        /**
         * Private, so only JsonUtils itself creates these adapters.
         */
        private VideoDefinitionAdapter() {}

        @Override
        public VideoDefinition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // json.getAsInt() is read again for each constant; a non-numeric element makes it
            // throw.
            for (VideoDefinition videoDefinition : VideoDefinition.values()) {
                if (json.getAsInt() == videoDefinition.getType()) {
                    return videoDefinition;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(VideoDefinition videoDefinition, Type typeOfT, JsonSerializationContext context) {
            // A definition whose getType() is 3 is written as the number 3.
            return new JsonPrimitive(videoDefinition.getType());
        }
    }

    public static class FileTypeAdapter
            implements JsonDeserializer<FileType>, JsonSerializer<FileType> {

        private FileTypeAdapter() {}

        @Override
        public FileType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Returns the first FileType whose code matches, or null when none does.
            for (FileType file : FileType.values()) {
                if (json.getAsInt() == file.getType()) {
                    return file;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(FileType file, Type typeOfT, JsonSerializationContext context) {
            // Emits only the code, so a code shared by two constants reads back as the first one
            // declared.
            return new JsonPrimitive(file.getType());
        }
    }

    public static class TaskStatusAdapter
            implements JsonDeserializer<TaskStatus>, JsonSerializer<TaskStatus> {

        private TaskStatusAdapter() {}

        @Override
        public TaskStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Same matching loop as the other adapters; an unknown code gives a null status.
            for (TaskStatus taskStatus : TaskStatus.values()) {
                if (json.getAsInt() == taskStatus.getType()) {
                    return taskStatus;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(TaskStatus taskStatus, Type typeOfT, JsonSerializationContext context) {
            // Symmetric with deserialize: a status written as 3 is read back by matching 3 against
            // each getType().
            return new JsonPrimitive(taskStatus.getType());
        }
    }

}
