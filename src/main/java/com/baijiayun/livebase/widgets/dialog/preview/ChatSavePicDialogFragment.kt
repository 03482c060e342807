package com.baijiayun.livebase.widgets.dialog.preview

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.LiveBaseUtils
import io.reactivex.disposables.Disposable

class ChatSavePicDialogFragment() : BaseDialogFragment() {

    private lateinit var pictureUrl: String
    private var savePictureDisposable: Disposable? = null

    /** The system recreates the dialog with no arguments: it then has no picture and closes in init. */
    constructor(pictureUrl: String) : this() {
        this.pictureUrl = pictureUrl
    }


    override fun init(bundle: Bundle?, savedInstanceState: Bundle?) {
        if (!::pictureUrl.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        hideTitleBar()
        `$`.id(R.id.dialog_save_pic).clicked {
            savePictureDisposable = LiveBaseUtils.savePictureToGallery(activity, pictureUrl).subscribe {
                RxUtils.dispose(savePictureDisposable)
                dismissAllowingStateLoss()
            }
        }
        `$`.id(R.id.dialog_save_pic_cancel).clicked {
            dismissAllowingStateLoss()
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        val screenWidth = DisplayUtils.getScreenWidthPixels(contextReference)
        windowParams.width = screenWidth.coerceAtMost(DisplayUtils.getScreenHeightPixels(contextReference))
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        windowParams.x = 0
        windowParams.y = 0
        windowParams.windowAnimations = R.style.BJYLiveBaseSendMsgDialogAnim
    }

    override fun getContentBackgroundColor(): Int {
        return ContextCompat.getColor(contextReference, R.color.base_transparent)
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_dialog_chat_save_pic
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
