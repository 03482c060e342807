/*
 * Handles the two buttons of a daily-practice module card. Start closes the card and either opens
 * module selection for the optional test or asks a new EveryDayPresenter, bound to the activity as
 * its view, to create a sheet for the type and list position. Analysis opens the review of the
 * module's last sheet.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_main.bean.EveryDayPractiseItemBean;
import com.nj.baijiayun.module_main.mvp.contract.practise.EveryDayPresenter;
import com.nj.baijiayun.module_main.practise.bean.PractiseModuleBean;
import com.nj.baijiayun.module_main.widget.dialog.EveryDayPractiseModuleDialog;

/**
 * The module card of the daily practice: starting opens a new sheet of the module (the optional
 * test first lets the user choose its scope); the analysis icon reviews the last sheet.
 */
class ModuleDialogListener implements EveryDayPractiseModuleDialog.PractiseListener {
    private final PractiseEveryDayActivity activity;
    private final EveryDayPractiseItemBean item;
    private final int position;
    private final PractiseModuleBean module;

    ModuleDialogListener(PractiseEveryDayActivity activity, EveryDayPractiseItemBean item, int position, PractiseModuleBean module) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.module = module;
    }

    @Override
    public void onStartClick(Dialog dialog) {
        dialog.dismiss();
        if ("optional_test".equals(item.getType())) {
            Intent intent = new Intent(activity, OptionalModuleSelectActivity.class);
            intent.putExtra("type", item.getType());
            // The answer time is multiplied by 60, so 30 is passed as 1800.
            intent.putExtra("answer_times", item.getAnswer_times() * 60);
            activity.startActivity(intent);
            // Returning here keeps the optional test from also creating a sheet directly.
            return;
        }
        activity.showLoadV();
        // A fresh presenter is bound to the activity, so the sheet reply lands on the activity as
        // its view.
        EveryDayPresenter presenter = new EveryDayPresenter();
        presenter.attachView(activity);
        presenter.createAnswerSheet(item.getType(), position);
    }

    @Override
    public void onAnalysisClick(Dialog dialog) {
        dialog.dismiss();
        // Relies on the module having a last sheet, whose id selects the review.
        ARouter.getInstance().build("/practise/analysis")
                .withString("type", item.getType())
                .withLong("answer_sheet_id", module.getLast_answer_sheet().getId())
                .navigation(activity);
    }
}
