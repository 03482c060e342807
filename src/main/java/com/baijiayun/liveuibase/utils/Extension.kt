/*
 * Kotlin extensions used by the live-room UI on view models, fragments, activities and the live
 * room. The file picker first waits for a media or storage permission result. It then launches a
 * get-content intent from either the fragment or its activity, and falls back to a toast or a
 * settings dialog. Both toast overloads go through the string version, which moves to the UI
 * thread.
 */
package com.baijiayun.liveuibase.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.text.HyperLinkHelper
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPProductLinkClickEventModel
import com.baijiayun.livecore.viewmodels.SpeakQueueVM
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable

/**
 * Closes every active speaker except presenters; a null or empty list does nothing.
 */
fun SpeakQueueVM.closeAllSpeakers() {
    if (activeUserList.isNullOrEmpty()) {
        return
    }
    activeUserList.forEach {
        if (!isPresenterUser(it.user))
            closeOtherSpeak(it.user.userId)
    }
}

/**
 * The caller must subscribe to the returned value for auto-disposal to apply; that subscription is
 * disposed when the owner reaches ON_DESTROY.
 */
fun <T> Observable<T>.disposeUntilDestroy(lifecycleOwner: LifecycleOwner) =
    this.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))


/**
 * The view model is scoped to the host activity, so the dialog shares one instance with that
 * activity; returns null when the fragment is detached.
 */
fun BaseDialogFragment.getRouterViewModel(): RouterViewModel? {
    return activity?.let { ViewModelProvider(it).get(RouterViewModel::class.java) }
}

/**
 * 打开系统文件选择器
 * @param requestCode requestCode
 * @param withFragment boolean
 */
fun Fragment.openSystemFileManager(requestCode: Int, withFragment: Boolean = false) {
    // The picker opens only after the permission result arrives, and a denial shows the settings
    // dialog instead.
    AppPermissions.newPermissions(activity)
        .request(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                "android.permission.READ_MEDIA_IMAGES"
            else
                "android.permission.READ_EXTERNAL_STORAGE"
        )
        .subscribe { granted: Boolean ->
            if (granted) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                // Accepts any MIME type; the openable category limits results to items that can be
                // opened as streams.
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                try {
                    // Decides whether the fragment itself or its activity receives
                    // onActivityResult for requestCode.
                    if (withFragment) {
                        startActivityForResult(intent, requestCode)
                    } else {
                        activity?.startActivityForResult(intent, requestCode)
                    }
                } catch (ex: ActivityNotFoundException) {
                    // Reached when no installed app handles ACTION_GET_CONTENT.
                    activity?.showToastMessage("亲，木有文件管理器啊-_-!!")
                }
            } else {
                showSystemSettingDialog(activity, 12345)
            }
        }
}


/**
 * 商品链接点击数据上报
 * @param textView TextView
 */
fun LiveRoom.reportProductLinkEvent(textView: TextView) {
    // Reporting is attached only when the partner config enables it.
    if (partnerConfig.enableProductLinkClickDataReport)
        HyperLinkHelper.setClickListener(SpannableString(textView.text)) { view: View, url: String ->
            val model = LPProductLinkClickEventModel()
            model.productLink = url
            model.roomId = roomInfo.roomId.toString()
            model.groupId = currentUser.group
            model.userName = currentUser.name
            model.userNumber = currentUser.number
            liveShowVM.uploadProductLinkClickEvent(model)
        }
}

fun Activity.showToastMessage(message: String) {
    // Empty text is ignored before any thread switch.
    if (TextUtils.isEmpty(message)) {
        return
    }
    runOnUiThread {
        // This check runs on the UI thread, so no toast appears if the activity has started
        // finishing or been destroyed by then.
        if (!isFinishing && !isDestroyed) {
            ToastCompat.showToastCenter(applicationContext, message, Toast.LENGTH_SHORT)
        }
    }
}


/**
 * 显示toast
 *
 * @param resId res
 */
fun Activity.showToastMessage(resId: Int) {
    // Shares the string overload's empty-text and lifecycle checks.
    showToastMessage(resources.getString(resId))
}
