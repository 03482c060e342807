/*
 * Binds one exam-category card with its title, a rounded background image, and either an open
 * marker or a lock with a text naming the unlock condition. open_status decides whether the card
 * counts as open, and for a locked card open_type picks the condition text. Tapping the card
 * passes the fast-click and network checks and then routes to the category's exam list with its
 * name and id.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.imageloader.transform.RoundCornerOptions;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.ExamClassifyItemBean;
import com.nj.baijiayun.module_main.utils.PriceFormatter;
import com.nj.baijiayun.module_main.widget.NoPaddingTextView;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class ExamHolder extends BaseRecyclerHolder<ExamClassifyItemBean> {

    public ExamHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_exampage;
    }

    @Override
    public void bindData(ExamClassifyItemBean examClassifyBean, int position, BaseRecyclerAdapter adapter) {

        final NoPaddingTextView title = getView(R.id.tv_title);
        title.setText(examClassifyBean.getName());

        final ImageView open = getView(R.id.iv_open);
        final ImageView lock = getView(R.id.iv_lock);
        final ImageView ivBg = getView(R.id.iv_bg);
        // Both branches round all four corners by this radius with zero margin, so open and locked
        // cards get the same shape.
        int roundRadius = 15; // 圆角半径
        int margin = 0;
        final NoPaddingTextView condition = getView(R.id.tv_condition);
        // Only open_status 1 counts as open; any other value takes the locked branch.
        if (examClassifyBean.getOpen_status() == 1) {
            open.setVisibility(View.VISIBLE);
            lock.setVisibility(View.GONE);
            RoundCornerOptions options = new RoundCornerOptions(roundRadius, margin, RoundCornerOptions.CornerType.ALL);
            Glide.with(getContext()).load(examClassifyBean.getBg_img()).transform(options).into(ivBg);
        } else {
            RoundCornerOptions options = new RoundCornerOptions(roundRadius, margin, RoundCornerOptions.CornerType.ALL);
            // The locked branch wraps the same corner options in a MultiTransformation and applies
            // it through RequestOptions.bitmapTransform instead of transform().
            MultiTransformation transformation = new MultiTransformation<>(options);
            open.setVisibility(View.GONE);
            lock.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(examClassifyBean.getBg_img())
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .into(ivBg);
            // open_type picks the text: 1 gives the privilege name plus 开启, 2 the price with a ¥
            // sign, 3 the privilege name and the price without ¥, and 4 a fixed share text. For
            // example, open_type 2 with a formatted price P gives 消费¥P开启. Other values set no text
            // here.
            if (examClassifyBean.getOpen_type() == 1) {
                condition.setText(examClassifyBean.getPrerogative_name() + "开启");
            } else if (examClassifyBean.getOpen_type() == 2) {
                condition.setText("消费" + "¥" + PriceFormatter.formatPrice(examClassifyBean.getPrice()) + "开启");
            } else if (examClassifyBean.getOpen_type() == 3) {
                condition.setText(examClassifyBean.getPrerogative_name() + "/消费" + PriceFormatter.formatPrice(examClassifyBean.getPrice()) + "开启");
            } else if (examClassifyBean.getOpen_type() == 4) {
                condition.setText("需分享助力开启");
            }

        }
        // The listener covers the whole row; the network guard runs after the fast-click check and
        // stops the route when it says to intercept.
        getConvertView().setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (NetworkGuard.shouldIntercept()) return;
            ARouter.getInstance()
                    .build("/practise/exam_details_list")
                    .withString("name", examClassifyBean.getName())
                    .withLong("exam_classify_id", examClassifyBean.getId())
                    .navigation();
        });
    }
}
