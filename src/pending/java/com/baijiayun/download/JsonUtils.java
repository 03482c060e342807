package com.baijiayun.download;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import uo.f_2;
import uo.g_2;
import uo.j_2;
import uo.k_2;
import uo.l_2;
import uo.o_2;
import uo.p_2;
import uo.q_2;
import uo.r_2;

public class JsonUtils {
    /**
     * gson stays null until initGson() runs, so toJson and fromJson need that call first.
     */
    public static final o_2 jsonParser = new o_2();
    public static f_2 gson;

    public static void initGson() {
        g_2 builder = new g_2();
        builder.k(FileType.class, new FileTypeAdapter());
        builder.k(VideoDefinition.class, new VideoDefinitionAdapter());
        builder.k(TaskStatus.class, new TaskStatusAdapter());
        gson = builder.d();
    }

    public static String toJson(Object data) {
        // Null data gives an empty string, not the text "null".
        if (data == null)
            return "";
        return gson.y(data);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.l(json, type);
    }

    /**
     * The three adapters write each enum as its getType() value and read it back by matching that
     * value against every constant.
     */
    public static class VideoDefinitionAdapter
            implements k_2<VideoDefinition>, r_2<VideoDefinition> {

        /**
         * The constructor is private, so only JsonUtils creates these adapters.
         */
        private VideoDefinitionAdapter() {}

        @Override
        public VideoDefinition deserialize(l_2 json, Type typeOfT, j_2 context) throws JsonParseException {
            for (VideoDefinition videoDefinition : VideoDefinition.values()) {
                if (json.l() == videoDefinition.getType()) {
                    return videoDefinition;
                }
            }
            // A value matching no constant deserializes to null instead of throwing.
            return null;
        }

        @Override
        public l_2 serialize(VideoDefinition videoDefinition, Type typeOfT, q_2 context) {
            return new p_2(videoDefinition.getType());
        }
    }

    public static class FileTypeAdapter
            implements k_2<FileType>, r_2<FileType> {

        private FileTypeAdapter() {}

        @Override
        public FileType deserialize(l_2 json, Type typeOfT, j_2 context) throws JsonParseException {
            for (FileType file : FileType.values()) {
                if (json.l() == file.getType()) {
                    return file;
                }
            }
            return null;
        }

        @Override
        public l_2 serialize(FileType file, Type typeOfT, q_2 context) {
            return new p_2(file.getType());
        }
    }

    public static class TaskStatusAdapter
            implements k_2<TaskStatus>, r_2<TaskStatus> {

        private TaskStatusAdapter() {}

        @Override
        public TaskStatus deserialize(l_2 json, Type typeOfT, j_2 context) throws JsonParseException {
            for (TaskStatus taskStatus : TaskStatus.values()) {
                if (json.l() == taskStatus.getType()) {
                    return taskStatus;
                }
            }
            return null;
        }

        @Override
        public l_2 serialize(TaskStatus taskStatus, Type typeOfT, q_2 context) {
            return new p_2(taskStatus.getType());
        }
    }

}
