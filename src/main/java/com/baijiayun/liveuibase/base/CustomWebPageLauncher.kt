/*
 * Opens or refreshes the activity's custom web page dialog for a given URL. The URL gets the room
 * id and the current user's number and name appended, and a new callback bound to that final URL
 * becomes the dialog's listener. If the dialog is already added, only the new URL is loaded;
 * otherwise size, position and URL are packed into arguments and the dialog is shown.
 */
package com.baijiayun.liveuibase.base

import android.net.Uri
import android.os.Bundle
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal class CustomWebPageLauncher(
        private val model: RouterViewModel,
        private val activity: LiveRoomActivity
) : (String) -> Unit {
    override fun invoke(s: String) {
        // Parameters are appended after any existing query, for example ...?a=1 becomes
        // ...?a=1&class_id=...&user_number=...&user_name=..., with values encoded by Uri.Builder.
        val loadUrl = Uri.parse(s)
                .buildUpon()
                .appendQueryParameter("class_id", model.liveRoom.roomInfo.roomId.toString())
                .appendQueryParameter("user_number", model.liveRoom.currentUser.number)
                .appendQueryParameter("user_name", model.liveRoom.currentUser.name).toString()
        activity.customWebPageDialogFragment.setListener(CustomWebPageCallback(loadUrl, activity))
        // An added fragment cannot take new arguments, so a dialog that is already shown only
        // reloads the URL.
        if (activity.customWebPageDialogFragment.isAdded) {
            activity.customWebPageDialogFragment.loadUrl(loadUrl)
        } else {
            val bundle = Bundle()
            // When isLiveEE is set, the portrait size and position are used. Index 0 and 1 are
            // read as width/height and x/y.
            val size = if (activity.routerViewModel.isLiveEE) {
                activity.routerViewModel.liveRoom.partnerConfig.getLiveCustomWebpageSizePortrait()
            } else {
                activity.routerViewModel.liveRoom.partnerConfig.getLiveCustomWebpageSize()
            }
            val postion = if (activity.routerViewModel.isLiveEE) {
                activity.routerViewModel.liveRoom.partnerConfig.getLiveCustomWebpagePositionPortrait()
            } else {
                activity.routerViewModel.liveRoom.partnerConfig.getLiveCustomWebpagePosition()
            }
            bundle.putFloat("width", size[0])
            bundle.putFloat("height", size[1])
            bundle.putFloat("x", postion[0])
            bundle.putFloat("y", postion[1])
            bundle.putString("url", loadUrl)
            activity.customWebPageDialogFragment.arguments = bundle
            activity.showDialogFragment(activity.customWebPageDialogFragment)
        }
    }
}
