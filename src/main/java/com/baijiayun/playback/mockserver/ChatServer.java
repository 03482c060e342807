package com.baijiayun.playback.mockserver;

/**
 * The chat side of the mock room server. A recorded room sends no chat: the replayed messages
 * come through RoomServer's message list, so this holds no requests.
 */
public interface ChatServer {
}
