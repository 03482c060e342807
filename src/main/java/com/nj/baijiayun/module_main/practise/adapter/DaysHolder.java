/*
 * Binds one day item: the bean's item text is shown in tv_item using the dcb font loaded from the
 * app's assets.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.DaysBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class DaysHolder extends BaseRecyclerHolder<DaysBean> {

    public DaysHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_days;
    }

    @Override
    public void bindData(DaysBean bean, int position, BaseRecyclerAdapter adapter) {
        // createFromAsset reads the font on every bind and throws if fonts/dcb.ttf is absent from
        // assets.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/dcb.ttf");
        TextView tv_item = getView(R.id.tv_item);
        tv_item.setTypeface(face);
        tv_item.setText(bean.getItem());
    }
}
