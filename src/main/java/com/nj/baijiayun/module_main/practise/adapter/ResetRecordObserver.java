/*
 * Handles the reply to resetting a chapter's error statistics. It first closes the dialog if one
 * was given. On success it posts true on the reset_error_record_distribution LiveDataBus channel
 * so the distribution screen reloads; a failed response shows the server's message.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.app.Dialog;

import com.google.gson.JsonElement;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * After a chapter's error statistics are reset, the distribution screen reloads.
 */
class ResetRecordObserver implements Observer<BaseResponse<JsonElement>> {
    private final ErrorRecordDistributionHolder holder;
    private final Dialog dialog;

    ResetRecordObserver(ErrorRecordDistributionHolder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<JsonElement> response) {
        // The dialog may be null, when the reset was started without a dialog to close.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (response.isSuccess()) {
            LiveDataBus.get().with("reset_error_record_distribution").postValue(true);
        } else {
            ToastUtil.show(holder.getContext(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only onNext closes the dialog, so after a transport error a given dialog stays open
        // under the toast.
        ToastUtil.show(holder.getContext(), "网络请求失败");
    }

    @Override
    public void onComplete() {
    }
}
