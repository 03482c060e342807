/*
 * Shows the group-buying rules block from a fixed layout, and its play image opens the URL from
 * RouteUrls.assemblePlay() with an empty boolean array.
 */
package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.view.ViewGroup;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.consts.RouteUrls;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

/**
 * 描述：拼团规则
 */
public class DetailAssembleRuleHolder extends BaseRecyclerHolder {

    public DetailAssembleRuleHolder(ViewGroup parent) {
        super(parent);
        getView(R.id.iv_assemble_play).setOnClickListener(v ->
                NetworkGuard.openUrl(RouteUrls.assemblePlay(), new boolean[0]));
    }

    /**
     * The layout carries no per-item data, so binding leaves every view as it was inflated.
     */
    @Override
    public void bindData(Object model, int position, BaseRecyclerAdapter adapter) {

    }

    @Override
    public int bindLayout() {
        return R.layout.course_layout_detail_assemble_play;
    }

    public void bindData() {

    }

}
