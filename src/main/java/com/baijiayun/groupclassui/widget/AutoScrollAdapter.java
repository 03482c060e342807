/*
 * Drives a list view that shows a looping column of names and spins it, in eased pixel steps,
 * until a chosen name rests in the middle row. initListView builds the adapter and installs it as
 * the list's adapter, scroll listener and touch listener. initValues then supplies the names,
 * which repeat across a virtual range of Integer.MAX_VALUE rows. updateSelect works out the pixel
 * distance and calls startScrollStep, which reschedules itself every 10 ms, corrects rounding
 * through checkCalcDeviation and finally reports onStateIdle. Meanwhile onScroll restyles each
 * visible row so its text grows and changes colour as it nears the middle row.
 */
package com.baijiayun.groupclassui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;

import androidx.annotation.ColorInt;

import java.util.List;

public class AutoScrollAdapter extends BaseAdapter implements AbsListView.OnScrollListener, View.OnTouchListener {

    /**
     * Lower bound on rows per spin: updateSelect always moves more than this many rows.
     */
    private static final int MIN_SCROLL_NUM = 30;

    private List<String> dataList;
    private Context context;
    /**
     * Rows that fit in the visible height; itemHeight is that height divided by this, e.g. 250 px
     * / 5 = 50 px.
     */
    private int maxNum = 5;

    private int nowFirstPosition;
    /**
     * -1 when no spin is pending; otherwise the virtual position the spin ends on.
     */
    private int targetFirstPosition = -1;
    /**
     * Pixels still to scroll, signed by direction; while it is nonzero, updateSelect ignores new
     * requests.
     */
    private double remainLength = 0;
    private int itemHeight;
    private int listViewPaddingTop;
    private int listViewVisibleHeight;

    @ColorInt
    private int normalTextColor;
    @ColorInt
    private int selectTextColor;
    private float normalTextSize;
    private float selectTextSize;

    public interface OnAutoScrollListener {
        void onStateIdle();
    }

    private OnAutoScrollListener onAutoScrollListener;

    public void setOnAutoScrollListener(OnAutoScrollListener onAutoScrollListener) {
        this.onAutoScrollListener = onAutoScrollListener;
    }

    /**
     * 构造方法初始化
     *
     * @param context
     */
    private AutoScrollAdapter(Context context) {
        this.context = context;
    }

    /**
     * ListView初始化工作
     *
     * @param view
     * @param context
     */
    @SuppressLint("ClickableViewAccessibility")
    public static AutoScrollAdapter initListView(AbsListView view, Context context) {
        AutoScrollAdapter autoScrollAdapter = new AutoScrollAdapter(context);
        view.setOnTouchListener(autoScrollAdapter);
        view.setOnScrollListener(autoScrollAdapter);
        view.setAdapter(autoScrollAdapter);

        //List的paddingTop
        autoScrollAdapter.listViewPaddingTop = view.getPaddingTop();

        //ListView可视高度
        int height = view.getLayoutParams().height - view.getPaddingTop() - view.getPaddingBottom();
        // The visible height is taken from the layout params height, not the measured height, so
        // the list needs an exact pixel height set there.
        autoScrollAdapter.initParams(height);

        // Starting in the middle of the virtual range leaves room to scroll a long way in either
        // direction.
        autoScrollAdapter.nowFirstPosition = Integer.MAX_VALUE / 2;
        view.setSelection(autoScrollAdapter.nowFirstPosition);

        autoScrollAdapter.listView = view;
        autoScrollAdapter.normalTextSize = context.getResources().getDimensionPixelSize(R.dimen.bjysc_random_select_normal_text_size);
        autoScrollAdapter.selectTextSize = context.getResources().getDimensionPixelSize(R.dimen.bjysc_random_select_select_text_size);
        return autoScrollAdapter;
    }

    /**
     * 初始化内部step计算参数
     *
     * @param viewHeight
     */
    private void initParams(int viewHeight) {
        listViewVisibleHeight = viewHeight;
        itemHeight = viewHeight / maxNum;
    }

    /**
     * 滚动逻辑处理
     */
    private AbsListView listView;
    /**
     * When true, startScrollStep moves one pixel per tick to close the small gap that
     * checkCalcDeviation found.
     */
    private boolean isMakeUpDeviation = false;

    private void startScrollStep() {
        // Eased step: 1/20 of what remains, capped at half a row and rounded up. With itemHeight
        // 40 and 1312 px left, steps are 20 px until under 400 px remain, then they shrink, e.g.
        // 300 px gives 15.
        int scrollStep = isMakeUpDeviation
                ? 1 : (int) Math.ceil(Math.min(Math.abs(remainLength) / 20, itemHeight / 2d));
        scrollStep *= remainLength > 0 ? 1 : -1;

        listView.scrollListBy(scrollStep);
        remainLength -= scrollStep;

        // Each step is posted 10 ms later. Once at most one pixel remains, the real row offset is
        // measured, and only when it is zero does the list snap to targetFirstPosition, clear it
        // and notify the listener.
        listView.postDelayed(() -> {
            if (Math.abs(remainLength) > 1) {
                startScrollStep();
            } else {
                if (checkCalcDeviation()) {
                    startScrollStep();
                } else {
                    listView.setSelection(targetFirstPosition);
                    targetFirstPosition = -1;
                    if (onAutoScrollListener != null) {
                        onAutoScrollListener.onStateIdle();
                    }
                }
            }
        }, 10);
    }

