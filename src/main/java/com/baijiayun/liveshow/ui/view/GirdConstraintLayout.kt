/*
 * Arranges a list of strings as equal-sized TextView items in a ConstraintLayout grid, chaining
 * each item's constraints to items added before it. Item size, spacing, column count and row
 * alignment come from XML attributes in init and can be changed through the chainable setters. No
 * items are shown until setData supplies a list and build runs resetLayout, which removes all
 * children and recreates them in list order. Child index therefore equals list position, which the
 * single-selection click handling and enableItem rely on.
 */
package com.baijiayun.liveshow.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveshow.ui.R

/**
 * Description: constraintlayout 仿 grid   item width height  相同
 */
class GirdConstraintLayout : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    enum class RowGravity {
        LEFT,
        RIGHT,
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Index of the selected item, or -1 for none; it is kept across rebuilds so generateTextView
     * can mark that item again.
     */
    private var selectedPosition = -1
    private var actionListener: ((Int) -> Unit)? = null
    private var itemContentList: List<String>? = null
    private var itemBg: DrawableBuilder? = null
    private var itemContentColor: ColorStateList? = null
    private var column = 3
    private var rowGravity = RowGravity.LEFT //默认左对齐
    private var columnInterval = 20.dp             //item 列间隔
    private var rowInterval = 20.dp                //item 行间隔
    private var itemTextSize = 12.dp
    private var itemWidth = 80.dp
    private var itemHeight = 28.dp

