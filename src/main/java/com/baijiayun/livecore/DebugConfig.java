/*
 * Holds one debug entry as public mutable fields: a DebugType kind (starting at the start marker),
 * an optional link type, an enabled flag, a label and value pair, a switched flag and a counter.
 */
package com.baijiayun.livecore;

import com.baijiayun.livebase.context.LPConstants;

/**
 * debug config model
 */
public class DebugConfig {

  public enum DebugType {
    //debug start
    TYPE_DEBUG_START,
    //link switch
    TYPE_DEBUG_LINK_SWITCH,
    TYPE_DEBUG_AV_SWITCH,
    TYPE_DEBUG_SWITCH_UPLINK,
    TYPE_DEBUG_SWITCH_DOWNLINK,
    TYPE_DEBUG_SWITCH_UPLINK_WEBRTC,
    TYPE_DEBUG_SWITCH_DOWNLINK_WEBRTC,
    //debug end
    TYPE_DEBUG_AV_END;

    /**
     * Builds a new array on each call, listing all eight constants in declaration order, the same
     * order values() gives.
     */
    public static DebugType[] getAllTypes() {
      return new DebugType[]{TYPE_DEBUG_START, TYPE_DEBUG_LINK_SWITCH, TYPE_DEBUG_AV_SWITCH,
          TYPE_DEBUG_SWITCH_UPLINK, TYPE_DEBUG_SWITCH_DOWNLINK, TYPE_DEBUG_SWITCH_UPLINK_WEBRTC, TYPE_DEBUG_SWITCH_DOWNLINK_WEBRTC,
          TYPE_DEBUG_AV_END};
    }
  }

  public DebugType type = DebugType.TYPE_DEBUG_START;
  public LPConstants.LPLinkType linkType;
  public boolean enabled;

  public String label;
  public String value;
  public boolean switched;

  public int count;

}
