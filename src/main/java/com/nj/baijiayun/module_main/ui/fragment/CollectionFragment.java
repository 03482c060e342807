package com.nj.baijiayun.module_main.ui.fragment;

/**
 * The favourites tab of ErrorsAndCollectionActivity: the favourite questions by chapter and node,
 * shown like the errors.
 */
public class CollectionFragment extends ErrorsFragment {
    @Override
    protected void load() {
        mPresenter.getCollectionList();
    }
}
