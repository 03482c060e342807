package com.baijiayun.livebase.utils;

import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPMessageDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads what a chat message's text stands for. A whole message "[img:URL]" is an image; a whole
 * message "[KEY]" with a known emoji key is that emoji, "[NAME]" with a known emoji name the emoji
 * by name; anything else is text.
 */
public class LPChatMessageParser {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_EMOJI = 1;
    public static final int TYPE_EMOJI_WITH_NAME = 2;
    public static final int TYPE_IMAGE = 3;

    private static final String IMAGE_PREFIX = "[img:";

    private List<LPExpressionModel> expressions;
    private int type;
    private String key;
    private String url;

    public LPChatMessageParser() {
        this(null);
    }

    public LPChatMessageParser(List<LPExpressionModel> expressions) {
        this.expressions = expressions == null ? new ArrayList<>() : expressions;
    }

    public void setExpressions(List<LPExpressionModel> expressions) {
        this.expressions = expressions == null ? new ArrayList<>() : expressions;
    }

    /**
     * Each known emoji key with its image URL.
     */
    public HashMap<String, String> getHmEmojiServer() {
        HashMap<String, String> map = new HashMap<>();
        for (LPExpressionModel expression : expressions) {
            map.put(expression.key, expression.url);
        }
        return map;
    }

    public static String toImageMessage(String url) {
        return IMAGE_PREFIX + url + "]";
    }

    public void parseMessage(String content) {
        type = TYPE_TEXT;
        key = null;
        url = null;
        if (content == null || !content.startsWith("[") || !content.endsWith("]") || content.length() < 3) {
            return;
        }
        if (content.startsWith(IMAGE_PREFIX)) {
            type = TYPE_IMAGE;
            url = content.substring(IMAGE_PREFIX.length(), content.length() - 1);
            return;
        }
        String inner = content.substring(1, content.length() - 1);
        for (LPExpressionModel expression : expressions) {
            if (inner.equals(expression.key)) {
                type = TYPE_EMOJI;
                key = expression.key;
                url = expression.url;
                return;
            }
        }
        for (LPExpressionModel expression : expressions) {
            if (inner.equals(expression.name)) {
                type = TYPE_EMOJI_WITH_NAME;
                key = expression.key;
                url = expression.url;
                return;
            }
        }
    }

    /**
     * The data a sent message carries: an image with its size, or an emoji; null for text.
     */
    public LPMessageDataModel getDataFromContent(String content, int width, int height) {
        parseMessage(content);
        if (type == TYPE_TEXT) {
            return null;
        }
        LPMessageDataModel data = new LPMessageDataModel();
        data.url = url;
        if (type == TYPE_IMAGE) {
            data.type = "image";
            data.width = width;
            data.height = height;
        } else {
            data.type = "emoji";
            data.key = key;
        }
        return data;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
