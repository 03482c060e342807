// Stand-in for EasyFloat (com.lzf.easyfloat, not served by the registry): when an app float shows.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
