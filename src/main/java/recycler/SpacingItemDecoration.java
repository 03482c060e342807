/*
 * Computes item offsets for a RecyclerView according to a configured layout type. Linear lists get
 * spacing after each item and optional edges, while grid and staggered layouts split the spacing
 * evenly across columns. Settings are made through chained setters after create(), and
 * getItemOffsets dispatches to the linear or span routine on each layout pass. A header count
 * shifts adapter positions so that leading header rows get no offsets.
 */
package recycler;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 一个最简单的item分界线
 * 通过{@link #create()}方法创建，
 * 适用{@link LinearLayoutManager}、{@link StaggeredGridLayoutManager} 和{@link GridLayoutManager}
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * 布局类型限定 线性, 网格 ,瀑布流
     */
    @IntDef(value = {TYPE_LINEAR, TYPE_GRID, TYPE_STAGGERED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutType {
        int type() default TYPE_LINEAR;
    }

    public static final int TYPE_LINEAR = 0;

    public static final int TYPE_GRID = 1;

    public static final int TYPE_STAGGERED = 2;

    public int spacing;//边距
    public int spanCount;//瀑布列数 或网格列数
    public boolean includeEdge = true;//是否包含边缘

    /**
     * Defaults to TYPE_LINEAR because it is an unset int; a value other than the three constants
     * makes getItemOffsets set no offsets.
     */
    public int layoutType;

    public boolean includeTop = true;


    /**
     * Pixel gaps read only by getGridOffsets; unlike spacing they have no dp setter and are
     * assigned directly.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * 使用RecyclerView的 Adapter可能会添加头部布局
     * 这样使用分割线时他会作为一个item参与计算
     * 这就造成分割线的适配失败，（所以设置一个个数进行忽略）
     */
    public int headerCount;

    /**
     * Uses the system display metrics and truncates, so at density 1.5 a value of 5 dp gives 7.5
     * and then 7 pixels.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public final void getGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int total = manager.getItemCount();//获取item的总数
        // remainCount is the size of a partial last row. With 10 items and 3 spans it is 1, so
        // only position 9 counts as last; with 9 items, positions 6 to 8 do.
        int remainCount = total % manager.getSpanCount();//total % spanCount
        int childPosition = parent.getChildAdapterPosition(view);
        if (manager.getOrientation() == GridLayoutManager.VERTICAL) {
            if (remainCount == 0 && childPosition > total - manager.getSpanCount() - 1) {
                outRect.bottom = verticalSpacing;
            } else if (remainCount != 0 && childPosition > total - remainCount - 1) {
                outRect.bottom = verticalSpacing;
            }
            if ((childPosition + 1 - headerCount) % manager.getSpanCount() == 0) {
            }
            // In vertical orientation every item gets the full vertical gap on top and half the
            // horizontal gap on each side, so neighbours end up one full gap apart.
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing / 2;
        } else {
            if (remainCount == 0 && childPosition > total - manager.getSpanCount() - 1) {
                outRect.right = horizontalSpacing;
            } else if (remainCount != 0 && childPosition > total - remainCount - 1) {
                outRect.right = horizontalSpacing;
            }
            // In horizontal orientation, positions where position plus one is a multiple of the
            // span count (2, 5, 8 with 3 spans) also get a bottom gap.
            if ((childPosition + 1) % manager.getSpanCount() == 0) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }


    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For grid and staggered types, spanCount is reread from the layout manager on every call,
        // replacing any value from setSpanCount. Each cast throws ClassCastException if the
        // manager is of another kind.
        switch (layoutType) {
            case TYPE_LINEAR:
                getLinearOffsets(outRect, view, parent, state);
                break;
            case TYPE_GRID://网格模式
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                getSpanOffsets(outRect, view, parent, state);
                break;
            case TYPE_STAGGERED:
                spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
                getSpanOffsets(outRect, view, parent, state);
                break;
        }
    }

    public final void getLinearOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            //实际的位置，减去头部占用的item个数，才能是真实的position
            int actualPos = parent.getChildAdapterPosition(view) - headerCount;
            //头部布局不设置间距
            if (headerCount != 0 && actualPos < 0) {
                return;
            }
            outRect.left = 0;
            outRect.right = 0;
            // The last item is found by layout position against the manager's item count and gets
            // bottom spacing only with includeEdge. Every other item gets spacing below it, giving
            // exactly one gap between neighbours.
            if (parent.getChildLayoutPosition(view) == layoutManager.getItemCount() - 1) {
                //最后一行，
                if (includeEdge) {
                    //包含边缘
                    outRect.bottom = spacing;
                } else {
                    outRect.bottom = 0;
                }
            } else {
                outRect.bottom = spacing;
            }


            // Top spacing appears only above the first real item and needs both includeEdge and
            // includeTop.
            if (actualPos == 0) {
                //第一
                if (includeEdge && includeTop) {
                    outRect.top = spacing;
                } else {
                    outRect.top = 0;
                }
            } else {
                outRect.top = 0;
            }
        } else {
            outRect.top = 0;
            outRect.bottom = 0;
            // Horizontal lists mirror the vertical rules with right and left, but use layout
            // positions with no header adjustment.
            if (parent.getChildLayoutPosition(view) == layoutManager.getItemCount() - 1) {
                //最后一行，
                if (includeEdge) {
                    //包含边缘
                    outRect.right = spacing;
                } else {
                    outRect.right = 0;
                }
            } else {
                outRect.right = spacing;
            }

            if (parent.getChildLayoutPosition(view) == 0) {
                //第一
                if (includeEdge && includeTop) {
                    outRect.left = spacing;
                } else {
                    outRect.left = 0;
                }
            } else {
                outRect.left = 0;
            }
        }
    }

    /**
     * 限定{@link StaggeredGridLayoutManager}和{@link GridLayoutManager}使用
     */
    public final void getSpanOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Header rows return early. The column comes from actualPos alone, so items are taken to
        // fill columns in order, one cell each.
        int pos = parent.getChildAdapterPosition(view);
        //要减去头部位置
        int actualPos = pos - headerCount;
        // Returns early for every header position.
        if (headerCount != 0 && actualPos < 0) {
            return; //忽略顶部头布局
        }
        int column = actualPos % spanCount;
        // With spacing 30 and 3 spans, columns 0, 1 and 2 get left/right offsets of 30/10, 20/20
        // and 10/30, so every gap between neighbours and at both sides is 30. The first row gets
        // top spacing and every item gets bottom spacing.
        if (includeEdge) {
            //左间距
            outRect.left = spacing - column * spacing / spanCount;
            //右间距
            outRect.right = (column + 1) * spacing / spanCount;
            //第一行绘制上部边框
            if (actualPos < spanCount) {
                outRect.top = spacing;
            }
            //下部边框的绘制不需要判断
            outRect.bottom = spacing;
        } else {
            //左间距
            outRect.left = column * spacing / spanCount;
            //右间距
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            //第一行不绘制上部边框
            if (actualPos >= spanCount) {
                // Without edges the same case gives 0/20, 10/10 and 20/0, keeping 30 between
                // columns and none at the sides; only rows after the first get a top gap.
                outRect.top = spacing;
            }
        }
    }

    public SpacingItemDecoration() {

    }

    public static SpacingItemDecoration create() {
        return new SpacingItemDecoration();
    }

    /**
     * 设置数据头个数
     */
    public SpacingItemDecoration setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    /**
     * 是否绘制边缘分界线，默认true
     */
    public SpacingItemDecoration setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    /**
     * 是否再顶部绘制分界线，默认true
     */
    public SpacingItemDecoration setIncludeTop(boolean includeTop) {
        this.includeTop = includeTop;
        return this;
    }

    public SpacingItemDecoration setLayoutType(@LayoutType int layoutType) {
        this.layoutType = layoutType;
        return this;
    }

    /**
     * 设置区别间距 以dip为单位，
     */
    public SpacingItemDecoration setSpacing(int aSpacing) {
        // The argument is in dp and is stored already converted to pixels at call time.
        this.spacing = dpToPx(aSpacing);
        return this;
    }


    /**
     * 一行的列数
     */
    public SpacingItemDecoration setSpanCount(int aSpanCount) {
        // getItemOffsets replaces this value with the layout manager's span count before it calls
        // getSpanOffsets.
        this.spanCount = aSpanCount;
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn, so the spacing shows only as empty gaps between items.
        super.onDraw(c, parent, state);
    }


}
