package com.baijiayun.liveuibase.speaklist;

import android.view.View;

/**
 * An item (PPT, main video or speaker video) that moves between the main-video area, the max
 * screen, the speaker list and full screen.
 */
public interface Switchable {

    View getView();

    String getIdentity();

    SwitchableStatus getSwitchableStatus();

    void setSwitchableStatus(SwitchableStatus status);

    SwitchableType getSwitchableType();

    boolean isPlaceholderItem();

    /**
     * Takes the place of the given item, which moves to where this one was.
     */
    void replaceVideoSync(Switchable switchable);

    boolean isInFullScreen();

    void switchToFullScreen(boolean isFullScreen);

    void switchToMaxScreen();

    void switchToMainScreen();

    void switchToSpeakList();
}
