package com.baijiayun.liveshow.ui.chat

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPCommandLotteryModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class ChatViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    enum class MsgType {
        None, Me, Other
    }

    private val liveRoom: LiveRoom by lazy { routerViewModel.liveRoom }

    val notifyItemInsert = MutableLiveData<Int>()

    val notifyDataSetChange = MutableLiveData<Unit>()
    val notifyLotteryEnd = MutableLiveData<Unit>()

    val expressions = HashMap<String, String>()
    /**
     * Counts only messages from other users.
     */
    var receivedNewMsgNum: Int = 0
    var receiveMsgType: MsgType = MsgType.None
    var isLotterying: Boolean = false


    override fun subscribe() {
        liveRoom.chatVM.getExpressions().forEach {
            // Each expression is registered under its name, key and English name, so a placeholder
            // using any of them resolves to the same URL. A later expression with the same key
            // overwrites an earlier one.
            expressions["[" + it.name + "]"] = it.url
            expressions["[" + it.key + "]"] = it.url
            expressions["[" + it.nameEn + "]"] = it.url
        }
        compositeDisposable.add(liveRoom.chatVM.getObservableOfNotifyDataChange()
                .onBackpressureBuffer(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    notifyDataSetChange.value = Unit
                })

        compositeDisposable.add(liveRoom.chatVM.observableOfReceiveMessage
                .hide().doOnNext { messageModel: IMessageModel ->
                    if (messageModel.from.userId != liveRoom.currentUser.userId) {
                        receiveMsgType = MsgType.Other
                        receivedNewMsgNum++
                    } else {
                        receiveMsgType = MsgType.Me
                        // 自己发送的消息与抽奖口令一致时结束口令抽奖
                        if(isLotterying){
                            val lpCommandLotteryModel: LPCommandLotteryModel? = routerViewModel.actionCommandLotteryStart.getValue()
                            // The flag is cleared before the request, so later messages with the
                            // same command do not request the lottery again.
                            if (messageModel.getContent()==lpCommandLotteryModel?.command){
                                isLotterying=false
                                notifyLotteryEnd.value = Unit
                                liveRoom.toolBoxVM.requestCommandLottery(liveRoom.currentUser.getNumber())
                            }
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Reports the index of the last message, reading count when the notification
                    // is delivered.
                    notifyItemInsert.value = count - 1
                })
    }

    fun getExpressionList(): List<LPExpressionModel> {
        val list = mutableListOf<LPExpressionModel>()
        // Copies the expressions and skips null entries. Returns an empty list when there are
        // none.
        liveRoom.chatVM.getExpressions()?.forEach {
            if (it != null)
                list.add(it)
        }
        return list
    }

    val count: Int
        get() = liveRoom.chatVM.messageCount

    fun getMessage(position: Int): IMessageModel {
        return liveRoom.chatVM.getMessage(position)
    }
}
