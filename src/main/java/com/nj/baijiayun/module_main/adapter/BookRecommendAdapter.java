/*
 * Shows a list of HomeAdBean.ChooseBean entries as book cards, each with a cover image, a name
 * line and an author line. The base CommonRecyclerAdapter supplies the context and the inflater.
 * onCreateDefaultViewHolder inflates one card and looks up its three views once, and bindItem
 * fills those views for each position.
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

public class BookRecommendAdapter extends CommonRecyclerAdapter<HomeAdBean.ChooseBean, BookRecommendAdapter.BookRecommendViewHolder> {

    public BookRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BookRecommendViewHolder holder, HomeAdBean.ChooseBean item, int position) {
        // A null entry is skipped, so a recycled card keeps the text and image it showed before.
        if (item==null){
            return;
        }
        holder.description.setText(item.getName());
        holder.author.setText(item.getAuthor());
        // The cover is loaded from getImg as it is, without the corner rounding the course cards
        // use.
        ImageLoader.with(context).load(item.getImg()).into(holder.cover);
    }

    @Override
    protected BookRecommendViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BookRecommendViewHolder(inflater.inflate(R.layout.book_recommend_item_dialog, parent, false));
    }

    /**
     * Holds the three views looked up at inflation, so bindItem does not search the layout on each
     * bind.
     */
    static class BookRecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView description;
        TextView author;
        public BookRecommendViewHolder(View itemView) {
            super(itemView);
            cover=itemView.findViewById(R.id.book_iv);
            description=itemView.findViewById(R.id.book_description_tv);
            author=itemView.findViewById(R.id.auther_tv);
        }
    }
}
