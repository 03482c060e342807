/*
 * Starts answer sheets and fetches share data for a result screen, handing each server reply to
 * PractiseResultView.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;
import java.util.Map;
import okhttp3.RequestBody;

/**
 * Loads and sends what the PractiseResult screen needs.
 */
public class PractiseResultPresenter extends PractiseBasePresenter<PractiseResultView> {
    public void createAnswerSheet(Map<String, Object> params) {
        // Both create methods pass only the new sheet's id to the same callback, so the view
        // cannot tell which of them ran.
        request(api().requestAnswerSheet(params), data -> mView.createAnswerSheetSuccess(data.getId()));
    }

    public void createOptionalAnswerSheet(Map<String, Object> params, RequestBody modules) {
        request(api().createOptionalAnswerSheet(params, modules), data -> mView.createAnswerSheetSuccess(data.getId()));
    }

    public void requestShareInfo(Map<String, Object> params) {
        request(api().getShareInfo(params), data -> mView.showShareDialog(data));
    }
}
