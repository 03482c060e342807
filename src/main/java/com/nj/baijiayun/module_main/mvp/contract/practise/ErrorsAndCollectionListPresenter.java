/*
 * Both lists share show: a null or empty list gives the empty state, anything else gives the
 * chapters. A failure shows the error state. Unlike the other loaders, no loading view is shown
 * first, so none is closed on success.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;

/**
 * Loads the wrongly answered or the favourite questions of the saved profession, by chapter and
 * node.
 */
public class ErrorsAndCollectionListPresenter extends PractiseBasePresenter<ErrorsAndCollectionListView> {
    public void getErrorsList() {
        request(api().getErrorsList(professionId()), data -> show(data), () -> mView.showErrorDataView());
    }

    public void getCollectionList() {
        request(api().getCollectionList(professionId()), data -> show(data), () -> mView.showErrorDataView());
    }

    private void show(java.util.List<?> chapters) {
        if (chapters == null || chapters.isEmpty()) {
            mView.showNoDataView();
        } else {
            mView.showContentView();
            mView.showChapters(chapters);
        }
    }
}
