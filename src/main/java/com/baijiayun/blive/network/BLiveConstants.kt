/*
 * Maps a deploy type to a base host URL: 0, the default, gives the first host, 1 the second, and
 * any other value the third.
 */
package com.baijiayun.blive.network

import kotlin.jvm.JvmStatic

object BLiveConstants {

    @JvmStatic
    fun getHostUrl(deployType: Int = 0): String {
        return when (deployType) {
            0 -> "https://rtc-api.example/"
            1 -> "https://rtc-apibeta.example/"
            else -> "https://rtc-apitest.example/"
        }
    }
}
