/*
 * Loads the module list for the saved profession and a type, then sends the user's picks to create
 * a sheet the view opens.
 */
package com.nj.baijiayun.module_main.mvp.practise.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.AnswerDetailsPresenter;
import com.nj.baijiayun.module_main.practise.bean.OptionalModulePostBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModuleSelectItemBean;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and sends what the OptionalModuleSelect screen needs.
 */
public class OptionalModuleSelectPresenter extends PractiseBasePresenter<OptionalModuleSelectView> {
    public void getModuleList(String type) {
        mView.showLoadView();
        request(api().getModuleList(professionId(), type), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.loadError());
    }

    public void submitModules(String type, OptionalModulePostBean modules) {
        // The sheet is keyed by profession_id and type in the parameters, while the chosen modules
        // travel as the JSON body made by AnswerDetailsPresenter.json.
        Map<String, Object> params = new HashMap<>();
        params.put("profession_id", professionId());
        params.put("type", type);
        request(api().createOptionalAnswerSheet(params, AnswerDetailsPresenter.json(modules)), data -> mView.goToAnswerSheet(data.getId()));
    }
}
