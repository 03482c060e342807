/*
 * Describes a stored file of JSON messages by the first and last offset_timestamp it contains,
 * with a label and a finished flag that callers set.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import com.baijiayun.playback.util.PBJsonUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileOffsetRange {
    public int firstOffset;
    public int lastOffset;
    public File file;
    public String label;
    public boolean finished;

    public FileOffsetRange() {

    }

    /**
     * Streams the top-level JSON array one element at a time, so the whole file is never held in
     * memory, and leaves lastOffset at the offset of the final element.
     */
    public void readOffsets() {
        try {
            JsonReader reader = PBJsonUtils.gson.newJsonReader(new FileReader(file));
            try {
                reader.beginArray();

                while (reader.hasNext()) {
                    JsonObject data = (JsonObject) TypeAdapters.JSON_ELEMENT.read(reader);
                    lastOffset = data.get("offset_timestamp").getAsInt();
                    if (firstOffset < -1) {
                        firstOffset = lastOffset;
                    }
                }
                reader.endArray();
            } catch (Throwable throwable) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }
                throw throwable;
            }
            reader.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }


    public FileOffsetRange(int first, int last, File file) {
        firstOffset = first;
        lastOffset = last;
        this.file = file;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
