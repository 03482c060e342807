package com.baijiayun.liveuibase.toolbox.responder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.baijiahulian.common.cropperv2.uikit.CircleColorView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.GroupItem
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPGroupItem
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseAdapter
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.ViewHolder
import com.baijiayun.liveuibase.toolbox.responder.model.ResponderRecordModel
import com.baijiayun.liveuibase.utils.responderRecord
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ResponderWindow(context: Context) : BaseWindow(context) {

    enum class ResponderStatus {
        TO_PUBLISH,//待发布
        PUBLISHING,//发布中
        PUBLISHED,//发布结束
        RECORD//记录
    }

    private var responderStatus:ResponderStatus? = null
    private var preResponderStatus:ResponderStatus? = null
    private var countdownTime = 0
    private lateinit var groupCircleColorView : CircleColorView

    private val responderAdapter: ResponderAdapter by lazy {
        ResponderAdapter(context)
    }
    private val responderRecordList: ListView by lazy {
        view.findViewById<ListView>(R.id.responder_record_listview)
    }

    var finishTimerDisposable: Disposable? = null
    private var lpUserModel : LPUserModel? = null

    init {
        responderStatus = ResponderStatus.TO_PUBLISH
        preResponderStatus = ResponderStatus.TO_PUBLISH

        initView()
        subscribe()
    }


    override fun onCreateView(context: Context?): View {
        val view = View.inflate(context, R.layout.uibase_window_responder, null)
        if (DisplayUtils.isPortrait(context)) {
            view.background = DrawableBuilder()
                    .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadii(12.dp, 12.dp, 0, 0)
                    .build()
        } else {
            view.background = ThemeDataUtil.getCommonWindowBg(context)
        }
        groupCircleColorView = view.findViewById(R.id.view_group_color)
        return view
    }

    private fun addClickAction() {
            `$`
                    .id(R.id.responder_plus_btn).clicked {
                        updateCountdownText(true)
                    }
                    .id(R.id.responder_reduce_btn).clicked {
                        updateCountdownText(false)
                    }
                    .id(R.id.responder_publish_btn).clicked {
                        routerListener.liveRoom?.toolBoxVM?.requestAnswerRacerStart(countdownTime)
                        changeStatus(ResponderStatus.PUBLISHING, "")
                    }
                    .id(R.id.responder_revoke_btn).clicked {
                        routerListener.liveRoom?.toolBoxVM?.requestAnswerRacerEnd(true)
                    }
                    .id(R.id.responder_reset_btn).clicked {
                        resetCountdownStatus()
                    }
                    .id(R.id.responder_revoke_btn).clicked {
                        routerListener.liveRoom?.toolBoxVM?.requestAnswerRacerEnd(true)
                    }.id(R.id.responder_finish_btn).clicked {
                        routerListener.liveRoom?.toolBoxVM?.requestAnswerRacerEnd(false)
                    }.id(R.id.responder_edit_again_btn).clicked {
                        changeStatus(ResponderStatus.TO_PUBLISH,"")
                    }.id(R.id.responder_record_tv).clicked {
                        if (responderStatus==ResponderStatus.RECORD){
                            if (preResponderStatus == ResponderStatus.PUBLISHED && lpUserModel != null){
                                changeStatus(ResponderStatus.PUBLISHED,lpUserModel!!.name,lpUserModel,true)
                            }else{
                                changeStatus(preResponderStatus,"")
                            }
                        }else{
                            preResponderStatus = responderStatus
                            changeStatus(ResponderStatus.RECORD,"")
                        }
            }.id(R.id.base_window_title_close).clicked {
                routerListener.liveRoom?.toolBoxVM?.requestComponentDestroy(LPConstants.ComponentType.Responder)
                if (responderStatus==ResponderStatus.PUBLISHING){
                    routerListener.liveRoom?.toolBoxVM?.requestAnswerRacerEnd(true)
                }
            }.id(R.id.responder_invite_answer_btn).clicked {
                lpUserModel?.let { routerListener.inviteToSpeak(it) }
            }
    }

    private fun getGroupItem(groupId: Int): LPGroupItem? {
        for (item in routerListener.liveRoom?.onlineUserVM?.groupList!!) {
            if (item.id == groupId) {
                return item
            }
        }

        return null
    }

    private fun initView() {
        addClickAction()
        responderRecordList.setDividerHeight(0)
        responderRecordList.adapter = responderAdapter
        resetCountdownStatus()
    }

    private fun resetCountdownStatus() {
        countdownTime = 0
        `$`.id(R.id.responder_countdown_time_tv).text(countdownTime.toString())
    }

    private fun showGroupName(userModel: LPUserModel): GroupItem? {
        val item = getGroupItem(userModel.groupId)
        val groupItem = item?.groupItemModel
        if (item == null || item.id == 0 || groupItem == null) {
            `$`.id(R.id.winner_group_item).visibility(View.GONE)
            return null
        } else {
            `$`.id(R.id.winner_group_item).visibility(View.VISIBLE)
            `$`.id(R.id.responder_bingo_group_tv).text(groupItem.name)
            val color = groupItem.color
            if (!TextUtils.isEmpty(color)) {
                groupCircleColorView.setColor(Color.parseColor(color))
                groupCircleColorView.visibility = View.VISIBLE
            } else {
                groupCircleColorView.visibility = View.GONE
            }
        }
        return groupItem
    }

    fun changeStatus(status: ResponderStatus?, name: String?) {
        changeStatus(status, name, null)
    }

    // counts down 30 seconds on the finish button, then ends the race
    private fun startFinishTimer() {
        RxUtils.dispose(finishTimerDisposable)
        finishTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it < 30) {
                        `$`.id(R.id.responder_finish_btn).text("${`$`.contentView().context.getString(R.string.base_responder_finish)}(${30 - it})")
                    } else {
                        routerListener.liveRoom?.toolBoxVM?.requestAnswerRacerEnd(false)
                        `$`.id(R.id.responder_finish_btn).text(R.string.base_responder_finish)
                        RxUtils.dispose(finishTimerDisposable)
                    }
                }
        compositeDisposable.add(finishTimerDisposable!!)
    }

    private fun subscribe() {
        val liveRoom = routerListener.liveRoom ?: return
        compositeDisposable.addAll(
                liveRoom.toolBoxVM.observableOfAnswerRacerEnd
                        .observeOn(AndroidSchedulers.mainThread()).subscribe { lpAnswerRacerEndModel ->
                            if (lpAnswerRacerEndModel.isRevoke) {
                                changeStatus(ResponderStatus.TO_PUBLISH, "")
                            } else {
                                lpAnswerRacerEndModel.winner?.let {
                                    changeStatus(ResponderStatus.PUBLISHED, it.getName(), lpAnswerRacerEndModel.winner)
                            } ?: changeStatus(ResponderStatus.PUBLISHED, "")
                        }
                    })
    }

    private fun updateCountdownText(isPlus: Boolean) {
        if (isPlus) countdownTime++ else countdownTime--
        if (countdownTime >= 10) {
            countdownTime = 10
        } else if (countdownTime <= 0) {
            countdownTime = 0
        }
        `$`.id(R.id.responder_countdown_time_tv).text(countdownTime.toString())
    }

    private fun changeStatus(status: ResponderStatus?, name: String?, lpUserModel: LPUserModel?) {
        changeStatus(status, name, lpUserModel, false)
    }

    private fun changeStatus(status: ResponderStatus?, name: String?, lpUserModel: LPUserModel?, isViewRecord : Boolean) {
        responderStatus = status
        when (responderStatus) {
            ResponderStatus.TO_PUBLISH -> {
                `$`.id(R.id.responder_to_publish_ll).visible()
                        .id(R.id.responder_publishing_rl).visibility(View.GONE)
                        .id(R.id.responder_to_publish_content_ll).visible()
                        .id(R.id.responder_publish_success).visibility(View.GONE)
                        .id(R.id.ll_responder_winner_container).visibility(View.GONE)
                        .id(R.id.responder_record_listview).visibility(View.GONE)
            }
            ResponderStatus.PUBLISHING -> {
                `$`.id(R.id.responder_publishing_rl).visible()
                        .id(R.id.responder_to_publish_ll).visibility(View.GONE)
                        .id(R.id.responder_revoke_btn).visible()
                        .id(R.id.responder_finish_btn).visible()
                        .id(R.id.responder_edit_again_btn).visibility(View.GONE)
                `$`.id(R.id.responder_to_publish_content_ll).visibility(View.GONE)
                        .id(R.id.responder_publish_success).visible().text(R.string.base_responder_publish_success)
                        .id(R.id.ll_responder_winner_container).visibility(View.GONE)
                        .id(R.id.rl_layout_group).visibility(View.GONE)
                        .id(R.id.responder_record_listview).visibility(View.GONE)
                startFinishTimer()
            }
            ResponderStatus.PUBLISHED -> {
                `$`.id(R.id.responder_publishing_rl).visible()
                        .id(R.id.responder_to_publish_ll).visibility(View.GONE)
                        .id(R.id.responder_revoke_btn).visibility(View.GONE)
                        .id(R.id.responder_finish_btn).visibility(View.GONE)
                        .id(R.id.responder_edit_again_btn).visible()
                `$`.id(R.id.responder_to_publish_content_ll).visibility(View.GONE)
                        .id(R.id.responder_publish_success).visibility(View.GONE)
                        .id(R.id.ll_responder_winner_container).visible()
                        .id(R.id.responder_record_listview).visibility(View.GONE)
                RxUtils.dispose(finishTimerDisposable)
                if (TextUtils.isEmpty(name)) {
                    `$`.id(R.id.responder_publish_success).visible().text(R.string.base_responder_nobody_rob)
                            .id(R.id.ll_responder_winner_container).visibility(View.GONE)
                } else {
                    val tvResponderBingoUserName = `$`.id(R.id.responder_bingo_user_tv).view() as TextView
                    tvResponderBingoUserName.text = getEncodePhoneNumber(name)
                    val groupItem = if (lpUserModel != null) {
                        showGroupName(lpUserModel)
                    } else {
                        `$`.id(R.id.responder_bingo_group_tv).visibility(View.GONE)
                        null
                    }
                    if (!isViewRecord){
                        val responderRecordList = responderRecord as MutableList<ResponderRecordModel>
                        val responderRecordModel = ResponderRecordModel()
                        responderRecordModel.userName = name
                        val countNumber = routerListener.liveRoom?.onlineUserVM?.studentList?.size ?: 0
                        responderRecordModel.publishCount = countNumber
                        if (groupItem != null){
                            responderRecordModel.groupName = groupItem.name
                        }
                        responderRecordList.add(responderRecordModel)
                        responderRecord = responderRecordList
                    }
                }
                this.lpUserModel = lpUserModel
            }
            ResponderStatus.RECORD ->{
                `$`.id(R.id.responder_to_publish_content_ll).visibility(View.GONE)
                        .id(R.id.responder_publish_success).visibility(View.GONE)
                        .id(R.id.ll_responder_winner_container).visibility(View.GONE)
                        .id(R.id.responder_record_listview).visible()
                responderAdapter.setNewData(responderRecord)
            }
            else -> {}
        }
        `$`.id(R.id.responder_record_tv).text(getString(if (responderStatus==ResponderStatus.RECORD) R.string.base_back else R.string.base_responder_review_record))
        `$`.id(R.id.responder_record_tv).visibility(if (responderRecord.isEmpty()) View.GONE else View.VISIBLE)
    }

    override fun onDestroy() {
        routerListener.liveRoom?.toolBoxVM?.requestComponentDestroy(LPConstants.ComponentType.Responder)
        if (responderStatus==ResponderStatus.PUBLISHING){
            routerListener.liveRoom?.toolBoxVM?.requestAnswerRacerEnd(true)
        }
        super.onDestroy()
    }

    class ResponderAdapter(context: Context?) : BaseAdapter<ResponderRecordModel>(context, R.layout.uibase_item_responder, null) {
        @SuppressLint("SetTextI18n")
        override fun convert(helper: ViewHolder, item: ResponderRecordModel, position: Int) {
            val numberTv = helper.getView<TextView>(R.id.tv_serial_number)
            val nameTv = helper.getView<TextView>(R.id.tv_responder_username)
            val groupTv = helper.getView<TextView>(R.id.tv_responder_group_name)
            val responderTv = helper.getView<TextView>(R.id.tv_responder_count)
            numberTv.text = (position + 1).toString()
            nameTv.text = getEncodePhoneNumber(item.userName)
            responderTv.text = item.publishCount.toString() + "人"
            if (!TextUtils.isEmpty(item.groupName)){
                groupTv.text = item.groupName
                groupTv.visibility = View.VISIBLE
                responderTv.visibility = View.VISIBLE
            }else{
                groupTv.visibility = View.GONE
            }
        }
    }
}
