/*
 * A full-width dialog, docked to the bottom, where a student picks how to speak: with video and
 * audio, or with audio only. Either choice sets the shared RouterViewModel's video and audio
 * flags, sets speakStatus to 1, and then closes the dialog. The cancel button, or a tap on the
 * container, closes the dialog without changing anything.
 */
package com.baijiayun.liveshow.ui.toolbox.speak

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class StudentSpeakMenuDialogFragment(private val routerViewModel: RouterViewModel) : BaseDialogFragment() {

    override fun init(savedInstanceState: Bundle?, args: Bundle?) {
        hideTitleBar()
        // The content background is transparent, so the dialog's look comes only from the
        // bjy_show_speak_menu layout.
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.base_transparent))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.speak_menu_cancel_button).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // A tap on the container around the buttons closes the menu, like a tap outside it.
        requireView().findViewById<ConstraintLayout>(R.id.speak_menu_container).setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<Button>(R.id.speak_menu_video_button).setOnClickListener {
            // Video choice: both flags are set before speakStatus changes, so anything watching
            // speakStatus sees the final video and audio state.
            routerViewModel.setVideoOn(true)
            routerViewModel.setAudioOn(true)
            routerViewModel.speakStatus.value = 1
            dismissAllowingStateLoss()
        }
        requireView().findViewById<Button>(R.id.speak_menu_audio_button).setOnClickListener {
            // Audio-only choice: it differs from the video choice only in turning video off.
            routerViewModel.setVideoOn(false)
            routerViewModel.setAudioOn(true)
            routerViewModel.speakStatus.value = 1
            dismissAllowingStateLoss()
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        // The window spans the full width, sits at the bottom, and uses the given animation style
        // for entering and leaving.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_speak_menu
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
