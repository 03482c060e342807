/*
 * Holds its own copy of the emoji list and answers the fragment's paging questions. subscribe asks
 * the fragment to rebuild its pages, and destroy drops the reference to the fragment.
 */
package com.baijiayun.livebase.widgets.emoji;

import com.baijiayun.livebase.base.BasePresenter;
import com.baijiayun.livebase.models.LPExpressionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the emoji panel the room's emoji and splits them into pages.
 */
public class EmojiPresenter implements BasePresenter {

    private EmojiFragment view;
    private final List<LPExpressionModel> expressions;

    public EmojiPresenter(EmojiFragment view, List<LPExpressionModel> expressions) {
        this.view = view;
        // Because the list is copied, later changes to the caller's list do not reach the pages; a
        // null list becomes empty.
        this.expressions = expressions == null ? new ArrayList<>() : new ArrayList<>(expressions);
    }

    public int getPageCount(int pageSize) {
        if (pageSize <= 0) {
            return 0;
        }
        // Ceiling division: 50 items at 24 per page gives (50 + 23) / 24 = 3 pages.
        return (expressions.size() + pageSize - 1) / pageSize;
    }

    /**
     * The emoji of one page (the last one may be shorter).
     */
    public List<LPExpressionModel> getPage(int page, int pageSize) {
        // Both ends are clamped, so a page past the end gives an empty list. For example, page 2
        // of 50 items at 24 per page covers items 48 to 50.
        int from = Math.min(expressions.size(), page * pageSize);
        int to = Math.min(expressions.size(), from + pageSize);
        return expressions.subList(from, to);
    }

    @Override
    public void subscribe() {
        view.notifyDataChanged();
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
        view = null;
    }
}
