/*
 * Lists plain strings, highlighting the current search keyword inside each one in a fixed colour.
 * setKeyword stores the keyword, and every bind passes it with the item to
 * SpanHelper.highlightKeyword.
 */
package com.nj.baijiayun.module_course.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.helper.SpanHelper;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

public class CourseSearchAdapter extends BaseRecyclerAdapter<String> {

    private int highlightColor;

    private String keyword;

    public CourseSearchAdapter(Context context) {
        super(context);
        highlightColor = ContextCompat.getColor(context, R.color.common_646464);
    }

    /**
     * Only rows bound after this call use the new keyword; it triggers no refresh, so the caller
     * must notify the adapter.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.course_item_course_search;
    }

    @Override
    protected void bindViewAndData(BaseViewHolder holder, String item, int position) {
        // Rebuilt on every bind from the item and the keyword stored at that moment.
        holder.setText(R.id.textview, SpanHelper.highlightKeyword(highlightColor, item, keyword));
    }
}
