package com.baijiayun.groupclassui.util

import android.view.View
import com.baijiayun.bjyutils.screen.DisplayUtils

/**
 * Formats a duration in seconds as "HH:mm:ss" (hours keep counting past 24).
 */
fun convertTime(seconds: Long): String {
    val s = if (seconds < 0) 0 else seconds
    return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
}

@JvmName("convertTimeOf")
fun Long.convertTime(): String = convertTime(this)

/**
 * The size (width, height) the view takes when it may be as large as it likes.
 */
fun atMostViewSize(view: View): IntArray = DisplayUtils.atMostViewSize(view)