    /**
     * 检测步长取整误差
     *
     * @return 是否需要补齐误差
     */
    private boolean checkCalcDeviation() {
        boolean ret = false;
        // Needs a laid-out first child; otherwise remainLength and the flag keep their values and
        // false is returned.
        if (listView != null && listView.getChildAt(0) != null) {
            double min;
            //大于滚动完成位置
            if (listView.getFirstVisiblePosition() > targetFirstPosition) {
                min = listView.getTop() <= listView.getChildAt(0).getTop() ? itemHeight
                        : (listView.getChildAt(0).getTop() - listView.getTop());

            } else if (listView.getFirstVisiblePosition() == targetFirstPosition) {
                //依然等于目标
                min = listView.getTop() <= listView.getChildAt(0).getTop() ? 0
                        : (listView.getChildAt(0).getTop() - listView.getTop());
            } else {
                //小于目标位置
                min = itemHeight - (listView.getTop() - listView.getChildAt(0).getTop());
            }

            // The measured gap becomes the new distance; a nonzero gap switches startScrollStep to
            // one-pixel steps, while a zero gap ends the spin.
            remainLength = min;
            ret = remainLength != 0;
            isMakeUpDeviation = ret;
        }
        return ret;
    }

    @Override
    public int getCount() {
        // The virtual count makes the list appear endless; positions wrap onto dataList by modulo,
        // so dataList must be set and non-empty before the list renders.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position % dataList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bjysc_auto_scroll_item, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.bjysc_auto_scroll_item_name);
            convertView.setTag(holder);
            // The row's text is sized to itemHeight so that maxNum rows fill the visible height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvName.getLayoutParams();
            layoutParams.height = itemHeight;
            holder.tvName.setLayoutParams(layoutParams);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(dataList.get(position % dataList.size()));
        // Recycled rows may still carry the highlighted style, so each one is reset to normal;
        // onScroll then applies the highlight.
        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        holder.tvName.setTextColor(normalTextColor);

        return convertView;
    }

    public static class ViewHolder {
        TextView tvName;
    }

    /**
     * 初始化数据
     *
     * @param dataList
     */
    public void initValues(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getChildAt(0) == null) {
            return;
        }
        int positionTop = 0;
        int top = view.getTop();

        // Top of the middle slot is the padding plus maxNum/2 rows, e.g. 5 rows of 40 px with no
        // padding put it 80 px below the list top.
        int deviation = listViewPaddingTop + maxNum / 2 * itemHeight;
        int listViewMid = top + deviation;

        double ratio;
        for (int i = 0; i < visibleItemCount; i++) {
            View child = view.getChildAt(i);
            if (child == null) {
                return;
            }

            double childTop = child.getTop();
            // Ratio is 1 when the row top sits on the middle slot and falls linearly to 0 a full
            // row away. With itemHeight 40 and a 10 px gap it is 0.75, giving the normal size plus
            // three quarters of the size difference.
            ratio = (itemHeight - Math.min(Math.abs(childTop - listViewMid), itemHeight)) / itemHeight;
            if (ratio < 0.5) {
                positionTop = firstVisibleItem;
            }
            double minus = ((selectTextSize - normalTextSize) * ratio);
            double textSize = normalTextSize + minus;

            Object tag = child.getTag();
            if (tag instanceof AutoScrollAdapter.ViewHolder) {
                AutoScrollAdapter.ViewHolder viewHolder = (AutoScrollAdapter.ViewHolder) tag;
                viewHolder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                // Colour flips at half a row from the middle, while size changes gradually.
                viewHolder.tvName.setTextColor(ratio < 0.5 ? normalTextColor : selectTextColor);
                // A changed positionTop is stored in nowFirstPosition, which updateSelect later
                // reads as the starting row, and the text is laid out again.
                if (positionTop != nowFirstPosition) {
                    nowFirstPosition = positionTop;
                    viewHolder.tvName.requestLayout();
                }
            }
        }
    }

    /**
     * 设置最大滚动
     *
     * @param maxNum
     */
    public void setMaxNum(int maxNum) {
        // itemHeight is recomputed from the stored visible height; listView must already be set by
        // initListView.
        this.maxNum = maxNum;
        initParams(listViewVisibleHeight);
        listView.setSelection(nowFirstPosition);
    }

    /**
     * 设置字体颜色
     *
     * @param normalColor
     * @param selectColor
     */
    public void setTextColor(@ColorInt int normalColor, @ColorInt int selectColor) {
        this.normalTextColor = normalColor;
        this.selectTextColor = selectColor;
    }

    /**
     * 点名时更新滚动位置
     *
     * @param selectIndex
     */
    public void updateSelect(int selectIndex) {
        if (remainLength != 0) {
            return;
        }

        //计算距离中间位置的相对偏移量
        int offset = (selectIndex -  maxNum / 2 - (nowFirstPosition % dataList.size()) + dataList.size()) % dataList.size();
        //需要回归的轮次
        int outRound = (MIN_SCROLL_NUM - offset) / dataList.size() + 1;

        // The target adds those 32 rows, and the distance is rows times (itemHeight + 1) pixels,
        // e.g. 32 × 41 = 1312 with itemHeight 40.
        targetFirstPosition = nowFirstPosition + outRound * dataList.size() + offset;
        //计算剩余距离
        remainLength = (outRound * dataList.size() + offset) * (itemHeight + 1);

        startScrollStep();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming move events stops the user from dragging the list, so only updateSelect
        // scrolls it.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
