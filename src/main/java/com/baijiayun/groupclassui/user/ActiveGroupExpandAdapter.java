/*
 * Turns a list of LPGroupItem groups, each holding its users, into an expandable list of group
 * header rows and user rows for an online-user panel. The presenter supplies every permission,
 * media state, award count and award config. Row buttons send actions back to the presenter or to
 * the IUserContract listener. setDatas replaces the whole list and refreshes it, and recycled rows
 * keep their views in holder objects stored as view tags. The availableAward field is shared by
 * all rows: initAward rewrites it each time a user row binds, and award clicks read it only when
 * they fire.
 */
package com.baijiayun.groupclassui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.liveuibase.widgets.dialog.AwardPopupWindow;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class ActiveGroupExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Created lazily on the first award click made while no single enabled award exists, then
     * reused for later rows by swapping its user model before each show.
     */
    private AwardPopupWindow awardPopupWindow;
    private final OnlineUserPresenter presenter;
    private final IUserContract listener;
    /**
     * Holds the list passed to setDatas directly, so later changes the caller makes to that list
     * show up here after the next refresh.
     */
    protected List<LPGroupItem> lpGroupItems;
    /**
     * Null means an award click opens the choice popup. Non-null means a click grants this
     * config's key straight away. It is set by the most recent initAward call.
     */
    private LPAwardConfig availableAward = null;

    /**
     * Returns true here, so every isActiveGroup check in this adapter takes its active branch.
     * That keeps mic and camera visible and leaves H5 users' award containers enabled.
     */
    public boolean isActiveGroup() {
        return true;
    }

    public ActiveGroupExpandAdapter(OnlineUserPresenter presenter, IUserContract listener) {
        this.presenter = presenter;
        this.listener = listener;
        lpGroupItems = new ArrayList<>();
    }

    /**
     * Counts configs with isEnable == 1. Exactly one selects the direct-award icon and stores that
     * config. Zero or several select the default icon and clear the field. Example: isEnable
     * values 1, 0, 1 give sum 2, so the default icon and a null award. If the presenter returns
     * null configs, the icon and field keep whatever an earlier bind left.
     */
    private void initAward(Context context, LPUserModel userModel, GroupChildHolder holder) {
        // 从liveroom中获取无限奖励的列表，并寻找那个唯一的无限奖励
        LPAwardConfig[] configs = presenter.getAwardConfigs();
        if (configs == null) return;
        LPAwardConfig awardConfig = null;
        int sum = 0; // 记录无限奖励的总个数，期望值是1
        for (LPAwardConfig config : configs) {
            if (config.isEnable == 1) {
                sum++;
                awardConfig = config;
            }
        }
        // 如果无限奖励不唯一，那么就恢复为选择列表
        if (sum > 1 || awardConfig == null) {
            if (isActiveGroup() || userModel.getEndType() != LPConstants.LPEndType.PC_H5) {
                holder.ivAwardIcon.setImageResource(R.drawable.bjysc_ic_user_list_award_default);
            } else {
                holder.awardContainer.setEnabled(false);
                holder.ivAwardIcon.setImageResource(R.drawable.bjysc_ic_user_list_award_default_disable);
            }
            availableAward = null;
        } else {
            // 如果找到唯一的无限奖励，就显示它的样式
            if (isActiveGroup() || userModel.getEndType() != LPConstants.LPEndType.PC_H5) {
                holder.ivAwardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bjysc_user_ic_award));
            } else {
                holder.awardContainer.setEnabled(false);
                holder.ivAwardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bjysc_user_ic_award_disable));
            }
            availableAward = awardConfig;
        }
    }

    @Override
    public int getGroupCount() {
        return lpGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 both for a position past the end and for a group whose user list is null.
        Object object = getGroup(groupPosition);
        if (object == null) {
            return 0;
        }
        List<LPUserModel> lpGroupItems = ((LPGroupItem) object).userModelList;
        return lpGroupItems != null ? lpGroupItems.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A position at or past the end returns null instead of throwing, and the callers below
        // treat that null as an empty row.
        if (groupPosition >= lpGroupItems.size()) {
            return null;
        }
        return lpGroupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = getGroup(groupPosition);
        if (object == null) {
            return null;
        }
        LPGroupItem lpGroupItem = (LPGroupItem) object;
        // Returns null when childPosition is past the end of the group's user list. getChildView
        // then leaves the recycled row as it is.
        if (lpGroupItem.userModelList.isEmpty() || lpGroupItem.userModelList.size() <= childPosition) {
            return null;
        }
        return lpGroupItem.userModelList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        Object object = getGroup(groupPosition);
        if (object == null) {
            return 0;
        }
        // An id of 0 also comes back for a missing group, and getGroupView treats id 0 as the
        // placeholder group with no header.
        return ((LPGroupItem) object).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Object object = getChild(groupPosition, childPosition);
        if (object == null) {
            return 0;
        }
        long id = 0;
        LPUserModel lpUserModel = (LPUserModel) object;
        try {
            // The user's number string becomes the row id. For example, "1024" gives 1024, while a
            // non-numeric value such as "abc" logs the exception and gives 0.
            id = Long.parseLong(lpUserModel.number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids depend on the group ids and the parsed user numbers above, so two users whose
        // numbers fail to parse share id 0.
        return true;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Inflates and caches the child views once per new row. Recycled rows reuse the holder
        // from the tag, so every field must be set again below.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_layout_group_info, parent, false);
            holder.tvGroupName = convertView.findViewById(R.id.tv_group_name);
            holder.tvGroupAwardCount = convertView.findViewById(R.id.tv_group_award_count);
            holder.ivGroupAward = convertView.findViewById(R.id.iv_group_award);
            holder.tvGroupExpand = convertView.findViewById(R.id.tv_group_expand);
            holder.viewGroupColor = convertView.findViewById(R.id.view_group_color);
            holder.rlLayoutGroup = convertView.findViewById(R.id.rl_layout_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        Object object = getGroup(groupPosition);
        if (object != null) {
            LPGroupItem lpGroupItem = (LPGroupItem) object;
            // A group with id 0 or no model gets no visible header: its row is 1 pixel high and
            // hidden, while its users still show as children.
            if (lpGroupItem.id == 0 || lpGroupItem.groupItemModel == null) {
                holder.rlLayoutGroup.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                holder.rlLayoutGroup.setVisibility(View.GONE);
                holder.tvGroupExpand.setVisibility(View.GONE);
                holder.ivGroupAward.setVisibility(View.GONE);
                holder.tvGroupAwardCount.setVisibility(View.GONE);
            } else {
                holder.tvGroupExpand.setVisibility(View.VISIBLE);
                holder.rlLayoutGroup.setVisibility(View.VISIBLE);
                holder.tvGroupExpand.setSelected(isExpanded);
                // Only admins see the group award icon and count.
                holder.ivGroupAward.setVisibility(presenter.isAdmin() ? View.VISIBLE : View.GONE);
                holder.tvGroupAwardCount.setVisibility(presenter.isAdmin() ? View.VISIBLE : View.GONE);
                holder.tvGroupAwardCount.setText(String.valueOf(presenter.getAwardGroupCount(lpGroupItem.id)));
                RelativeLayout.LayoutParams lpColorView = (RelativeLayout.LayoutParams) holder.viewGroupColor.getLayoutParams();
                // Edits the existing layout params object in place, resetting the color dot's left
                // margin on each bind.
                lpColorView.leftMargin = 0;
                // Restores full row height, because a recycled view may last have been the
                // collapsed 1-pixel placeholder.
                holder.rlLayoutGroup.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, parent.getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_window_user_content_height)));
                // Shows the name with the member count, e.g. a group named A with three users
                // reads "A(3)". This needs userModelList to be non-null.
                holder.tvGroupName.setText(lpGroupItem.groupItemModel.name + "(" + lpGroupItem.userModelList.size() + ")");
                // Color.parseColor throws IllegalArgumentException if the group's color string
                // cannot be parsed.
                holder.viewGroupColor.setColor(Color.parseColor(lpGroupItem.groupItemModel.color));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupChildHolder holder;
        if (convertView == null) {
            holder = new GroupChildHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_online_user, parent, false);
            holder.tvUserName = convertView.findViewById(R.id.tv_user_name);
            holder.tvUserLabel = convertView.findViewById(R.id.tv_user_label);
            holder.userContainer = convertView.findViewById(R.id.ll_user_container);
            holder.awardContainer = convertView.findViewById(R.id.ll_award_container);
            holder.tvAward = convertView.findViewById(R.id.tv_user_award);
            holder.ivAwardIcon = convertView.findViewById(R.id.bjysc_online_user_award_icon);
            holder.ivCamera = convertView.findViewById(R.id.iv_user_camera);
            holder.ivMic = convertView.findViewById(R.id.iv_user_mic);
            holder.ivPPTPaint = convertView.findViewById(R.id.iv_user_ppt_paint);
            holder.ivPPTAuth = convertView.findViewById(R.id.iv_user_ppt_auth);
            holder.ivChat = convertView.findViewById(R.id.iv_user_chat);
            holder.ivScreenShare = convertView.findViewById(R.id.iv_user_screen_share);
            holder.ivSpeakStauts = convertView.findViewById(R.id.iv_user_speak_status);
            holder.ivKickout = convertView.findViewById(R.id.iv_user_kickout);
            convertView.setTag(holder);
        } else {
            holder = (GroupChildHolder) convertView.getTag();
        }
        Object object = getChild(groupPosition, childPosition);
        // A missing user returns the recycled view untouched, so it may still show an earlier
        // user's data.
        if (object == null) {
            return convertView;
        }
        LPUserModel lpUserModel = (LPUserModel) object;
        // 如果是学生，要增加奖杯
        int visibility = lpUserModel.getType() == LPConstants.LPUserType.Student ? View.VISIBLE : View.INVISIBLE;
        holder.awardContainer.setVisibility(visibility);
        holder.ivKickout.setVisibility(visibility);
        holder.ivChat.setVisibility(visibility);

        // 非教师画廊模式下、老师和助教默认都可以画笔
        visibility = presenter.isStudyGalleryMode() || lpUserModel.getType() != LPConstants.LPUserType.Student ? View.INVISIBLE : View.VISIBLE;
        holder.ivPPTPaint.setVisibility(visibility);
        holder.ivPPTAuth.setVisibility(visibility);
        holder.ivScreenShare.setVisibility(visibility);

        if (lpUserModel.getType() == LPConstants.LPUserType.Teacher) {
            // 设置老师标签
            holder.userContainer.setVisibility(View.INVISIBLE);
            holder.tvUserLabel.setText(presenter.getTeacherCustomLabelText());
            holder.tvUserLabel.setBackground(
                    ThemeDataUtil.getCustomLabelBg(parent.getContext()
                            , ThemeDataUtil.getColorFromThemeConfigByAttrId(parent.getContext(), R.attr.base_theme_live_product_color)));
            holder.tvUserLabel.setVisibility(View.VISIBLE);
            // 区分直播还是 1v1
            if (presenter.enable1v1TeacherOffStage()) {
                holder.userContainer.setVisibility(View.VISIBLE);
            } else {
                holder.userContainer.setVisibility(View.INVISIBLE);
            }
        } else if (lpUserModel.getType() == LPConstants.LPUserType.Assistant) {
            // 设置助教标签
            holder.userContainer.setVisibility(View.VISIBLE);
            holder.tvUserLabel.setText(presenter.getAssistantCustomLabelText());
            holder.tvUserLabel.setBackground(
                    ThemeDataUtil.getCustomLabelBg(parent.getContext()
                            , ThemeDataUtil.getColorFromThemConfigByColorId(parent.getContext(), R.color.bjy_base_assistant_custom_label_bg_color)));
            holder.tvUserLabel.setVisibility(View.VISIBLE);
        } else {
            holder.userContainer.setVisibility(View.VISIBLE);
            holder.tvUserLabel.setVisibility(View.GONE);
        }

        // Runs after the role branches on purpose, so for non-admins the control container is
        // hidden whatever the role set.
        if (!presenter.isAdmin()) holder.userContainer.setVisibility(View.GONE);

        // 是否在线上
        holder.ivMic.setVisibility(isActiveGroup() ? View.VISIBLE : View.GONE);
        holder.ivCamera.setVisibility(isActiveGroup() ? View.VISIBLE : View.GONE);

        holder.tvUserName.setText(UtilsKt.getEncodePhoneNumber(lpUserModel.getName()));
        LPMediaModel mediaModel = presenter.getMediaModel(lpUserModel);
        // 获取音视频流状态
        boolean audioOn;
        boolean videoOn;
        // The current user's state comes from the presenter. Others use their media model, and a
        // missing model counts as both audio and video off.
        if (isSelf(lpUserModel)) {
            // 如果是当前用户的，直接从 liveroom 取数据
            audioOn = presenter.isSelfAudioOn();
            videoOn = presenter.isSelfVideoOn();
        } else {
            // 如果不是当前用户，从特定的 mediaModel 中去音视频流状态
            audioOn = mediaModel != null && mediaModel.audioOn;
            videoOn = mediaModel != null && mediaModel.videoOn;
        }
        // 单助教环境以及推流流量限制环境
        boolean isSingleTutorRestrictStreamUpload = presenter.isSingleTutorUser(lpUserModel);
        /**
         * 如果是 H5 的用户，就不能控制上下麦
         * 如果是单助教环境下，不能上下讲台
         */
        holder.ivSpeakStauts.setEnabled(lpUserModel.getEndType() != LPConstants.LPEndType.PC_H5 && !isSingleTutorRestrictStreamUpload);
        // Only the paint, auth, screen-share and award-color settings change in the else branch.
        // Mic and camera keep their last enabled state.
        if (isActiveGroup() && lpUserModel.getEndType() != LPConstants.LPEndType.PC_H5) {
            holder.ivPPTPaint.setEnabled(true);
            holder.ivPPTAuth.setEnabled(true);
            holder.ivScreenShare.setEnabled(true);
            // 单助教 / 自习室模式的时候，不可以开麦
            holder.ivMic.setEnabled(!presenter.isSelfStudyMode() && !isSingleTutorRestrictStreamUpload);
            holder.ivCamera.setEnabled(!isSingleTutorRestrictStreamUpload);
            holder.tvAward.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(holder.tvAward.getContext(), R.attr.base_theme_window_main_text_color));
        } else {
            holder.ivPPTPaint.setEnabled(false);
            holder.ivPPTAuth.setEnabled(false);
            holder.ivScreenShare.setEnabled(false);
            holder.tvAward.setTextColor(ContextCompat.getColor(holder.tvAward.getContext(), R.color.base_icon_color));
        }
        // Selected means off or not granted, so the flag is inverted. For example, videoOn true
        // leaves the camera unselected.
        holder.ivCamera.setSelected(!videoOn);
        holder.ivMic.setSelected(!audioOn);
        holder.ivPPTPaint.setSelected(!InteractiveUtils.hasDrawingAuth(presenter.getRouter().getLiveRoom(), lpUserModel));
        holder.ivPPTAuth.setSelected(!presenter.hasPPTAuth(lpUserModel));
        holder.ivScreenShare.setSelected(!presenter.hasScreenShare(lpUserModel));
        holder.ivSpeakStauts.setSelected(!presenter.isOnVideoSeat(lpUserModel));
        // Unlike the icons above, chat is selected when chat is forbidden, so it is not inverted.
        holder.ivChat.setSelected(lpUserModel.isForbidChat);
        holder.tvAward.setText(String.valueOf(presenter.getAwardCount(lpUserModel.number)));

        // Must run before the click listener below is used, since the listener reads the
        // availableAward value this call sets.
        initAward(parent.getContext(), lpUserModel, holder);
        // Reads availableAward when clicked, not when bound, so the click follows the latest
        // initAward result.
        holder.awardContainer.setOnClickListener(v -> {
            if (availableAward == null) {
                if (awardPopupWindow == null) {
                    // The popup reports the chosen award through presenter.requestAward, the same
                    // call the direct-award branch makes.
                    awardPopupWindow = new AwardPopupWindow(parent.getContext(), presenter::requestAward);
                }
                awardPopupWindow.setUserModel(lpUserModel);
                awardPopupWindow.show(holder.ivAwardIcon);
            } else {
                presenter.requestAward(lpUserModel, availableAward.key);
            }
        });

        holder.ivCamera.setOnClickListener(v -> {
            // Sends the toggled camera state and the current mic state. For example, camera off
            // (selected) with mic on (not selected) sends true, true, turning video on and keeping
            // audio.
            presenter.controlRemoteSpeak(lpUserModel.userId, holder.ivCamera.isSelected(), !holder.ivMic.isSelected());
        });
        holder.ivMic.setOnClickListener(v -> {
            // Mirrors the camera handler: it keeps the current video state and sends the toggled
            // audio state.
            presenter.controlRemoteSpeak(lpUserModel.userId, !holder.ivCamera.isSelected(), holder.ivMic.isSelected());
        });
        holder.ivPPTAuth.setOnClickListener(v -> {
            // A selected icon means no PPT auth yet, so passing isSelected() asks to grant it, and
            // an unselected one asks to revoke it.
            presenter.changePPTAuth(holder.ivPPTAuth.isSelected(), lpUserModel.number);
        });
        holder.ivPPTPaint.setOnClickListener(v -> {
            // Follows the same selected-means-not-granted rule as PPT auth, here for drawing
            // permission.
            presenter.changePPTPaint(holder.ivPPTPaint.isSelected(), lpUserModel.number);
        });
        holder.ivScreenShare.setOnClickListener(v -> {
            presenter.changeScreenShare(holder.ivScreenShare.isSelected(), lpUserModel);
        });
        holder.ivChat.setOnClickListener(v -> {
            // Decides from the model's flag rather than the icon state. Either way the listener
            // handles the change and the row updates on a later refresh.
            if (lpUserModel.isForbidChat) {
                listener.unForbidChat(lpUserModel);
            } else {
                listener.forbidChat(lpUserModel);
            }
        });
        holder.ivSpeakStauts.setOnClickListener(v -> {
            // Asks the presenter for the seat state again at click time and requests the opposite.
            listener.upOrDownSeatContainer(lpUserModel, !presenter.isOnVideoSeat(lpUserModel));
        });
        holder.ivKickout.setOnClickListener(v -> {
            listener.kickUserOut(lpUserModel);
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // User rows can't be selected; all interaction goes through their buttons.
        return false;
    }

    /**
     * The list must not be null, since getGroupCount calls size() on it without a check.
     */
    public void setDatas(List<LPGroupItem> lpGroupItems) {
        this.lpGroupItems = lpGroupItems;
        notifyDataSetChanged();
    }

    private boolean isSelf(IUserModel userModel) {
        // Matches users by user id. TextUtils.equals also counts two null ids as equal.
        return TextUtils.equals(userModel.getUserId(), presenter.getCurrentUser().getUserId());
    }

    /**
     * Caches the group header's views so recycled headers skip findViewById.
     */
    public static class GroupHolder {
        TextView tvGroupName;
        RelativeLayout rlLayoutGroup;
        TextView tvGroupExpand;
        View ivGroupAward;
        TextView tvGroupAwardCount;
        CircleColorView viewGroupColor;
    }

    /**
     * Caches one user row's views. Listeners are attached again on every bind, so they always
     * capture the row's current user.
     */
    public static class GroupChildHolder {
        TextView tvUserName;
        LinearLayout awardContainer;
        TextView tvAward;
        ImageView ivAwardIcon;
        TextView tvUserLabel;
        LinearLayout userContainer;
        ImageView ivCamera;
        ImageView ivMic;
        ImageView ivPPTPaint;
        ImageView ivPPTAuth;
        ImageView ivScreenShare;
        ImageView ivChat;

        ImageView ivSpeakStauts;
        ImageView ivKickout;
    }

}
