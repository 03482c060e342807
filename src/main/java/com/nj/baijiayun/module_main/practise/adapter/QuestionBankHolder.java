/*
 * Binds one question bank card: its name, an icon loaded with Glide, the question count, and a
 * progress text, status text and status background that depend on whether the bank is open and, if
 * it is not, on open_type. The row click follows the same split: an open bank goes to its chapter
 * list, and a locked bank either goes to the share-help page or shows a confirmation dialog whose
 * positive button is handled by PurchaseClickListener. The holder keeps the layout's original
 * status background so an open bank can get it back on a view recycled from a locked one.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.QuestionBankItemBean;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.utils.PriceFormatter;
import com.nj.baijiayun.module_main.widget.NoPaddingTextView;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class QuestionBankHolder extends BaseRecyclerHolder<QuestionBankItemBean> {
    /**
     * Background of iv_bg as the layout first set it, captured once per holder before any locked
     * state replaces it.
     */
    private Drawable mDefaultStatusBg;
    /**
     * Marks the capture as done; a separate flag is needed because the saved background may itself
     * be null.
     */
    private boolean mDefaultStatusBgSaved;
    public QuestionBankHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_questionbank;
    }

    @Override
    public void bindData(QuestionBankItemBean mData, int position, BaseRecyclerAdapter baseAdapter) {
        ((NoPaddingTextView) getView(R.id.tv_title)).setText(mData.getName());
        ImageView imageView = getView(R.id.iv_icon);
        Glide.with(getContext()).load(mData.getIcon()).into(imageView);
        ((NoPaddingTextView) getView(R.id.tv_question_num)).setText(getContext().getResources().getString(R.string.main_question_num, String.valueOf(mData.getQuestion_count())));
        NoPaddingTextView poccess_tv = getView(R.id.tv_procress);
        NoPaddingTextView status_tv = getView(R.id.tv_status);
        ImageView status_iv = getView(R.id.iv_bg);
        if (!mDefaultStatusBgSaved) {
            mDefaultStatusBg = status_iv.getBackground();
            mDefaultStatusBgSaved = true;
        }
        // open_type: 1 privilege, 2 purchase, 3 privilege or purchase, 4 unlock by sharing
        if (mData.getOpen_status()==1){
            // For example, completeness 40 shows "进度：40%".
            poccess_tv.setText("进度："+mData.getCompleteness()+"%");
            status_tv.setText("已开启");
            // Restores the saved default, undoing a price or privilege background left by an
            // earlier locked bind of this recycled view.
            status_iv.setBackground(mDefaultStatusBg);
        }else {
            // Any open_status other than 1 takes this locked branch, and open_type below picks the
            // label and background.
            poccess_tv.setText("未开启");
            if (mData.getOpen_type()==1){
                status_tv.setText(mData.getPrerogative_name()+"开启");
                status_iv.setBackground(getContext().getResources().getDrawable(R.drawable.main_practise_question_bank_price_vip_bg));
            }else if (mData.getOpen_type()==2){
                status_tv.setText("消费¥"+ PriceFormatter.format(mData.getPrice())+"开启");
                status_iv.setBackground(getContext().getResources().getDrawable(R.drawable.main_practise_question_bank_price_bg));
            }else if (mData.getOpen_type()==3){
                status_tv.setText(mData.getPrerogative_name()+"/"+"消费"+PriceFormatter.format(mData.getPrice())+"开启");
                status_iv.setBackground(getContext().getResources().getDrawable(R.drawable.main_practise_question_bank_price_vip_bg));

            }else if (mData.getOpen_type()==4){
                status_tv.setText("需分享助力开启");
                status_iv.setBackground(getContext().getResources().getDrawable(R.drawable.main_practise_question_bank_price_vip_bg));

            }
        }

        // Set anew on every bind, so the click always acts on the bank this view currently shows.
        getConvertView().setOnClickListener(v -> {

            // Drops rapid repeat taps so no second dialog or page is opened.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mData.getOpen_status() == 0) {
                String title = "";
                String message = "";
                String positiveText = "";
                if (mData.getOpen_type() == 1) {
                    title = "特权提醒";
                    message = "您当前的特权等级太低无法开启!";
                    positiveText = "去开启";
                } else if (mData.getOpen_type() == 2) {
                    title = "确认购买";
                    message = "确认消费¥" + PriceFormatter.format(mData.getPrice()) + "开启" + mData.getName() + "么？";
                    positiveText = "购买";
                } else if (mData.getOpen_type() == 3) {
                    title = "特权提醒";
                    message = "您当前的特权等级太低无法开启!是否消费¥" + PriceFormatter.format(mData.getPrice()) + "购买";
                    positiveText = "购买";
                }else if (mData.getOpen_type()==4){
                    // Sharing unlocks need no dialog: the share page opens with type 1 and the
                    // bank id, and the return skips the dialog below.
                    Postcard postcard = ARouter.getInstance().build("/practise/question_exam_share");
                    postcard.withInt("type",1);
                    postcard.withLong("id",mData.getId());
                    postcard.navigation();
                    return;
                }
                // The dialog texts come from the branch above; what happens after the positive
                // button is left to PurchaseClickListener, which receives this holder and the
                // bank.
                DialogHelper.create(getContext()).setTitle(title)
                        .setContent(message)
                        .setPositiveText(positiveText)
                        .setOnPositiveClickListener(new PurchaseClickListener(QuestionBankHolder.this, mData))
                        .show();
            }else {
                // When NetworkGuard reports blocked, the tap does nothing; otherwise the chapter
                // list opens with the bank id passed as questionbank_id.
                if (NetworkGuard.isBlocked()) return;
                Postcard postcard = ARouter.getInstance().build("/practise/question_bank/chapterlist");
                postcard.withLong("questionbank_id", mData.getId());
                postcard.navigation();
            }
        });
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
