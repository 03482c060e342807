package com.baijiayun.liveshow.ui.toolbox.speak

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.liveshow.ui.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SpeakListDialogFragment(private val routerViewModel: RouterViewModel) : BaseDialogFragment() {
    private var speakList: List<IMediaModel> = mutableListOf()
    private var applyList: List<IUserModel> = mutableListOf()
    private var disposableOfSpeakApplyResponse: Disposable? = null
    private var disposableOfMediaPublish: Disposable? = null
    private var disposableOfSpeakApply: Disposable? = null
    private var disposableOfMixScreenChange: Disposable? = null
    private var disposableOfApplyVisible: Disposable? = null

    private var currentTimeMillis = 0L

    private fun updateList() {
        speakList = routerViewModel.liveRoom.speakQueueVM.speakQueueList
        applyList = routerViewModel.liveRoom.speakQueueVM.applyList
        var newSpeakList = speakList.filterNot {
            it.user.type == LPConstants.LPUserType.Teacher || it.user.type == LPConstants.LPUserType.Assistant
        }.toMutableList()
        if (newSpeakList.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rv_speaking_list).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_speaking_empty).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_speaking_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_speaking_list).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_speaking_list).layoutManager =
                LinearLayoutManager(context)
            speakAdapter = SpeakListAdapter(newSpeakList).also { adapter ->
                adapter.setSpeakOperateListener(object : SpeakListAdapter.SpeakOperateListener {
                    override fun onDisconnect(mediaModel: IMediaModel) {
                        routerViewModel.liveRoom.speakQueueVM.controlRemoteUser(
                            mediaModel.user.userId,
                            false,
                            false
                        )
                    }

                    override fun onPublishVideo(publish: Boolean, mediaModel: IMediaModel) {
                    }
                })
            }
            requireView().findViewById<RecyclerView>(R.id.rv_speaking_list).adapter = speakAdapter
        }
        if (applyList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_apply_list_title).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_applying_list).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_apply_list_title).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_apply_list_title).text =
                getString(R.string.bjy_show_speak_list_apply_title, applyList.size)
            requireView().findViewById<RecyclerView>(R.id.rv_applying_list).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_applying_list).layoutManager =
                LinearLayoutManager(context)
            applyAdapter = ApplyListAdapter(applyList).also { adapter ->
                adapter.setApplyResponseListener(object : ApplyListAdapter.ApplyResponseListener {
                    override fun onAgree(user: IUserModel) {
                        routerViewModel.liveRoom.speakQueueVM.agreeSpeakApply(user.userId)
                        routerViewModel.updateTeacherSpeakButton.setValue(Unit)
                    }

                    override fun onRefuse(user: IUserModel) {
                        routerViewModel.liveRoom.speakQueueVM.disagreeSpeakApply(user.userId)
                        routerViewModel.updateTeacherSpeakButton.setValue(Unit)
                    }
                })
            }
            requireView().findViewById<RecyclerView>(R.id.rv_applying_list).adapter = applyAdapter
        }
    }

    private lateinit var speakAdapter: SpeakListAdapter
    private lateinit var applyAdapter: ApplyListAdapter

    override fun init(savedInstanceState: Bundle?, extra: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.base_transparent
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        RxUtils.dispose(disposableOfMediaPublish)
        RxUtils.dispose(disposableOfSpeakApplyResponse)
        RxUtils.dispose(disposableOfSpeakApply)
        RxUtils.dispose(disposableOfMixScreenChange)
        RxUtils.dispose(disposableOfApplyVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateList()
        requireView().findViewById<Switch>(R.id.show_others_sw).visibility =
            if (routerViewModel.liveRoom.partnerConfig.enableLiveSellUserPublicButton) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.show_other_tv).visibility =
            if (!routerViewModel.liveRoom.partnerConfig.enableLiveSellUserPublicButton) View.GONE else View.VISIBLE
        requireView().findViewById<Switch>(R.id.show_others_sw)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                // ignore toggles within 500 ms of the last accepted one
                val currTimeMillis = System.currentTimeMillis()
                if (currTimeMillis - currentTimeMillis < 500 && currentTimeMillis > 0) {
                    return@setOnCheckedChangeListener
                }
                requireView().findViewById<TextView>(R.id.show_other_tv).isSelected = isChecked
                routerViewModel.liveRoom.speakQueueVM.requestMixScreenChange(isChecked)
                currentTimeMillis = System.currentTimeMillis()
            }
        requireView().findViewById<Switch>(R.id.show_others_sw).isChecked =
            routerViewModel.liveRoom.speakQueueVM.isMixScreenShowOtherUser
        requireView().findViewById<TextView>(R.id.show_other_tv).isSelected =
            routerViewModel.liveRoom.speakQueueVM.isMixScreenShowOtherUser

        requireView().findViewById<ConstraintLayout>(R.id.speak_list_container).setOnClickListener { dismissAllowingStateLoss() }

        requireView().findViewById<Switch>(R.id.show_speak_apply_sw).isChecked =
            routerViewModel.liveRoom.liveShowVM.isSpeakApplyVisible
        requireView().findViewById<Switch>(R.id.show_speak_apply_sw)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                routerViewModel.liveRoom.liveShowVM.setSpeakApplyVisible(isChecked)
            }

        // 接受连麦和拒绝
        disposableOfSpeakApplyResponse =
            routerViewModel.liveRoom.speakQueueVM.observableOfSpeakResponse.observeOn(
                AndroidSchedulers.mainThread()
            )
                .subscribe {
                    updateList()
                }
        // 用户发布和取消发布
        disposableOfMediaPublish = routerViewModel.liveRoom.speakQueueVM.observableOfMediaPublish.mergeWith(
            routerViewModel.liveRoom.speakQueueVM.observableOfMixModeMediaPublish
        )
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                updateList()
            }
        // 收到连麦申请和拒绝申请
        disposableOfSpeakApply = routerViewModel.liveRoom.speakQueueVM.observableOfSpeakApply.mergeWith(
            routerViewModel.liveRoom.speakQueueVM.observableOfSpeakApplyDeny
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateList()
            }
        // 互动成员开关变化
        disposableOfMixScreenChange =
            routerViewModel.liveRoom.speakQueueVM.observableOfMixScreenShowOtherUser.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { isChecked ->
                requireView().findViewById<Switch>(R.id.show_others_sw).isChecked = isChecked
            }
        // 连麦申请入口开关变化
        disposableOfApplyVisible =
            routerViewModel.liveRoom.liveShowVM.observableOfSpeakApplyVisible.observeOn(
                AndroidSchedulers.mainThread()
            )
                .subscribe { visible ->
                    requireView().findViewById<Switch>(R.id.show_speak_apply_sw).isChecked = visible
                }

    }


    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = context?.let { DisplayUtils.getScreenHeightPixels(it) } ?: 0
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    override fun getLayoutId(): Int = R.layout.bjy_show_speak_list_fragment

    class SpeakListAdapter(private val speakList: List<IMediaModel>) :
        RecyclerView.Adapter<SpeakItemViewHolder>() {
        private var listener: SpeakOperateListener? = null
        fun setSpeakOperateListener(speakOperateListener: SpeakOperateListener) {
            this.listener = speakOperateListener
        }

        interface SpeakOperateListener {
            fun onPublishVideo(publish: Boolean, mediaModel: IMediaModel)

            fun onDisconnect(mediaModel: IMediaModel)
        }

        override fun onBindViewHolder(holder: SpeakItemViewHolder, position: Int) {
            val mediaModel = speakList[position]
            holder.itemView.apply {
                Glide.with(context).load(mediaModel.user.avatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(findViewById<AppCompatImageView>(R.id.iv_item_speak_avatar))
                findViewById<TextView>(R.id.tv_item_speak_user_name).text = mediaModel.user.name
                findViewById<AppCompatImageView>(R.id.iv_item_speak_disconnect).setOnClickListener {
                    listener?.onDisconnect(speakList[position])
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SpeakItemViewHolder =
            SpeakItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.bjy_show_item_speaking, parent, false)
            )

        override fun getItemCount(): Int = speakList.size
    }

    class ApplyListAdapter(private var applyList: List<IUserModel>) :
        RecyclerView.Adapter<ApplyItemViewHolder>() {
        private var listener: ApplyResponseListener? = null
        fun setApplyResponseListener(responseListener: ApplyResponseListener) {
            this.listener = responseListener
        }

        interface ApplyResponseListener {
            fun onAgree(user: IUserModel)
            fun onRefuse(user: IUserModel)
        }

        override fun onBindViewHolder(holder: ApplyItemViewHolder, position: Int) {
            val mediaModel = applyList[position]
            holder.itemView.apply {
                Glide.with(context).load(mediaModel.avatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(findViewById<AppCompatImageView>(R.id.iv_item_apply_avatar))
                findViewById<TextView>(R.id.tv_item_apply_user_name).text = mediaModel.name
                findViewById<AppCompatImageView>(R.id.iv_item_apply_agree).setOnClickListener {
                    listener?.onAgree(mediaModel)
                }
                findViewById<AppCompatImageView>(R.id.iv_item_apply_refuse).setOnClickListener {
                    listener?.onRefuse(mediaModel)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ApplyItemViewHolder =
            ApplyItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.bjy_show_item_applying, parent, false)
            )

        override fun getItemCount(): Int = applyList.size
    }

    class SpeakItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ApplyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
