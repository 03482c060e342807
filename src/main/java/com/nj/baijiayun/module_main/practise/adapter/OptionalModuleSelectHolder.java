/*
 * Binds one chapter in a module picker: a title, a collapsible area of nodes laid out in wrapping
 * rows, and a select-all toggle. The chapter bean holds the open and select-all flags, and each
 * node bean holds its own select flag. Each click flips these flags and asks an adapter to redraw,
 * and the redraw sets the views from bean state.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.OptionalModuleSelectItemBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModuleSelectNodeBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class OptionalModuleSelectHolder extends BaseRecyclerHolder<OptionalModuleSelectItemBean> {

    public OptionalModuleSelectHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_optional_module_select;
    }

    @Override
    public void bindData(OptionalModuleSelectItemBean data, int position, BaseRecyclerAdapter adapter) {
        final ConstraintLayout nodes = getView(R.id.cl_nodes);
        if (data.isOpen()) {
            nodes.setVisibility(View.VISIBLE);
        } else {
            nodes.setVisibility(View.GONE);
        }
        TextView tv_click = getView(R.id.tv_click);
        // The open toggle flips the bean flag and redraws this row through the outer adapter,
        // which runs bindData again and re-applies the visibility above. It uses the position
        // captured at this bind.
        tv_click.setOnClickListener(v -> {
            data.setOpen(!data.isOpen());
            adapter.notifyItemChanged(position);
        });
        setText(R.id.tv_title, data.getChapter_info().getChapterName());
        LinearLayout ll_all_select = getView(R.id.ll_all_select);
        ImageView iv_select = getView(R.id.iv_select);
        ll_all_select.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            // Select-all flips the chapter flag and copies the new value to every node; turning it
            // on marks all nodes selected, including ones already selected. The redraw rebinds the
            // inner list too.
            data.setSelectAll(!data.isSelectAll());
            int size = data.getNode_list().size();
            for (int i = 0; i < size; i++) {
                data.getNode_list().get(i).setSelect(data.isSelectAll());
            }
            adapter.notifyItemChanged(position);
        });
        if (data.isSelectAll()) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.GONE);
        }
        RecyclerView rv_nodes = getView(R.id.rv_nodes);
        // A fresh Flexbox manager and inner adapter are made on each bind, laying nodes left to
        // right and wrapping to new lines. The adapter reads this bean's node list, so flags
        // changed there show on the next redraw.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        rv_nodes.setLayoutManager(manager);
        rv_nodes.setAdapter(new BaseRecyclerAdapter<OptionalModuleSelectNodeBean>(getContext(), R.layout.main_item_option_moduleselect_nodes, data.getNode_list()) {
            @Override
            protected void bindViewHolder(BaseRecyclerHolder holder, OptionalModuleSelectNodeBean item, int position) {
                ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
                if (item.isSelect()) {
                    iv_select.setVisibility(View.VISIBLE);
                } else {
                    iv_select.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_node_name, item.getNodeName());
                holder.setOnClickListener(R.id.tv_node_name, v -> {
                    // A node tap flips only that node and redraws its own cell at its current
                    // adapter position; the chapter's select-all flag is left as it was.
                    item.setSelect(!item.isSelect());
                    notifyItemChanged(holder.getAdapterPosition());
                });
            }
        });

    }
}
