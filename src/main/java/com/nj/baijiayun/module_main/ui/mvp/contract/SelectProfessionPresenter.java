package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;

/**
 * Loads and sends what the SelectProfession screen needs.
 */
public class SelectProfessionPresenter extends PractiseBasePresenter<SelectProfessionView> {
}
