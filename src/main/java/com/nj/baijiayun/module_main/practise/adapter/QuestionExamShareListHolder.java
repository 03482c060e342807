/*
 * Binds one row of the share-help list: the helper's avatar, loaded with a placeholder head image,
 * and the nickname, on a background that alternates by position.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nj.baijiayun.basic.widget.RoundImageView;
import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.QuestionExamShareHelpListItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class QuestionExamShareListHolder extends BaseRecyclerHolder<QuestionExamShareHelpListItemBean> {
    public QuestionExamShareListHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }
    @Override
    public int bindLayout() {
        return R.layout.main_item_question_exam_share_list;
    }

    @Override
    public void bindData(QuestionExamShareHelpListItemBean mData, int position, BaseRecyclerAdapter baseAdapter) {
        ConstraintLayout cl_item=getView(R.id.cl_item);
        // Even positions (0, 2, ...) get main_F2F2F2 and odd ones get white; setting both cases
        // keeps recycled rows from carrying over the previous colour.
        if (position % 2==0){
            cl_item.setBackgroundColor(getContext().getResources().getColor(R.color.main_F2F2F2));
        }else {
            cl_item.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }

        RoundImageView imageView=getView(R.id.iv_avatar);
        // The placeholder is the unlogged-in head drawable, shown in the avatar view until the
        // image from getAvatar() is loaded.
        ImageLoader.with(getContext()).load(mData.getAvatar())
                .applyDefaults()
                .placeholder(R.drawable.main_ic_unlogin_head)
                .into(imageView);

        setText(R.id.tv_name,mData.getNickname());

    }
}
