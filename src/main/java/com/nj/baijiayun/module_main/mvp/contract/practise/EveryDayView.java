/*
 * Callbacks of the daily practice screen; the position given with a module request comes back in
 * showModuleDialog and goToAnswerDetails, so the screen knows which card it belongs to.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.DailyPractiseDetailsBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseModuleBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;

/**
 * What the EveryDay screen shows for its presenter.
 */
public interface EveryDayView extends BaseView {
    void setDataView(DailyPractiseDetailsBean bean);

    void showModuleDialog(PractiseModuleBean data, int pos);

    /**
     * Used when the module data or its config is null.
     */
    void showNoDataDialog();

    void goToAnswerDetails(String practiseType, long sheetId, int position);

    void showShareDialog(PractiseShareBean shareBean);
}
