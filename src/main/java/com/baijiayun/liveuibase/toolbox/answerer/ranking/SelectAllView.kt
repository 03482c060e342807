/*
 * Draws a select-all box in one of three looks chosen by a status code. The code comes from the
 * selected_status attribute when the view is inflated from XML, or from setSelectStatus at
 * runtime. Each change swaps the background drawable.
 */
package com.baijiayun.liveuibase.toolbox.answerer.ranking

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.baijiayun.liveuibase.R

class SelectAllView : View {
    /**
     * 0 is unselected, 1 is partly selected and 2 is fully selected; other values draw as
     * unselected.
     */
    var selectedStatus = 0
        private set
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : this(context, attributeSet, defStyleAttr, 0)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attributeSet, defStyleAttr, defStyleRes) {
        init(context, attributeSet)
    }

    /**
     * Without attributes the status stays 0; the typed array is recycled after it is read.
     */
    private fun init(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.SelectAllView)
            selectedStatus = array.getInt(R.styleable.SelectAllView_selected_status, 0)
            array.recycle()
        }
        updateBackground()
    }

    private fun updateBackground() {
        background = when (selectedStatus) {
            0 -> ContextCompat.getDrawable(context, R.drawable.base_answer_ranking_unselected)
            1 -> ContextCompat.getDrawable(context, R.drawable.base_answer_ranking_part_selected)
            2 -> ContextCompat.getDrawable(context, R.drawable.base_answer_ranking_selected)
            else -> ContextCompat.getDrawable(context, R.drawable.base_answer_ranking_unselected)
        }

    }

    /**
     * Setting a status redraws the background right away; no listener is notified.
     */
    fun setSelectStatus(selectedStatus: Int) {
        this.selectedStatus = selectedStatus
        updateBackground()
    }
}
