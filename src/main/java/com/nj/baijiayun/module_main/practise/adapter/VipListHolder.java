/*
 * Binds one profession row of the privilege list: its name, a status label, and a row click that
 * opens the privilege details page for that profession's id. The label depends on the status and
 * on whether info is present, and clicks ignore rapid repeats.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.VipListItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

import com.alibaba.android.arouter.facade.Postcard;

public class VipListHolder extends BaseRecyclerHolder<VipListItemBean> {
    public VipListHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_vip_professionaltype;
    }

    @Override
    public void bindData(VipListItemBean mData, int position, BaseRecyclerAdapter baseAdapter) {
        setText(R.id.tv_name, mData.getName());
        TextView tvVipName=getView(R.id.tv_vipname);
        // Clearing first matters because holders are recycled: without it, a row left empty by the
        // rules below would show the previous row's label.
        tvVipName.setText("");
        // Status 1 sets "特权" plus the level only when info is present. With no info, or a status
        // other than 0 or 1, the label is left empty.
        if (mData.getStatus()==1){
            if (mData.getInfo()!=null){
                tvVipName.setText("特权"+mData.getInfo().getmVipLevel());
            }
        }else if (mData.getStatus()==0){
            tvVipName.setText("未开启");

        }

        getConvertView().setOnClickListener(v -> {

            // Rapid repeat taps are dropped so the details page is not opened twice.
            if (ClickUtils.isFastClick()) {
                return;
            }

                // Both statuses build the same route with profession_id set to the row's id, so a
                // profession that is not yet open still opens its details page.
                if (mData.getStatus()==1){
                    Postcard postcard = ARouter.getInstance().build("/practise/vip_details");
                    postcard.withLong("profession_id", mData.getId());
                    postcard.navigation();
                }else {
                    Postcard postcard = ARouter.getInstance().build("/practise/vip_details");
                    postcard.withLong("profession_id", mData.getId());
                    postcard.navigation();
                }


        });
    }
}
