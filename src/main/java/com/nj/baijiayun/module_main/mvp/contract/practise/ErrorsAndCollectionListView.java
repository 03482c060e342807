package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;

import java.util.List;

/**
 * What the errors and the favourites tabs show for their presenter: the chapters with their nodes.
 */
public interface ErrorsAndCollectionListView extends BaseView {
    void showChapters(List<?> chapters);
}
