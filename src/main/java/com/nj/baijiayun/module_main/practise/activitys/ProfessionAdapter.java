/*
 * Lists the professions a user can pick and keeps one highlighted. A tap stores the position in
 * the adapter's selection and the item in the activity's selectedProfession field, then calls
 * changeFinish on the view. Binding reads the selection back to mark the chosen row.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.ProfessionsItemBean;
import com.nj.baijiayun.module_main.ui.mvp.contract.SelectProfessionView;
import com.nj.baijiayun.module_main.widget.adapter.SelectAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

import java.util.List;

/**
 * The professions to choose from: tapping one chooses it, and the screen saves it.
 */
class ProfessionAdapter extends SelectAdapter<ProfessionsItemBean> {
    ProfessionAdapter(SelectProfessionActivity activity, SelectProfessionView view, int layoutRes, List<ProfessionsItemBean> items) {
        super(activity, layoutRes, items);
        setOnItemClickListener((holder, position, itemView, item) -> {
            setSelectedPosition(position);
            activity.selectedProfession = item;
            view.changeFinish();
        });
    }

    @Override
    protected void bindViewHolder(BaseRecyclerHolder holder, ProfessionsItemBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        // Every bind sets the selected state either way, so a recycled row that once showed the
        // chosen profession is cleared at any other position.
        holder.itemView.setSelected(position == getSelectedPosition());
    }
}
