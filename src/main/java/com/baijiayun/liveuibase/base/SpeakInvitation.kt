package com.baijiayun.liveuibase.base

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The teacher's 邀请发言 (the responder's winner): sends the invitation to the user and waits for
 * his answer; a refusal is told to the teacher, and an invitation left unanswered for
 * [TIMEOUT_SECONDS] is handed to [onTimeout] (which withdraws it) and told too.
 */
object SpeakInvitation {
    const val TIMEOUT_SECONDS = 30L

    /** 老师邀请你发言, for the invited user: accepting answers yes and calls [onAccept] (camera and microphone on), refusing answers no. */
    @JvmStatic
    fun ask(context: Context, liveRoom: LiveRoom, onAccept: () -> Unit): AlertDialog = AlertDialog.Builder(context)
        .setMessage(R.string.bjy_base_speak_invite_tip)
        .setCancelable(false)
        .setPositiveButton(R.string.bjy_base_speak_invite_accept) { _, _ ->
            liveRoom.speakQueueVM.sendSpeakInvite(1)
            onAccept()
        }
        .setNegativeButton(R.string.bjy_base_speak_invite_refuse) { _, _ -> liveRoom.speakQueueVM.sendSpeakInvite(0) }
        .show()

    @JvmStatic
    fun send(context: Context, liveRoom: LiveRoom, userId: String, onTimeout: (Long) -> Unit): Disposable {
        liveRoom.speakQueueVM.sendSpeakInviteReq(userId, true)
        return liveRoom.speakQueueVM.observableOfSpeakInviteRes
            .filter { it.userId == userId }
            .take(1)
            .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.confirm != 1) {
                    ToastUtil(context).setText(context.getString(R.string.bjysc_speak_apply_res_result)).show()
                }
            }, {
                if (it is TimeoutException) {
                    onTimeout(TIMEOUT_SECONDS)
                    ToastUtil(context).setText(context.getString(R.string.bjy_base_speak_invite_timeout)).show()
                }
            })
    }
}
