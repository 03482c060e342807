package com.baijiayun.blive.network;

/**
 * Stand-in for the BLive SDK's room signalling server client (part of the RTC engine; not served
 * here).
 */
public class RoomServer {
}
