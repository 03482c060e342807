/*
 * Binds one row of a question bank ranking: the rank, the nickname, the total time formatted by
 * TimeFormatUtil and the total count as text, on a card whose colour alternates by row position.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.utils.TimeFormatUtil;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankRankItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class QuestionBankRankingHolder extends BaseRecyclerHolder<QuestionBankRankItemBean> {

    public QuestionBankRankingHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_fragment_questionbank_ranking;
    }

    @Override
    public void bindData(QuestionBankRankItemBean data, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_ranking,data.getRank());
        setText(R.id.tv_user_name,data.getNickname());
        setText(R.id.tv_total_time, TimeFormatUtil.formatTime(data.getmTotalTime()));
        setText(R.id.tv_total_num,String.valueOf(data.getmTotalNum()));

        CardView cardView=getView(R.id.item);
        // Striping follows the adapter position, not the rank: positions 0, 2, 4 get main_FFECF3
        // and 1, 3, 5 get white; both branches set a colour, so a recycled card never keeps the
        // previous row's.
        if (position%2==0){
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.main_FFECF3));
        }else {
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
    }
}
