/*
 * Receives the server's reply to a request for a favourite-practice answer sheet of one node. On
 * success it routes to the answer screen with the new sheet id, the node id and the chosen order.
 * A failed response shows the server's message, and a transport error shows a fixed failure toast.
 * Subscribing and completing need no work.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.AnswerSheetInfoBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Opens the new favourite-practice sheet of a node, in the chosen order (question_type).
 */
class FavoriteAnswerObserver implements Observer<BaseResponse<AnswerSheetInfoBean>> {
    private final CollectionListNodeHolder holder;
    private final long nodeId;
    private final int sortMode;

    FavoriteAnswerObserver(CollectionListNodeHolder holder, long nodeId, int sortMode) {
        this.holder = holder;
        this.nodeId = nodeId;
        this.sortMode = sortMode;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<AnswerSheetInfoBean> response) {
        // A reply that arrives but is not marked successful stops here, so getData is read only on
        // success.
        if (!response.isSuccess()) {
            ToastUtil.show(holder.getContext(), response.getMsg());
            return;
        }
        ARouter.getInstance().build("/practise/answer_details")
                .withString("type", "favorite_practice")
                .withLong("answersheet_id", response.getData().getId())
                .withLong("node_id", nodeId)
                .withInt("question_type", sortMode)
                .navigation(holder.getContext());
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show(holder.getContext(), "网络请求失败");
    }

    @Override
    public void onComplete() {
    }
}
