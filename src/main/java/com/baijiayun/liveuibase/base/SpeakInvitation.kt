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
 * [TIMEOUT_SECONDS] is handed to [send]'s onTimeout (which withdraws it) and told too. The invited
 * user's screen asks him with a [Question].
 */
object SpeakInvitation {
    const val TIMEOUT_SECONDS = 30L

    /**
     * The invited user's question on one screen: each invitation, or its withdrawal (the teacher's or the
     * time-out's), that reaches him closes the question asked before; an invitation asks anew.
     */
    class Question {
        private var dialog: AlertDialog? = null

        /** Closes the question asked before and, [invited], calls [ask]: it asks with [Question.ask], or does nothing where another part of the screen asks. */
        fun invite(invited: Boolean, ask: () -> Unit) {
            dialog?.dismiss()
            dialog = null
            if (invited) ask()
        }

        /** 老师邀请你发言: accepting answers yes and calls [onAccept] (camera and microphone on), refusing answers no. */
        fun ask(context: Context, liveRoom: LiveRoom, onAccept: () -> Unit) {
            dialog = AlertDialog.Builder(context)
                .setMessage(R.string.bjy_base_speak_invite_tip)
                .setCancelable(false)
                .setPositiveButton(R.string.bjy_base_speak_invite_accept) { _, _ ->
                    liveRoom.speakQueueVM.sendSpeakInvite(1)
                    onAccept()
                }
                .setNegativeButton(R.string.bjy_base_speak_invite_refuse) { _, _ -> liveRoom.speakQueueVM.sendSpeakInvite(0) }
                .show()
        }
    }

    /** Invites the user; left unanswered, [onTimeout] gets the invitation (by default it is withdrawn). */
    @JvmStatic
    @JvmOverloads
    fun send(context: Context, liveRoom: LiveRoom, userId: String,
             onTimeout: (Long) -> Unit = { liveRoom.speakQueueVM.sendSpeakInviteReq(userId, false) }): Disposable {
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
