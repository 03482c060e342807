/*
 * Binds the on-stage users to rows of a replacement picker. Each row shows a user's name, camera
 * and microphone state, and an assistant label, and at most one row is highlighted as selected.
 * The user list arrives through the constructor or notifyCurrentActiveUserChange, and each time
 * the teacher-free speak-queue snapshot is rebuilt alongside it. Media state comes from that
 * snapshot when its size matches the list. Otherwise it comes from the presenter's own flags for
 * the local user, or from the player's per-user media map. The tapped position is kept in
 * selectedUserPosition, and the caller reads it back through getSelectedUserPosition.
 */
package com.baijiayun.groupclassui.user

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.groupclassui.R
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.imodels.IMediaModel

import kotlin.math.min

class ReplaceListRecyclerViewAdapter(var activeUserListCur: List<IUserModel>,val context: Context,val presenter: ReplacePresenter) : RecyclerView.Adapter<ReplaceListRecyclerViewAdapter.ViewHolder>() {

    /**
     * Index of the highlighted row; -1 means nothing has been tapped yet. It is not reset when the
     * list changes, so it keeps pointing at the same index.
     */
    private var selectedUserPosition = -1
    /**
     * Remembers the previously highlighted index so that row can be redrawn with the normal
     * background after a new tap.
     */
    private var selectedUserOldPosition = -1
    /**
     * Speak-queue entries with teachers removed; null when the speak queue's active list is null.
     */
    private var activeUserListWithStatus: List<IMediaModel>? = null

    init {
        filterTeacherFromSpeakUserList()
    }

    /**
     * Runs in init and on every list update, so the size comparison in onBindViewHolder always
     * uses a snapshot taken with the current list.
     */
    private fun filterTeacherFromSpeakUserList() {
        // 过滤老师
        activeUserListWithStatus = presenter.router.liveRoom.speakQueueVM.activeUserList
                ?.filter { it.user.type != LPConstants.LPUserType.Teacher }
    }

    private fun getMediaModel(userModel: IUserModel): LPMediaModel? {
        return presenter.router.liveRoom.player.chmUserMediaModel[userModel.userId]
    }

    /**
     * Linear scan by user id that returns the first match, or null when the snapshot is null or
     * has no entry for that id.
     */
    private fun getMediaModelFromSpeakList(useId: String): IMediaModel? {
        activeUserListWithStatus?.forEach {
            if (useId == it.user.userId) {
                return it
            }
        }
        return null
    }
    /**
     * 获得上麦用户的数量
     */
    override fun getItemCount(): Int {
        // Row count is the stage capacity capped by the list size. For example, with
        // maxActiveUsers 6 and the 1v1 teacher-off-stage option on, the capacity is 7, so 10 users
        // give 7 rows and 3 users give 3 rows.
        val max =
        min(if (presenter.router.liveRoom.onlineUserVM.enable1v1TeacherOffStage()) {
            presenter.router.liveRoom.maxActiveUsers + 1
        } else {
            presenter.router.liveRoom.maxActiveUsers
        }, activeUserListCur.size)
        return max
    }

