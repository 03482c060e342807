// Stand-in for com.baijia.bjydialog.DialogAction (the maker's material dialog library, not served
// here): which button of a MaterialDialog was pressed.
package com.baijia.bjydialog;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
