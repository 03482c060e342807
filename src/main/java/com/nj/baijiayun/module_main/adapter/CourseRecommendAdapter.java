/*
 * Shows HomeAdBean.ChooseBean entries as course cards with a cover, a title and a teacher name. It
 * has the same shape as the book card adapter: the base adapter supplies the context and the
 * inflater, the holder finds its views once when a card is inflated, and bindItem copies the
 * entry's fields into them.
 */
package com.nj.baijiayun.module_main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_common.adapter.CommonRecyclerAdapter;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.HomeAdBean;

public class CourseRecommendAdapter extends CommonRecyclerAdapter<HomeAdBean.ChooseBean, CourseRecommendAdapter.CourseRecommendViewHolder> {

    public CourseRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(CourseRecommendAdapter.CourseRecommendViewHolder holder, HomeAdBean.ChooseBean item, int position) {
        // A null entry leaves the card's previous content in place.
        if (item==null){
            return;
        }
        holder.title.setText(item.getTitle());
        holder.teacher.setText(item.getTeacher_name());
        // The cover comes from getCourse_cover and is drawn with a corner radius of 10 passed to
        // the image loader.
        ImageLoader.with(context).load(item.getCourse_cover()).roundCorner(10).into(holder.cover);
    }

    @Override
    protected CourseRecommendViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new CourseRecommendViewHolder(inflater.inflate(R.layout.course_recommend_item_dialog, parent, false));
    }

    static class CourseRecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView teacher;
        public CourseRecommendViewHolder(View itemView) {
            super(itemView);
            // The cover view uses the book_iv id, the same id the book card layout uses.
            cover=itemView.findViewById(R.id.book_iv);
            title=itemView.findViewById(R.id.tittle_tv);
            teacher=itemView.findViewById(R.id.teacher_tv);
        }
    }
}
