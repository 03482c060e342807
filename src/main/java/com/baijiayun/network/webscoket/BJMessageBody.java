package com.baijiayun.network.webscoket;

/**
 * One text message waiting in a client's request queue until the socket takes it.
 */
public class BJMessageBody {
    private final String content;

    public BJMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