    /**
     * Swaps in the new list, rebuilds the speak snapshot, and then redraws every row.
     */
    fun notifyCurrentActiveUserChange(activeUserListCur: List<IUserModel>) {
        this.activeUserListCur = activeUserListCur
        filterTeacherFromSpeakUserList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //设置RadioButton选中状态
        if (position == selectedUserPosition) {
            holder.replaceIv.setImageResource(R.drawable.bjy_group_replace_shape_rb_bg_selected)
        } else {
            holder.replaceIv.setImageResource(R.drawable.bjy_group_replace_shape_rb_bg_normal)
        }

        val activeUserListCur = activeUserListCur

        // The listener captures the position from bind time. Both the new and old indices are
        // notified so that one row rebinds as selected and the other rebinds as normal.
        holder.itemView.setOnClickListener { v ->
            selectedUserOldPosition = selectedUserPosition
            holder.replaceIv.setImageResource(R.drawable.bjy_group_replace_shape_rb_bg_selected)
            selectedUserPosition = position
            notifyItemChanged(position)
            //取消上次选中状态
            notifyItemChanged(selectedUserOldPosition)
        }

        if (activeUserListCur.isEmpty()) {
            //空数据填充，靠后的item为空位
            holder.replaceUserNameTv.text = context.resources.getString(R.string.bjy_group_activeuser_dialog_vacancy)
            holder.replaceIconContainer.visibility = View.GONE
            holder.replaceUserLabelTv.visibility = View.GONE
        } else {
            if (position <= activeUserListCur.size - 1) {
                val userModel = activeUserListCur[position]
                holder.replaceUserNameTv.text = userModel.name
                holder.replaceIconContainer.visibility = View.VISIBLE

                // The speak-queue snapshot is trusted only when it holds exactly as many entries
                // as the current list; any other size falls back to the player and presenter state
                // below.
                if (activeUserListWithStatus != null && activeUserListWithStatus!!.size == activeUserListCur.size) {
                    val userId = userModel.userId
                    val mediaModel = getMediaModelFromSpeakList(userId)
                    if (mediaModel != null) {

                        // A selected icon means the device is off, so each flag is the negation of
                        // the on state.
                        holder.replaceUserCameraIv.isSelected = !mediaModel.isVideoOn
                        holder.replaceUserMicIv.isSelected = !mediaModel.isAudioOn
                    } else {
                        //默认处理
                        if (isSelf(userModel)) {
                            holder.replaceUserCameraIv.isSelected = !presenter.isSelfVideoOn
                            holder.replaceUserMicIv.isSelected = !presenter.isSelfAudioOn
                        } else {
                            // 在麦上却没有找到数据源先关掉
                            holder.replaceUserCameraIv.isSelected = true
                            holder.replaceUserMicIv.isSelected = true
                        }
                    }

                } else {
                    //在麦上，远端用户没有流的情况下，可能返回null。
                    val videoOn: Boolean
                    val audioOn: Boolean
                    // The local user reads from the presenter's own flags. Others are looked up by
                    // userId in the player's media map, and a missing entry shows both devices as
                    // off.
                    if (isSelf(userModel)) {
                        videoOn = presenter.isSelfVideoOn
                        audioOn = presenter.isSelfAudioOn
                    } else {
                        val mediaModel = getMediaModel(userModel)
                        if (mediaModel != null) {
                            videoOn = mediaModel.videoOn
                            audioOn = mediaModel.audioOn
                        } else {
                            videoOn = false
                            audioOn = false
                        }
                    }

                    holder.replaceUserCameraIv.isSelected = !videoOn
                    holder.replaceUserMicIv.isSelected = !audioOn
                }

                // Only assistants get a label, using the presenter's custom text and a background
                // tinted with the theme's assistant label colour.
                if (userModel.type == LPConstants.LPUserType.Assistant) {
                    holder.replaceUserLabelTv.text = presenter.getAssistantCustomLabelText()
                    holder.replaceUserLabelTv.background =
                        ThemeDataUtil.getCustomLabelBg(context,
                            ThemeDataUtil.getColorFromThemConfigByColorId(context,  R.color.bjy_base_assistant_custom_label_bg_color))
                    holder.replaceUserLabelTv.visibility = View.VISIBLE
                } else {
                    holder.replaceUserLabelTv.visibility = View.GONE
                }
            } else {
                //空数据填充，靠后的item为空位
                holder.replaceUserNameTv.text = context.resources.getString(R.string.bjy_group_activeuser_dialog_vacancy)
                holder.replaceIconContainer.visibility = View.GONE
                holder.replaceUserLabelTv.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplaceListRecyclerViewAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bjy_group_item_replace_user, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var replaceIv: ImageView = view.findViewById(R.id.replace_iv)
        var replaceUserNameTv: TextView = view.findViewById(R.id.replace_user_name_tv)
        var replaceUserLabelTv: TextView = view.findViewById(R.id.replace_user_label_tv)
        var replaceIconContainer: LinearLayout = view.findViewById(R.id.replace_icon_container)
        var replaceUserCameraIv: ImageView = view.findViewById(R.id.replace_user_camera_iv)
        var replaceUserMicIv: ImageView = view.findViewById(R.id.replace_user_mic_iv)
    }

    /**
     * Returns -1 when no row has been chosen.
     */
    fun getSelectedUserPosition(): Int {
        return selectedUserPosition
    }

    private fun isSelf(userModel: IUserModel): Boolean {
        // Compares this row's user id with the room's current user id; TextUtils.equals also
        // treats two null ids as equal.
        return TextUtils.equals(userModel.userId, presenter.router.liveRoom.currentUser.userId)
    }
}
