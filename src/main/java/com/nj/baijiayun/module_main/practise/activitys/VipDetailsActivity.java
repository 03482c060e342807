/*
 * Shows a profession's privilege list and a header that names the active privilege. initView
 * injects professionId and sets up the list. initData requests the details, which arrive in
 * setListData. A payment-success value on the bus calls initData again, so both the list and the
 * header refresh after a purchase.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.ui.mvp.contract.VipDetailsPresenter;
import com.nj.baijiayun.module_main.ui.mvp.contract.VipDetailsView;
import com.nj.baijiayun.module_main.practise.bean.VipDetailsItemBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

public class VipDetailsActivity extends BaseAppActivity<VipDetailsPresenter> implements VipDetailsView {
    long professionId;

    private TextView tvNoVip;
    private RecyclerView oRv;

    private BaseMultipleTypeRvAdapter oRvAdapter;

    private String vipName = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        ToolbarUtils.setTitle(getToolBar(), "特权详情");

        tvNoVip = findViewById(R.id.tv_no_vip);
        oRv = findViewById(R.id.rv);

        oRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        oRvAdapter = AdapterFactory.createAdapter(getActivity());
        oRv.setAdapter(oRvAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getVipDetails(professionId);
    }

    @Override
    protected void initListener() {
        LiveDataBus.get().with("course_has_buy_success_by_pay", Integer.class).observe(this, integer -> {
            // Skips null or negative payloads and skips events when there is no presenter. A value
            // of 0 triggers a reload; -1 does not.
            if (integer == null || integer < 0 || mPresenter == null) {
                return;
            }
            // Passes null because initData never reads its Bundle.
            initData(null);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_vip_details;
    }


    @Override
    public void setListData(List<VipDetailsItemBean> list) {
        oRvAdapter.addAll(list, true);
        // The last entry with status 1 wins. vipName is reset on each load, so a reload with
        // no active entry shows the no-privilege text.
        vipName = "";
        for (VipDetailsItemBean bean : list) {
            if (bean.getStatus() == 1) {
                vipName = bean.getName();
            }
        }
        // An empty name selects the not-opened text. Otherwise a name such as "Gold" shows as
        // "已开启Gold".
        if (TextUtils.isEmpty(vipName)) {
            tvNoVip.setText("还没有开启特权");
        } else {
            tvNoVip.setText("已开启" + vipName);
        }

    }
}
