/*
 * Gives SignalSelector implementations a public index starting at zero and an onSelectionEnd that
 * does nothing.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.playback.signalanalysisengine.signal.SignalSelector;

public abstract class BaseSignalSelector implements SignalSelector {

    public int index = 0;


    @Override
    public void onSelectionEnd() {
    }

}
