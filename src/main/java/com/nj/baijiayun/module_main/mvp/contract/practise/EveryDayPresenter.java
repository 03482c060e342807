package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.DailyPractiseDetailsBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseModuleBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and sends what the EveryDay screen needs.
 */
public class EveryDayPresenter extends PractiseBasePresenter<EveryDayView> {
    public void getDailyPractiseDetails(int professionId) {
        mView.showLoadView();
        request(api().getDailyPractiseDetails(professionId), data -> {
            mView.showContentView();
            mView.setDataView(data);
        }, () -> mView.showErrorDataView());
    }

    /** The module's card; a module with no questions yet asks the user to practise the banks first. */
    public void getPractiseModule(String type, int position) {
        request(api().getPractiseModule(professionId(), type), data -> {
            if (data == null || data.getConfig() == null) {
                mView.closeLoadV();
                mView.showNoDataDialog();
            } else {
                mView.showModuleDialog(data, position);
            }
        });
    }

    /** Opens a new answer sheet of the module's type and goes to answer it. */
    public void createAnswerSheet(String type, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("profession_id", professionId());
        params.put("type", type);
        request(api().requestAnswerSheet(params), data -> mView.goToAnswerDetails(type, data.getId(), position));
    }

    public void getShareInfo(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("profession_id", professionId());
        params.put("type", type);
        request(api().getShareInfo(params), data -> mView.showShareDialog(data));
    }
}
