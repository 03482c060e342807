/*
 * Shows HomeAdBean.ChooseBean entries as coupon cards and passes clicks on the action label back
 * to the caller. bindItem fills in the amount, category, validity and description, then picks the
 * action label's text and background from getStates. The caller registers an
 * OnReceiveClickListener through setReceviceClickListener. Each click passes that listener the
 * entry, its bind-time position, its current state and the holder.
 */
package com.nj.baijiayun.module_main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.adapter.CommonRecyclerAdapter;
import com.nj.baijiayun.module_common.utils.TimeFormatter;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.HomeAdBean;

public class HomeRecommendCouponAdapter extends CommonRecyclerAdapter<HomeAdBean.ChooseBean, HomeRecommendCouponAdapter.CouponViewHolder> {

    public HomeRecommendCouponAdapter(Context context) {


        super(context);
    }

    /**
     * Stays null until setReceviceClickListener is called; until then, clicks on the label are
     * ignored.
     */
    private OnReceiveClickListener receiveListener;

    public void setReceviceClickListener(OnReceiveClickListener listener) {
        this.receiveListener = listener;
    }


    @Override
    protected CouponViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(inflater.inflate(R.layout.main_coupon_recommend_item_dialog, parent, false));
    }

    @Override
    protected void bindItem(CouponViewHolder holder, HomeAdBean.ChooseBean item, int position) {
        holder.description.setText(item.getName());
        holder.type.setText("限品类：" + item.getClassfiy_name());
        int account = item.getAccount();
        // Integer division by 100 drops the remainder, so an account of 1999 is shown as 19.
        holder.price.setText(account / 100 + "");
        // Valid type 1 shows a span of getValid_day days counted from receipt; any other value
        // shows the formatted start and end dates joined by ~.
        if (item.getValid_type() == 1) {
            holder.validity.setText("自领取之日起" + item.getValid_day() + "日内有效");
        } else {
            holder.validity.setText(TimeFormatter.formatDate(item.getValid_start()) + "~" + TimeFormatter.formatDate(item.getValid_end()));
        }

        // States 0 to 3 each set a label and a background, and only state 3 gets the
        // main_bg_get_coupon background. Any other state leaves the text and background as the
        // recycled view last had them.
        if (item.getStates() == 1) {
            holder.receiveTxt.setText("已使用");
            holder.receiveTxt.setBackground(context.getResources().getDrawable(R.drawable.main_bg_get_coupon_used));
        } else if (item.getStates() == 2) {
            holder.receiveTxt.setText("已过期");
            holder.receiveTxt.setBackground(context.getResources().getDrawable(R.drawable.main_bg_get_coupon_used));
        } else if (item.getStates() == 3) {
            holder.receiveTxt.setText("立即领取");
            holder.receiveTxt.setBackground(context.getResources().getDrawable(R.drawable.main_bg_get_coupon));
        } else if (item.getStates() == 0) {//未使用
            holder.receiveTxt.setText("去使用");
            holder.receiveTxt.setBackground(context.getResources().getDrawable(R.drawable.main_bg_get_coupon_used));
        }

        // Each bind replaces the listener, so the captured item and position belong to the current
        // row, while the state is read again when the click happens.
        holder.receiveTxt.setOnClickListener(v -> {
            if ((list == null || item == null) || receiveListener == null) {
                return;
            }
            receiveListener.onReceive(item, position, item.getStates(), holder);
        });
    }

    public interface OnReceiveClickListener {
        void onReceive(HomeAdBean.ChooseBean bean, int position, int type, CouponViewHolder holder);
    }

    /**
     * receiveTxt is the only public field, so code outside this package can change the label
     * through the holder it receives in onReceive.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView price;
        TextView description;
        TextView type;
        TextView validity;
        public TextView receiveTxt;

        public CouponViewHolder(View itemView) {
            super(itemView);
            price = itemView.findViewById(R.id.coupon_price_txt);
            description = itemView.findViewById(R.id.coupon_description_tv);
            type = itemView.findViewById(R.id.coupon_type_tv);

            validity = itemView.findViewById(R.id.validity_period_tv);
            receiveTxt = itemView.findViewById(R.id.coupon_recevice_tv);
        }
    }
}
