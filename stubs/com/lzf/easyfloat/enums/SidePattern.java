// Stand-in for EasyFloat (com.lzf.easyfloat, not served by the registry): where a dragged float
// settles. The stand-in window does not move, so the value is only kept.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT, LEFT, RIGHT, TOP, BOTTOM, RESULT_LEFT, RESULT_RIGHT, RESULT_TOP, RESULT_BOTTOM, RESULT_SIDE
}
