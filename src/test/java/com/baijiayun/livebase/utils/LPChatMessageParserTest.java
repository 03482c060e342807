/*
 * Checks LPChatMessageParser built with one expression whose key is smile. parseMessage classifies
 * a whole message and leaves its type, key and url in the parser for the getters to read, so each
 * check reads them right after its own parse. getDataFromContent builds the model sent for an
 * image or an emoji message and gives null for anything else.
 */
package com.baijiayun.livebase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPMessageDataModel;

import org.junit.Test;

import java.util.Collections;

public class LPChatMessageParserTest {

    private static LPChatMessageParser parserWithSmile() {
        LPExpressionModel smile = new LPExpressionModel();
        smile.key = "smile";
        smile.name = "微笑";
        smile.url = "https://img.example/smile.gif";
        return new LPChatMessageParser(Collections.singletonList(smile));
    }

    @Test
    public void wholeMessagesAreReadAsImageEmojiByKeyEmojiByNameOrText() {
        LPChatMessageParser parser = parserWithSmile();

        // toImageMessage wraps the URL in the image form that parseMessage recognizes, giving
        // TYPE_IMAGE and the same URL back.
        parser.parseMessage(LPChatMessageParser.toImageMessage("https://img.example/a.png"));
        assertEquals(LPChatMessageParser.TYPE_IMAGE, parser.getType());
        assertEquals("https://img.example/a.png", parser.getUrl());

        // Brackets around a known key give TYPE_EMOJI with that key and the expression's URL;
        // brackets around its name give TYPE_EMOJI_WITH_NAME with the same key.
        parser.parseMessage("[smile]");
        assertEquals(LPChatMessageParser.TYPE_EMOJI, parser.getType());
        assertEquals("smile", parser.getKey());
        assertEquals("https://img.example/smile.gif", parser.getUrl());

        parser.parseMessage("[微笑]");
        assertEquals(LPChatMessageParser.TYPE_EMOJI_WITH_NAME, parser.getType());
        assertEquals("smile", parser.getKey());

        // An unknown key, an emoji that is not the whole message, empty brackets and null all give
        // TYPE_TEXT, and they clear the key and url left by the earlier parse.
        for (String text : new String[]{"[unknown]", "hi [smile]", "[]", null}) {
            parser.parseMessage(text);
            assertEquals(LPChatMessageParser.TYPE_TEXT, parser.getType());
            assertNull(parser.getKey());
            assertNull(parser.getUrl());
        }
    }

    @Test
    public void sentMessagesCarryImageSizeOrEmojiKeyAndTextCarriesNothing() {
        LPChatMessageParser parser = parserWithSmile();

        // An image message keeps the width and height passed in; for an emoji they are passed as 0
        // and not checked.
        LPMessageDataModel image = parser.getDataFromContent("[img:https://img.example/a.png]", 300, 200);
        assertEquals("image", image.type);
        assertEquals("https://img.example/a.png", image.url);
        assertEquals(300, image.width);
        assertEquals(200, image.height);

        LPMessageDataModel emoji = parser.getDataFromContent("[smile]", 0, 0);
        assertEquals("emoji", emoji.type);
        assertEquals("smile", emoji.key);

        assertNull(parser.getDataFromContent("hello", 0, 0));
        // A parser made with no expressions does not know smile, so it builds no model.
        assertNull(new LPChatMessageParser().getDataFromContent("[smile]", 0, 0));
    }
}
