/*
 * Feeds an ExpandableListView with two fixed groups. Group 0 lists active entries and group 1
 * unactive ones, each from its own list set by setData. Group headers show their list's size in a
 * formatted string and an arrow that depends on expansion. Child rows show a masked name, a color
 * dot for users in a group, and check and red-dot icons by status. Each row's holder is stored as
 * the view's tag, so reused rows skip the findViewById lookups.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.model.SbbStatusModel;
import com.baijiayun.livebase.models.LPUserModel;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

public class SbbExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Both lists start empty, so every count is 0 before setData.
     */
    private List<SbbStatusModel> sbbActiveStatusModelList = new ArrayList<>();
    private List<SbbStatusModel> sbbUnActiveStatusModelList = new ArrayList<>();

    @Override
    public int getGroupCount() {
        // Always two groups, even when a list is empty; the header then shows a count of 0.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any group position other than 0 maps to the unactive list.
        if (groupPosition == 0) {
            return sbbActiveStatusModelList.size();
        } else {
            return sbbUnActiveStatusModelList.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return sbbActiveStatusModelList.get(childPosition);
        } else {
            return sbbUnActiveStatusModelList.get(childPosition);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // User ids must be decimal strings: "12345" gives 12345L, and anything else makes
        // Long.parseLong throw NumberFormatException.
        return Long.parseLong(((SbbStatusModel) getChild(groupPosition, childPosition)).user.getUserId());
    }

    @Override
    public boolean hasStableIds() {
        // Child ids come from user ids and group ids from positions, which is why ids are reported
        // as stable.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A new row inflates the layout and caches its views in a tag. A reused row takes its
        // holder from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sbb_group_title, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupTextView = convertView.findViewById(R.id.sbb_group_title_tv);
            groupViewHolder.itemStateIv = convertView.findViewById(R.id.sbb_group_state_iv);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow icon follows the expanded state on every bind, because reused headers may come
        // from the other state.
        if (isExpanded) {
            groupViewHolder.itemStateIv.setImageDrawable(AppCompatResources.getDrawable(parent.getContext(), R.drawable.iv_lp_ui_down));
        } else {
            groupViewHolder.itemStateIv.setImageDrawable(AppCompatResources.getDrawable(parent.getContext(), R.drawable.iv_lp_ui_group_close));
        }
        if (groupPosition == 0) {
            // The group's list size is passed as the format argument of the header string.
            groupViewHolder.groupTextView.setText(parent.getContext().getResources().getString(R.string.sbb_active_group, sbbActiveStatusModelList.size()));
        } else {
            groupViewHolder.groupTextView.setText(parent.getContext().getResources().getString(R.string.sbb_unactive_group, sbbUnActiveStatusModelList.size()));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SbbCommitStatusViewHolder sbbCommitStatusViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sbb_commit_status, null);
            sbbCommitStatusViewHolder = new SbbCommitStatusViewHolder();
            sbbCommitStatusViewHolder.checkIv = convertView.findViewById(R.id.sbb_commit_item_check_iv);
            sbbCommitStatusViewHolder.commitStudentTv = convertView.findViewById(R.id.sbb_commit_student_name);
            sbbCommitStatusViewHolder.redDotIv = convertView.findViewById(R.id.sbb_red_dot);
            sbbCommitStatusViewHolder.circleColorView = convertView.findViewById(R.id.view_group_color);
            convertView.setTag(sbbCommitStatusViewHolder);
        } else {
            sbbCommitStatusViewHolder = (SbbCommitStatusViewHolder) convertView.getTag();
        }
        SbbStatusModel sbbStatusModel;
        if (groupPosition == 0) {
            sbbStatusModel = sbbActiveStatusModelList.get(childPosition);
        } else {
            sbbStatusModel = sbbUnActiveStatusModelList.get(childPosition);
        }
        if (sbbStatusModel != null) {
            // The user must be an LPUserModel; any other type throws ClassCastException here.
            LPUserModel userModel = (LPUserModel) sbbStatusModel.user;
            // The dot shows only when groupId is non-zero and groupItem is set. Its color string
            // must be in a form Color.parseColor accepts, such as "#RRGGBB", or it throws
            // IllegalArgumentException.
            if (userModel.groupId != 0 && userModel.groupItem != null) {
                sbbCommitStatusViewHolder.circleColorView.setVisibility(View.VISIBLE);
                sbbCommitStatusViewHolder.circleColorView.setColor(Color.parseColor(userModel.groupItem.color));
            } else {
                sbbCommitStatusViewHolder.circleColorView.setVisibility(View.GONE);
            }
            // Same mapping as the RecyclerView adapter: NORMAL shows no icons, COMMIT shows both,
            // and READ shows only the check.
            switch (sbbStatusModel.sbbStatus) {
                case NORMAL:
                    sbbCommitStatusViewHolder.checkIv.setVisibility(View.GONE);
                    sbbCommitStatusViewHolder.redDotIv.setVisibility(View.GONE);
                    break;
                case COMMIT:
                    sbbCommitStatusViewHolder.checkIv.setVisibility(View.VISIBLE);
                    sbbCommitStatusViewHolder.redDotIv.setVisibility(View.VISIBLE);
                    break;
                case READ:
                    sbbCommitStatusViewHolder.checkIv.setVisibility(View.VISIBLE);
                    sbbCommitStatusViewHolder.redDotIv.setVisibility(View.GONE);
                    break;
            }
        }
        // The name is read again from the list and passed through getEncodePhoneNumber before
        // display.
        if (groupPosition == 0) {
            sbbCommitStatusViewHolder.commitStudentTv.setText(UtilsKt.getEncodePhoneNumber(sbbActiveStatusModelList.get(childPosition).user.getName()));
        } else {
            sbbCommitStatusViewHolder.commitStudentTv.setText(UtilsKt.getEncodePhoneNumber(sbbUnActiveStatusModelList.get(childPosition).user.getName()));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces both lists with the caller's instances and calls no notify method.
     */
    public void setData(List<SbbStatusModel> sbbActiveStatusModelList, List<SbbStatusModel> sbbUnActiveStatusModelList) {
        this.sbbActiveStatusModelList = sbbActiveStatusModelList;
        this.sbbUnActiveStatusModelList = sbbUnActiveStatusModelList;
    }

    /**
     * Returns the number of active entries, not the number of groups.
     */
    public int getActiveGroupCount() {
        return sbbActiveStatusModelList.size();
    }

    public static class SbbCommitStatusViewHolder {
        ImageView checkIv;
        TextView commitStudentTv;
        ImageView redDotIv;
        CircleColorView circleColorView;
    }

    public static class GroupViewHolder {
        TextView groupTextView;
        ImageView itemStateIv;
    }
}
