package com.baijiayun.groupclassui.window.bottommenu;

/**
 * State of the current user's request to speak.
 */
public enum SpeakApplyStatus {
    None,
    Applying,
    Speaking
}
