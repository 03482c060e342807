/*
 * Backs the grouped-users list, where each row is one group with a coloured border, an editable
 * name and a paged view of its members. Colours and names are kept in SparseArrays keyed by
 * adapter position. pagerAdapters holds each row's GroupManagePagerAdapter at the same index, so
 * closing a group shifts both arrays down and removeData drops the matching pager adapter. The row
 * button doubles as a mode switch. With no members checked it reads as join and adds the users
 * pushed on the router's UngroupSelectedList subject; once members are checked it reads as split
 * and hands them to OnEventListener before removing them.
 */
package com.baijiayun.groupclassui.window.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.SparseArray;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseRecyclerAdapter;
import com.baijiayun.groupclassui.base.BaseViewHolder;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.widget.CircleIndicator;
import com.baijiayun.livebase.models.imodels.IUserModel;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

/**
 * 已分组窗口adapter
 */
public class GroupedUserAdapter extends BaseRecyclerAdapter<GroupedBean> {
    /**
     * Set by the selection listener of whichever group's pager adapter fired last. Each group's
     * split button reads its own selection instead.
     */
    private List<IUserModel> groupedSelectedUsers;
    /**
     * Latest list pushed on the router's UngroupSelectedList subject; the join button adds exactly
     * these users. It is null until the first push.
     */
    private List<IUserModel> ungroupSelectedUsers;

    /**
     * Fifteen border colours; generateRandomColor gives each group one that no other position
     * holds yet.
     */
    private String[] colors = new String[]{"#F44336", "#E91E63", "#D500F9", "#3D5AFE", "#775FCF", "#03A9F4", "#00BCD4", "#51B155",
            "#8BC34A", "#50E3C2", "#FFEB3B", "#FFC107", "#FF9800", "#795548", "#A47564"};
    /**
     * Border colour per adapter position, filled on first bind and shifted down when a group
     * closes.
     */
    private SparseArray<String> groupColorSparseArray;
    /**
     * Group name per adapter position as typed into the row's EditText; getGroupName reads it back
     * with an empty-string default.
     */
    private SparseArray<String> groupNameSparseArray;

    /**
     * Width budget for a group name: an ASCII char counts 1 and any other char counts 2, so 24
     * allows 24 ASCII letters or 12 wider chars.
     */
    private int maxLen = 24;
    private InputFilter lengthFilter;
    private InputFilter charFilter;

    private OnEventListener onEventListener;
    private IRouter iRouter;
    private Disposable disposable;

    /**
     * 每个分组对应的 pagerAdapter，点击组下面的加入分组按钮时据此给对应的组添加成员
     * 删除分组时同步移除
     */
    private List<GroupManagePagerAdapter> pagerAdapters;

