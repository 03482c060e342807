/*
 * Adapts an icon resource, a label and a share type into the LPShareModel form. The label doubles
 * as the corner text, and the corner is always reported as present.
 */
package com.baijiayun.kqzj.module.bean;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.liveuibase.listeners.share.LPShareModel;

public class LPShareBean extends LPShareModel {
    private int shareIcon;
    private String shareIconText;
    private LPConstants.LPShareType shareType;

    public LPShareBean(int shareIcon, String shareIconText, LPConstants.LPShareType shareType) {
        this.shareIcon = shareIcon;
        this.shareIconText = shareIconText;
        this.shareType = shareType;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    @Override
    public String getCornerText() {
        return shareIconText;
    }

    @Override
    public int getShareIconRes() {
        // Returns the same value as getShareIcon, because both read the one icon field;
        // setShareIcon changes what either returns.
        return shareIcon;
    }

    @Override
    public String getShareIconText() {
        return shareIconText;
    }

    @Override
    public LPConstants.LPShareType getShareType() {
        return shareType;
    }

    @Override
    public boolean hasCorner() {
        // Fixed true for every item, and the corner shows the same label as getShareIconText.
        return true;
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareIconText(String shareIconText) {
        this.shareIconText = shareIconText;
    }

    public void setShareType(LPConstants.LPShareType shareType) {
        this.shareType = shareType;
    }


}
