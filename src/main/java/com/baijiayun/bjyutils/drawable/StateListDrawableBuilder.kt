/*
 * Collects optional drawables for the pressed, disabled, selected and checked states plus a
 * fallback, then turns them into a StateListDrawable. build() applies the named setters in a fixed
 * priority order. multiBuild() ignores those setters and uses only the parallel arrays given to
 * multiState(). Every setter returns the builder, so calls can be chained before either build
 * method.
 */
package com.baijiayun.bjyutils.drawable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

class StateListDrawableBuilder {
    private var normal: Drawable = ColorDrawable(Color.TRANSPARENT)
    private var pressed: Drawable? = null
    private var disabled: Drawable? = null
    private var selected: Drawable? = null
    private var checked: Drawable? = null

    // 多用性
    private var states: Array<IntArray>? = null
    private var stateDrawables: Array<Drawable>? = null

    /**
     * StateListDrawable uses the first added entry whose state set matches, so a view that is both
     * pressed and selected shows the pressed drawable; setters left null add no entry.
     */
    private fun setupStateListDrawable(drawable: StateListDrawable) {
        pressed?.let {
            drawable.addState(intArrayOf(android.R.attr.state_pressed), it)
        }
        disabled?.let {
            drawable.addState(intArrayOf(-android.R.attr.state_enabled), it)
        }
        selected?.let {
            drawable.addState(intArrayOf(android.R.attr.state_selected), it)
        }
        checked?.let {
            drawable.addState(intArrayOf(android.R.attr.state_checked), it)
        }

        // Added last with the wildcard set, so it applies only when none of the entries above
        // matched.
        drawable.addState(StateSet.WILD_CARD, normal)
    }

    fun build(): StateListDrawable {
        val drawable = StateListDrawable()
        setupStateListDrawable(drawable)
        return drawable
    }


    fun multiBuild(): StateListDrawable {
        val drawable = StateListDrawable()
        states?.let { array ->
            val length = array.size
            for (i in 0 until length) {
                drawable.addState(array[i], stateDrawables?.get(i))
            }
        }
        return drawable
    }

    fun multiState(states: Array<IntArray>, drawables: Array<Drawable>): StateListDrawableBuilder {
        // Arrays of different lengths are ignored and any earlier pair stays in place, so index i
        // of states always pairs with index i of drawables.
        if (states.size != drawables.size) return this
        this.states = states
        this.stateDrawables = drawables
        return this
    }

    // 默认背景
    fun normal(normal: Drawable): StateListDrawableBuilder {
        this.normal = normal
        return this
    }

    // 勾选背景
    fun checked(checked: Drawable?): StateListDrawableBuilder {
        this.checked = checked
        return this
    }

    // 不可用背景
    fun disabled(disabled: Drawable?): StateListDrawableBuilder {
        this.disabled = disabled
        return this
    }

    // 点击背景
    fun pressed(pressed: Drawable?): StateListDrawableBuilder {
        this.pressed = pressed
        return this
    }

    // 选中背景
    fun selected(selected: Drawable?): StateListDrawableBuilder {
        this.selected = selected
        return this
    }

}
