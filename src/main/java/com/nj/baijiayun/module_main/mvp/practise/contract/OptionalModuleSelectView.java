/*
 * Callbacks of the module-picking screen: the module list, a load failure, an error message, and
 * the new sheet to open.
 */
package com.nj.baijiayun.module_main.mvp.practise.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.OptionalModulePostBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModuleSelectItemBean;
import java.util.List;

/**
 * What the OptionalModuleSelect screen shows for its presenter.
 */
public interface OptionalModuleSelectView extends BaseView {
    /**
     * Receives the id of the sheet built from the chosen modules.
     */
    void goToAnswerSheet(Long answerSheetId);

    void loadError();

    void setShowView(List<OptionalModuleSelectItemBean> optionalModuleBeans);

    void showErrorToast(String msg);
}
