package com.nj.baijiayun.refresh.recycleview;

import recycler.SpacingItemDecoration;

/**
 * The list spacing of the refresh library: the spacing decoration of the recycler package under the
 * name and setter names that the holders use. It only adds offsets and draws no divider.
 */
public class SpaceItemDecoration extends SpacingItemDecoration {

    public static SpaceItemDecoration create() {
        return new SpaceItemDecoration();
    }

    /** The space between items, in dp. */
    public SpaceItemDecoration setSpace(int dp) {
        setSpacing(dp);
        return this;
    }

    public SpaceItemDecoration setShowDivider(boolean show) {
        return this;
    }
}
