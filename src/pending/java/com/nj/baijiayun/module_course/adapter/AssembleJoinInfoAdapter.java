/*
 * Binds AssembleJoinInfoBean rows to a list showing the group leader's name and avatar, a
 * highlighted count of remaining places and a countdown to the group's end time. Each row's
 * countdown timer is cached in a SparseArray keyed by the countdown view, so a recycled row reuses
 * and restarts its timer rather than creating another. Tapping the action view asks the hosting
 * WxCourseDetailActivity's presenter to join that row's group. cancelAllTimers stops every cached
 * timer.
 */
package com.nj.baijiayun.module_course.adapter;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.nj.baijiayun.basic.widget.countdown.Countdown;
import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.AssembleJoinInfoBean;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_public.helper.SpanHelper;
import com.nj.baijiayun.module_public.helper.TimeHelper;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;

public class AssembleJoinInfoAdapter extends BaseRecyclerAdapter<AssembleJoinInfoBean> {

    /**
     * Keyed by the hashCode of each row's countdown view, so a view that is reused for another
     * item finds the timer it already owns.
     */
    private SparseArray<Countdown> countdownTimers = new SparseArray<>();

    /**
     * One colour span, built once and shared by every row's highlight.
     */
    private final ForegroundColorSpan highlightSpan;

    /**
     * Format string loaded once; its placeholder is filled per row in bindViewAndData.
     */
    private final String leftNumFormat;

    JoinListener joinListener;

    public AssembleJoinInfoAdapter(Context context) {
        super(context);
        highlightSpan = SpanHelper.getColorSpan(ContextCompat.getColor(context, R.color.public_orange));
        leftNumFormat = context.getString(R.string.course_fmt_assemble_left_join_number);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.course_item_assemble;
    }

    @Override
    public BaseViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Creating CountdownViewHolder here is what lets bindViewAndData cast every holder to it.
        return new CountdownViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item_assemble, parent, false));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Registered once per holder; the item is looked up at click time from the holder's
        // current position minus the header count, so it stays correct after rows move. In any
        // other host context the tap does nothing.
        holder.setOnClickListener(R.id.tv_action, v -> {
            if (getContext() instanceof WxCourseDetailActivity) {
                ((WxCourseDetailActivity) getContext()).getPresenter().joinGroup(getAllItems().get(holder.getAdapterPositionExcludeHeadViewCount()).getGroupId());
            }
        });
        return holder;
    }

    @Override
    public void bindViewAndData(BaseViewHolder holder, AssembleJoinInfoBean item, final int position, List<Object> payloads) {
        // Delegates straight to the base class, which does the full bind.
        super.bindViewAndData(holder, item, position, payloads);

    }

    @Override
    protected void bindViewAndData(BaseViewHolder viewHolder, final AssembleJoinInfoBean item, final int position) {
        Logger.d("bindViewAndData" + position);
        viewHolder.setText(R.id.tv_name, item.getGroupLeaderNickname());

        // For a left number of 3, the placeholder is filled with "3" and that same "3" is then
        // given the highlight span.
        String leftNumFmtStr = MessageFormat.format(leftNumFormat, String.valueOf(item.getLeftNum()));
        viewHolder.setText(R.id.tv_left_person_number, SpanHelper.highlight(
                leftNumFmtStr, String.valueOf(item.getLeftNum()), highlightSpan
        ));

        ImageLoader.with(getContext()).load(item.getGroupLeaderAvatar())
                .circleCrop()
                .into((ImageView) viewHolder.getView(R.id.iv_head));
        long currTime = TimeHelper.getInstance().getCurrentTimeMillis();

        // End time is in seconds and the clock in milliseconds: an end of 100 s with a current
        // time of 40,000 ms gives 60,000 ms. Zero or less counts as ended.
        long leftTime = (item.getEndTime()) * 1000L - currTime;
        // Default label, set before the branch; the ended branch below clears it again.
        viewHolder.setText(R.id.tv_left_time, getContext().getString(R.string.course_count_down_end));

        // 倒计时按倒计时控件缓存，复用的条目共用同一个计时器
        int keyHashCode = viewHolder.getView(R.id.tv_countdown).hashCode();
        CountdownViewHolder countdownViewHolder = (CountdownViewHolder) viewHolder;
        countdownViewHolder.joinInfo = item;
        // Also stored on the holder, so the holder always points at the timer belonging to its
        // current view.
        countdownViewHolder.countdownTimer = countdownTimers.get(keyHashCode);
        if (leftTime > 0) {
            if (countdownViewHolder.countdownTimer == null) {
                countdownViewHolder.countdownTimer = new AssembleCountdown(this, leftTime, 1000, viewHolder);
                countdownTimers.put(keyHashCode, countdownViewHolder.countdownTimer);
            }
            // Called on every bind, so a reused timer restarts from the new item's remaining time
            // with a 1000 ms tick.
            countdownViewHolder.countdownTimer.start(leftTime, 1000);
        } else {
            viewHolder.setText(R.id.tv_left_time, "");
            viewHolder.setText(R.id.tv_countdown, "已结束");
        }
    }

    public void setOnJoinListener(JoinListener joinListener) {
        this.joinListener = joinListener;
    }

    /**
     * Carries the row's timer and its current item alongside the views.
     */
    class CountdownViewHolder extends BaseViewHolder {
        CountdownViewHolder(View itemView) {
            super(itemView);
        }

        Countdown countdownTimer;
        AssembleJoinInfoBean joinInfo;

    }

    /**
     * Cancels each cached timer but leaves it in the map, so a later bind of that view calls start
     * on it again.
     */
    public void cancelAllTimers() {
        if (countdownTimers == null) {
            return;
        }
        for (int i = 0, length = countdownTimers.size(); i < length; i++) {
            Countdown cdt = countdownTimers.get(countdownTimers.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


    public interface JoinListener {
        void onJoin(AssembleJoinInfoBean item);
    }
}
