package com.nj.baijiayun.module_main.practise.adapter;

import com.nj.baijiayun.module_main.practise.bean.CollectionListNodeItemBean;
import com.nj.baijiayun.module_main.widget.dialog.CollectErrorStartDialog;

/**
 * The order chosen before practising a node's favourites: a favourite-practice sheet is asked for.
 */
class TestDialogCallback implements CollectErrorStartDialog.OnStartListener {
    private final CollectionListNodeHolder holder;
    private final CollectionListNodeItemBean bean;

    TestDialogCallback(CollectionListNodeHolder holder, CollectionListNodeItemBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onStart(int sortMode) {
        holder.createAnswerSheet(bean.getNodeID(), sortMode);
    }
}
