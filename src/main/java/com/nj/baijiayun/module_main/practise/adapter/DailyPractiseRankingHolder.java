/*
 * Binds one row of the daily practice ranking. Rank, nickname, right count, wrong count and
 * today's count are each turned into text. The card background alternates between a light tint and
 * white by position.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.DailyPractiseRankItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class DailyPractiseRankingHolder extends BaseRecyclerHolder<DailyPractiseRankItemBean> {


    public DailyPractiseRankingHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_fragment_everydaypractise;
    }

    @Override
    public void bindData(DailyPractiseRankItemBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_ranking,String.valueOf(bean.getRank()));
        // String.valueOf turns a null nickname into the text "null" instead of throwing.
        setText(R.id.tv_user_name,String.valueOf(bean.getNickname()));
        setText(R.id.tv_correct_num,String.valueOf(bean.getmRightNum()));
        setText(R.id.tv_error_num,String.valueOf(bean.getmErrorNum()));
        setText(R.id.tv_today_num,String.valueOf(bean.getmNum()));

        CardView cardView = getView(R.id.card);
        // Even positions (0, 2, 4…) get main_F4EBFF and odd positions get white; position is the
        // value passed to this bind.
        if (position%2 ==0){
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.main_F4EBFF));
        }else {
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
    }
}
