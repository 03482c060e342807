/*
 * Binds one row of an exam ranking, showing rank, nickname, answer time, accuracy and score on a
 * card whose colour alternates by position.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.ExamRankItemBean;
import com.nj.baijiayun.module_main.utils.TimeFormatUtil;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class ExamRankingHolder extends BaseRecyclerHolder<ExamRankItemBean> {

    public ExamRankingHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_fragment_everydaypractise;
    }

    @Override
    public void bindData(ExamRankItemBean rankItemBean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_ranking, String.valueOf(rankItemBean.getRank()));
        setText(R.id.tv_user_name, String.valueOf(rankItemBean.getNickname()));
        // Going by the code, tv_correct_num shows the duration formatted by TimeFormatUtil,
        // tv_error_num shows the accuracy with a percent sign, and tv_today_num shows the score.
        setText(R.id.tv_correct_num, TimeFormatUtil.formatDuration(rankItemBean.getAnswer_times()));
        setText(R.id.tv_error_num, rankItemBean.getAccuracy() + "%");
        setText(R.id.tv_today_num, String.valueOf(rankItemBean.getScore()));
        CardView card = getView(R.id.card);
        // Even positions get main_F4EBFF and odd ones white, so rows 0, 2 and 4 are tinted while
        // rows 1 and 3 stay plain.
        if (position % 2 == 0) {
            card.setCardBackgroundColor(getContext().getResources().getColor(R.color.main_F4EBFF));
        } else {
            card.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
    }
}
