// Stand-in for EasyFloat (com.lzf.easyfloat, not served by the registry): the app float's
// enter/exit animator. The stand-in window shows and hides without animation.
package com.lzf.easyfloat.anim;

public class AppFloatDefaultAnimator {
}
