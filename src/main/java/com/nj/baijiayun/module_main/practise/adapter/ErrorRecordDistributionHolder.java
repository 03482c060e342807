/*
 * Binds one chapter of the error-record distribution: chapter name, error percentage in the dcb
 * font, total errors, and a nested list of the chapter's nodes. The bean's open flag decides
 * whether the node block is visible and which icon shape shows. Tapping the row flips the flag and
 * asks the adapter to rebind this position, so the expanded state lives in the bean, not in the
 * recycled view. The reset button shows a confirmation dialog whose DeleteStatsObserver callback
 * gets this holder and the bean. reset calls the reset-record API on the io scheduler, bound to
 * the hosting lifecycle, and passes the dialog on to ResetRecordObserver.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.rxlife.RxLifeUtils;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.api.PractiseApiService;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.practise.bean.ErrorRecordDistributionChapterBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

import io.reactivex.schedulers.Schedulers;

public class ErrorRecordDistributionHolder extends BaseRecyclerHolder<ErrorRecordDistributionChapterBean> {


    public ErrorRecordDistributionHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_error_record_distribution;
    }

    @Override
    public void bindData(ErrorRecordDistributionChapterBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_name,bean.getChapterName());

        ImageView icon = getView(R.id.iv_icon);

        TextView percentage = getView(R.id.tv_error);
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/dcb.ttf");
        percentage.setTypeface(face);
        // The value is appended as it comes, with no rounding here, e.g. a percentage of 35 shows
        // "35%".
        percentage.setText(bean.getPercentage()+"%");
        setText(R.id.tv_error_num,"累计错题："+bean.getError_count());
        ConstraintLayout nodes = getView(R.id.cl_nodes);

        RecyclerView recyclerView = getView(R.id.rv);
        BaseRecyclerAdapter nodeAdapter = AdapterFactory.createAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(nodeAdapter);

        // The nodes are loaded on every bind, even while collapsed, so expanding only has to
        // change visibility.
        nodeAdapter.addAll(bean.getNode_data(),true);

        if (bean.isOpen()){
            nodes.setVisibility(View.VISIBLE);
            icon.setBackground(getContext().getResources().getDrawable(R.drawable.main_error_record_distribution_line));
        }else {
            nodes.setVisibility(View.GONE);
            icon.setBackground(getContext().getResources().getDrawable(R.drawable.main_shape_cccccc_3dp));
        }


        // Tapping the chapter expands or collapses its node list
        getConvertView().setOnClickListener(v->{
            if ( ClickUtils.isFastClick() ){
                return;
            }
            bean.setOpen(!bean.isOpen());
            // The rebind runs bindData again for this position; it reads the flipped flag and
            // switches both visibility and icon.
            adapter.notifyItemChanged(position);
        });

        TextView tvReSet = getView(R.id.tv_reset);
        tvReSet.setOnClickListener(v->{
            if ( ClickUtils.isFastClick() ){
                return;
            }
            DialogHelper.builder(getContext())
                    .setTitle("提示")
                    .setMessage("重置后将删除该部分统计，确认该操作么？")
                    .setCallback(new DeleteStatsObserver(this,bean))
                    .show();
                });
    }

    /**
     * The id is sent unchanged to resetRecord; getContext() must be a LifecycleOwner or the cast
     * throws.
     */
    final void reset(long id, Dialog dialog) {
        PractiseApiService apiService = RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class);
        apiService.resetRecord(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .as(RxLifeUtils.bindLifecycle((LifecycleOwner) getContext()))
                .subscribe(new ResetRecordObserver(ErrorRecordDistributionHolder.this,dialog));
    }
}
