package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;

import java.util.List;

/**
 * What a ranking tab shows for its presenter: the user's own row first, then the ranking.
 */
public interface RankingView extends BaseView {
    void showRanks(List<?> ranks);
}
