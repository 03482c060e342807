/*
 * Describes one share platform entry: its share type, icon text and icon resource, and whether it
 * shows a corner along with that corner's text.
 */
package com.baijiayun.liveuibase.listeners.share;

import com.baijiayun.livebase.context.LPConstants;

import java.io.Serializable;

public abstract class LPShareModel implements Serializable {
    public abstract LPConstants.LPShareType getShareType();

    public abstract String getShareIconText();

    public abstract int getShareIconRes();

    public abstract boolean hasCorner();

    public abstract String getCornerText();
}