    public GroupedUserAdapter(Context context, IRouter router) {
        super(context, R.layout.item_group_manage_window_grouped);
        // Measures the current text (dest) outside the replaced range first, then keeps only as much of the inserted
        // text as still fits. Example: dest "abc" (width 3) plus 22 ASCII chars keeps 21, for a
        // total width of 24.
        lengthFilter = (source, start, end, dest, dstart, dend) -> {
            int dindex = 0;
            int count = 0;

            // The char at index dindex - 1 is skipped when it lies in the range being replaced,
            // from dstart inclusive to dend exclusive, since that text is about to go.
            while (count <= maxLen && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (dindex > dstart && dindex <= dend) {
                    continue;
                }
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            if (count > maxLen) {
                return dest.subSequence(0, dindex - 1);
            }

            // Measures the inserted text from its first char, stopping at the first char that
            // pushes the total past maxLen.
            int sindex = 0;
            while (count <= maxLen && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            // The char that overflowed is dropped. Example: kept text of width 23 plus one
            // non-ASCII char gives 25, sindex falls back to 0 and nothing is inserted.
            if (count > maxLen) {
                sindex--;
            }

            return source.subSequence(0, sindex);
        };

        // Rejects the whole inserted text, not just the matching chars, when any char of it
        // belongs to the punctuation class; otherwise the text passes unchanged.
        charFilter = (source, start, end, dest, dstart, dend) -> {
            String speChat = "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                return "";
            }
            return source;
        };

        iRouter = router;
        pagerAdapters = new ArrayList<>();
        groupColorSparseArray = new SparseArray<>();
        groupNameSparseArray = new SparseArray<>();
        // Keeps ungroupSelectedUsers in step with the ungrouped list's selection; only List
        // payloads pass ofType, and the subscription lasts until destroy disposes it.
        disposable = iRouter.getSubjectByKey(EventKey.UngroupSelectedList)
                .ofType(List.class)
                .subscribe(data -> ungroupSelectedUsers = data);
    }

    //绑定ViewPager
    @NonNull
    private GroupManagePagerAdapter createViewPagerAndAdapter(BaseViewHolder holder, GroupedBean item) {
        ViewPager groupUsersViewPager = holder.getView(R.id.group_manage_window_item_vp);
        GroupManagePagerAdapter groupManagePagerAdapter = new GroupManagePagerAdapter(mContext, item.getGroupUsers());
        // Clears any selection a recycled row still carries, so the split branch in listenButton
        // sees null until a member is checked in this group.
        holder.getView(R.id.group_manage_window_item_btn).setTag(R.id.group_manage_window_item_btn, null);
        groupManagePagerAdapter.setOnSelectedListener(checkedData -> {
            groupedSelectedUsers = checkedData;
            // Each check change stores the list on the button tag and flips the label: split when
            // at least one member is checked, join when none. listenButton picks its branch from
            // this label.
            holder.getView(R.id.group_manage_window_item_btn).setTag(R.id.group_manage_window_item_btn, checkedData);
            holder.setText(R.id.group_manage_window_item_btn,
                    checkedData.size() > 0 ? R.string.bjysc_group_manage_disjoint : R.string.bjysc_group_manage_join_group);
        });
        groupManagePagerAdapter.bindToViewPager(groupUsersViewPager);
        groupUsersViewPager.setOffscreenPageLimit(2);
        CircleIndicator circleIndicator = holder.getView(R.id.group_manage_window_item_indicator);
        circleIndicator.setViewPager(groupUsersViewPager);
        return groupManagePagerAdapter;
    }

    //随机生成颜色值
    private String generateRandomColor() {
        //已有15组时颜色已用尽，直接返回第一个颜色，避免死循环
        if (getItemCount() == 15) {
            return colors[0];
        }
        Random random = new Random();
        int i = random.nextInt(colors.length);
        if (groupColorSparseArray.indexOfValue(colors[i]) == -1) {
            return colors[i];
        }

        // Draws again by recursion until the colour is held by no position in
        // groupColorSparseArray.
        return generateRandomColor();
    }

    //Removes the entry at position and moves every later key down by one
    private static SparseArray<String> removeAndShift(SparseArray<String> array, int position) {
        // Example: keys {0:A, 1:B, 2:C} with position 1 give {0:A, 1:C}, so each entry follows its
        // row once the row at position 1 is gone.
        SparseArray<String> shifted = new SparseArray<>();
        for (int i = 0; i < array.size(); i++) {
            int key = array.keyAt(i);
            if (key != position) {
                shifted.put(key > position ? key - 1 : key, array.valueAt(i));
            }
        }
        return shifted;
    }

    //监听menu点击
    private void listenButton(BaseViewHolder holder, GroupManagePagerAdapter adapter) {
        holder.getView(R.id.group_manage_window_item_iv_close).setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // A negative position (NO_POSITION) means the row is no longer bound, and the click is
            // ignored.
            if (position < 0) {
                return;
            }
            // The colour and name entries are removed before the listener is told to close the group.
            groupColorSparseArray = removeAndShift(groupColorSparseArray, position);
            groupNameSparseArray = removeAndShift(groupNameSparseArray, position);
            //回调出去，关闭该分组
            if (onEventListener != null) {
                // The listener receives the row index and the group's current members.
                onEventListener.closeGroup(position, adapter.getGroupUsers());
            }
        });