    /**
     * Child positions must match list positions because the click handler finds the previous and
     * current items by index with getChildAt.
     */
    private fun generateTextView(position: Int) = TextView(context).apply {
        this.id = View.generateViewId()
        this.gravity = Gravity.CENTER
        itemContentColor?.let {
            this.setTextColor(it)
        }
        itemBg?.let {
            background = it.build()
        }
        // itemTextSize is a pixel dimension from init or the dp default, so the unit must be
        // COMPLEX_UNIT_PX.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
        this.text = itemContentList?.get(position)
        if (selectedPosition == position) {
            this.isSelected = true
        }
        setOnClickListener {
            // Clicking the item that is already selected does nothing, so the listener fires only
            // when the selection changes.
            if (selectedPosition != position) {
                //移除上一次选择item选中状态与此 item 的选中
                if (selectedPosition != -1) {
                    getChildAt(selectedPosition)?.isSelected = false
                }
                getChildAt(position).isSelected = true
                selectedPosition = position
                actionListener?.invoke(position)
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typeArr = context.obtainStyledAttributes(attrs, R.styleable.GirdConstraintLayout)
        itemWidth = typeArr.getDimension(R.styleable.GirdConstraintLayout_item_width, 80.dp.toFloat()).toInt()
        itemHeight = typeArr.getDimension(R.styleable.GirdConstraintLayout_item_height, 28.dp.toFloat()).toInt()
        itemTextSize = typeArr.getDimension(R.styleable.GirdConstraintLayout_item_text_size, 12.dp.toFloat()).toInt()
        itemContentColor = ThemeDataUtil.getColorCheckWhite2MainText(context)
        column = typeArr.getInt(R.styleable.GirdConstraintLayout_column, 3)
        columnInterval = typeArr.getDimension(R.styleable.GirdConstraintLayout_column_margin, 20.dp.toFloat()).toInt()
        rowInterval = typeArr.getDimension(R.styleable.GirdConstraintLayout_row_margin, 20.dp.toFloat()).toInt()
        // A value of 0, or no attribute at all, gives LEFT; any other value gives RIGHT.
        rowGravity = if (typeArr.getInt(R.styleable.GirdConstraintLayout_row_gravity, 0) == 0) RowGravity.LEFT else RowGravity.RIGHT
        typeArr.recycle()
        // At construction itemContentList is still null, so this call adds no views; the grid
        // appears only after setData and build.
        resetLayout()
    }

    //递归向左排列
    private fun recursionRowRightLayout(index: Int, minIndex: Int) {
        // Called with an index just left of a row's end item, so getChildAt(index + 1) already
        // exists; it walks leftward until it reaches the row's first index.
        if (index < minIndex) {
            return
        }
        val nextId = getChildAt(index + 1).id //下一个view id
        val view = getChildAt(index) //当前view
        (view.layoutParams as LayoutParams).apply {
            endToStart = nextId
            topToTop = nextId
            bottomToBottom = nextId
            marginEnd = columnInterval
            // Reassigning the params makes the view pick up the changed constraints.
            view.layoutParams = this
        }
        recursionRowRightLayout(index - 1, minIndex)
    }

    private fun resetLayout() {
        this.itemContentList?.let { list ->
            removeAllViews()
            // Items are added in list order, and each layout helper reads the ids of children that
            // were added earlier.
            for (i in list.indices) {
                if (rowGravity == RowGravity.LEFT) {
                    rowLeftLayout(i)
                } else {
                    rowRightLayout(i, list.size)
                }
            }
            requestLayout()
        }
    }

    private fun rowLeftLayout(index: Int) {
        val layoutParams = LayoutParams(itemWidth, itemHeight)
        val textView = generateTextView(index)

        // With column 3, index 3 starts the second row and goes below child 0 with rowInterval
        // above it, while index 4 sits after child 3 with columnInterval before it.
        if (index % column == 0) { //判断是否是最左
            if (index == 0) {
                layoutParams.apply {
                    // 0 is the parent id here, so the first item is pinned to the parent's
                    // top-start corner.
                    topToTop = 0
                    startToStart = 0
                }
            } else {
                layoutParams.apply {
                    startToStart = 0
                    topToBottom = getChildAt(index - column).id
                    topMargin = rowInterval
                }
            }
        } else {
            layoutParams.apply {
                startToEnd = getChildAt(index - 1).id
                topToTop = getChildAt(index - 1).id
                bottomToBottom = getChildAt(index - 1).id
                marginStart = columnInterval
            }
        }
        textView.layoutParams = layoutParams
        addView(textView, layoutParams)
    }

    private fun rowRightLayout(index: Int, length: Int) {
        val layoutParams = LayoutParams(itemWidth, itemHeight)
        val textView = generateTextView(index)
        //向右排列
        //行尾判断 1.数量是否小于列数 2. 数量不小于列数 并且 为其行最后一个
        val isEnd = if (length < column) index == length - 1 else index == length - 1 || index % column == column - 1
        if (isEnd) {
            layoutParams.apply {
                if (index - column >= 0) {
                    var top = index - column
                    // For index 4 with column 3, (4 + 1) % 3 is 2, so top becomes 2, the end item
                    // of the row above, and this item's end lines up with it; a full row's end
                    // such as index 5 also gets 2.
                    if ((index + 1) % column != 0) { //判断是否是当前行最后一列 ,否
                        top = index - (index + 1) % column //取上一行最后一个
                    }
                    topToBottom = getChildAt(top).id
                    endToEnd = topToBottom
                    topMargin = rowInterval
                } else {
                    topToTop = 0    //位于第一行
                    endToEnd = 0
                }
            }
            textView.layoutParams = layoutParams
            addView(textView, layoutParams)
            //对其父parent 右对齐
            val end = index - (index % column)
            recursionRowRightLayout(index - 1, if (end >= 0) end else 0)
        } else {
            // Items before a row's end get only a size here; their constraints are set once that
            // row's end item has been added.
            textView.layoutParams = layoutParams
            addView(textView, layoutParams)
        }
    }

    fun enableAll(enable: Boolean) {
        (0 until childCount).forEach {
            enableItem(it, enable)
        }
    }

    fun enableItem(idx: Int, enable: Boolean) {
        // Expects idx to name an existing TextView child created by resetLayout.
        getChildAt(idx).apply {
            this as TextView
            isEnabled = enable
            if (enable) {
                this.setTextColor(itemContentColor)
            } else {
                // Disabled items switch to a fixed colour resource; enabling an item restores
                // itemContentColor.
                this.setTextColor(ContextCompat.getColor(this@GirdConstraintLayout.context, R.color.bjy_show_setting_button_disabled_color))
            }
        }
    }

    /**
     * 重置item 行列间隔
     */
    fun interval(row: Int, column: Int) = apply {
        // Takes the row spacing first; like the other setters, it only affects items created by
        // the next build.
        rowInterval = row
        columnInterval = column
    }

    fun itemBackground(selectDrawableBuilder: DrawableBuilder) = apply {
        itemBg = selectDrawableBuilder
    }

    fun itemContentColorStateList(selectColorStateList: ColorStateList) = apply {
        itemContentColor = selectColorStateList
    }

    /**
     * Unlike the other setters, this returns Unit, so it cannot be chained.
     */
    fun itemSize(itemWidth: Int, itemHeight: Int) {
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
    }

    fun rowGravity(rowGravity: RowGravity) = apply {
        this.rowGravity = rowGravity
    }

    fun setData(list: List<String>) = apply {
        itemContentList = list
    }

    fun setItemSelectedListener(action: ((Int) -> Unit)) {
        this.actionListener = action
    }

    fun build() {
        resetLayout()
    }

    fun initSelected(selectedPosition: Int) = apply {
        // Must be set before build to show, since the selected state is applied when items are
        // created; it does not invoke the listener.
        this.selectedPosition = selectedPosition
    }

}
