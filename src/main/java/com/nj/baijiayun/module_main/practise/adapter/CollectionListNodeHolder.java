/*
 * Binds one node row of the favorites list, showing its name and its question count, with two
 * actions. tv_analysis routes through ARouter to the errors/collection details page for this node.
 * tv_test opens a dialog whose TestDialogCallback receives this holder and the bean.
 * createAnswerSheet posts a favorite_practice answer-sheet request for a node on the io scheduler,
 * bound to the hosting screen's lifecycle, and hands the node id and position to
 * FavoriteAnswerObserver. Both click handlers ignore taps that ClickUtils reports as too fast.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.nj.baijiayun.basic.rxlife.RxLifeUtils;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.api.PractiseApiService;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.practise.bean.CollectionListNodeItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

import com.alibaba.android.arouter.facade.Postcard;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CollectionListNodeHolder extends BaseRecyclerHolder<CollectionListNodeItemBean> {

    public CollectionListNodeHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_collect_error_list;
    }

    @Override
    public void bindData(CollectionListNodeItemBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_name,bean.getNodeName());
        // The count is turned into a string and substituted into the main_error_question_num
        // format resource, so the surrounding wording comes from resources, not code.
        setText(R.id.tv_num,getContext().getResources().getString(R.string.main_error_question_num,String.valueOf(bean.getCount())));
        setOnClickListener(R.id.tv_analysis, v -> {
            if ( ClickUtils.isFastClick() ){
                return;
            }
            Postcard postcard = ARouter.getInstance().build("/practise/errors_collection/details");
            postcard.withLong("node_id",bean.getNodeID());
            // This is the same type string that createAnswerSheet sends to the server for this
            // list.
            postcard.withString("type", "favorite_practice");
            postcard.navigation();
        });
        setOnClickListener(R.id.tv_test, v -> {
            if ( ClickUtils.isFastClick() ){
                return;
            }
            DialogHelper.createDialog(getContext()).setCallback(new TestDialogCallback(CollectionListNodeHolder.this, bean)).show();
        });

    }
     /**
      * getContext() is cast to LifecycleOwner, so this only works while the holder sits in a
      * screen whose context is a LifecycleOwner; any other context throws ClassCastException at
      * the cast.
      */
     final void createAnswerSheet(final long node_id,final int position) {
        PractiseApiService apiService = RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class);

        Map<String, Object> params = new HashMap<>();

        // The profession is read when the request is made, so the sheet is asked for under
        // whichever profession is current at that moment.
        params.put("profession_id", ProfessionManager.getCurrent().getId());

        params.put("type", "favorite_practice");

        params.put("node_id", node_id);

        apiService.requestAnswerSheet(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .as(RxLifeUtils.bindLifecycle((LifecycleOwner) getContext()))
                .subscribe(new FavoriteAnswerObserver(CollectionListNodeHolder.this,node_id,position));

    }
}