        holder.click(R.id.group_manage_window_item_btn, v -> {
            // The label decides the branch: the join text means add, and any other text means
            // split.
            String s = holder.getText(R.id.group_manage_window_item_btn);
            //加入分组
            if (s.equals(mContext.getString(R.string.bjysc_group_manage_join_group))) {
                //有选择加入该小组的用户
                if (ungroupSelectedUsers != null && ungroupSelectedUsers.size() > 0) {
                    // Adds every user selected in the ungrouped list, then broadcasts the same
                    // list on JoiningGroupList.
                    adapter.addData(ungroupSelectedUsers);
                    //通知这些用户已加入分组
                    iRouter.getSubjectByKey(EventKey.JoiningGroupList).onNext(ungroupSelectedUsers);
                }
                return;
            }

            //拆分分组
            List<IUserModel> selectedUsers = (List<IUserModel>) holder.getView(R.id.group_manage_window_item_btn)
                    .getTag(R.id.group_manage_window_item_btn);
            // The tag is null on a freshly bound row until a member is checked, so split does
            // nothing then.
            if (selectedUsers != null) {
                if (onEventListener != null) {
                    onEventListener.onUserExitGroup(selectedUsers);
                }
                // The listener is told first. The members then leave the pager and the label
                // returns to join.
                adapter.removeData(selectedUsers);
                holder.setText(R.id.group_manage_window_item_btn,
                        R.string.bjysc_group_manage_join_group);
            }
        });
    }

    //设置border颜色
    private void setBgBorderColor(BaseViewHolder holder) {
        ConstraintLayout clBorder = holder.getView(R.id.group_manage_window_item_cl_border);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UtilsKt.getDp(4));
        drawable.setColor(Color.TRANSPARENT);
        // Colours are keyed by adapter position, so a recycled view takes the colour of the row it
        // now shows; a position keeps its colour once it has one.
        int adapterPosition = holder.getAdapterPosition();
        if (groupColorSparseArray.get(adapterPosition) == null) {
            groupColorSparseArray.put(adapterPosition, generateRandomColor());
        }
        drawable.setStroke(UtilsKt.getDp(2), Color.parseColor(groupColorSparseArray.get(adapterPosition)));
        clBorder.setBackgroundDrawable(drawable);
    }

    //设置inputFilter
    private void setInputFilter(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        EditText editText = holder.getView(R.id.group_manage_window_item_et);
        // charFilter runs first, so text it rejects never reaches lengthFilter.
        editText.setFilters(new InputFilter[]{charFilter, lengthFilter});
        // A recycled EditText may still carry the watcher of the row it showed before. The tag
        // holds that watcher so it can be taken off before the text is replaced.
        Object oldWatcher = editText.getTag(R.id.group_manage_window_item_et);
        if (oldWatcher instanceof SimpleTextWatcher) {
            editText.removeTextChangedListener((SimpleTextWatcher) oldWatcher);
        }
        // The text is restored before the watcher is attached, so restoring stores nothing.
        editText.setText(groupNameSparseArray.get(position) != null ? groupNameSparseArray.get(position) : "");
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the name under the row's current position.
                int current = holder.getAdapterPosition();
                // A negative position means the row is detached, and the edit is not stored.
                if (current >= 0) {
                    groupNameSparseArray.put(current, s.toString());
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // Kept on the view so the next bind can remove it.
        editText.setTag(R.id.group_manage_window_item_et, watcher);
    }

    public void destroy() {
        //主动取消rx订阅
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        iRouter = null;
        if (groupColorSparseArray != null) {
            groupColorSparseArray.clear();
        }
        if (ungroupSelectedUsers != null) {
            ungroupSelectedUsers.clear();
        }
        if (groupedSelectedUsers != null) {
            groupedSelectedUsers.clear();
        }
        if (pagerAdapters != null) {
            pagerAdapters.clear();
        }
    }

    @Override
    public boolean isEnableListener() {
        return false;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    @Override
    public void removeData(int position) {
        super.removeData(position);
        // Keeps pagerAdapters index-aligned with the data, since both lose the same position;
        // ArrayList.remove throws if position is not below its size.
        pagerAdapters.remove(position);
    }

    //更新分组中的数据
    public void updateViewPager(int position, IUserModel user) {
        // pagerAdapters only grows in convert, so position must belong to a row that has been
        // bound.
        pagerAdapters.get(position).addData(user);
    }

    @Override
    public void convert(BaseViewHolder holder, GroupedBean item) {
        // Border colour and name read the row's adapter position; the pager adapter built next is
        // wired to the buttons and then recorded.
        setBgBorderColor(holder);
        setInputFilter(holder);
        GroupManagePagerAdapter adapter = createViewPagerAndAdapter(holder, item);
        listenButton(holder, adapter);
        // One entry is kept per position. updateViewPager and removeData index this list
        // by adapter position.
        int position = holder.getAdapterPosition();
        // A rebound position replaces its entry, and a position equal to the size appends.
        // Example: with three entries, position 1 replaces index 1 and position 3 adds a fourth.
        if (position >= 0 && position < pagerAdapters.size()) {
            pagerAdapters.set(position, adapter);
        } else {
            pagerAdapters.add(adapter);
        }
    }

    public String getBgColor(int position) {
        // Null for a position that has never been bound.
        return groupColorSparseArray.get(position);
    }

    public String getGroupName(int position) {
        return groupNameSparseArray.get(position) != null ? groupNameSparseArray.get(position) : "";
    }

    /**
     * Callbacks to the host for closing a whole group and for splitting chosen members out of one.
     */
    public interface OnEventListener {
        void closeGroup(int index, List<IUserModel> groupUsers);

        void onUserExitGroup(List<IUserModel> data);
    }
}
