/*
 * Forwards open and close events from the custom web page dialog to the custom page listener, if
 * one is registered. On close it also posts an empty string to the router's close-webpage action.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.tencent.smtt.sdk.WebView

internal class CustomWebPageCallback(private val url: String, private val activity: LiveRoomActivity) : CustomWebPageDialogFragment.Callback {
    override fun onClose(view: WebView?) {
        CallbackManager.getInstance().customPageListener?.onCloseCustomPage(view, url)
        // The close is reported with the URL given at construction, not with the URL the web view
        // last loaded.
        activity.routerViewModel.actionCloseWebpage.setValue("")
    }

    override fun onShow(view: WebView?, loadUrl: String?) {
        CallbackManager.getInstance().customPageListener?.onOpenCustomPage(view, loadUrl)
    }
}
