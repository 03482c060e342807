/*
 * Binds a BookBean into a book list row: the title, the tv_coupon and tv_assemble badges, the
 * cover image and the price. A tap anywhere on the row opens the book detail through NetworkGuard
 * for the model bound at the time of the click.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.BookBean;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.module_public.widget.PriceTextView;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class BookHolder extends BaseRecyclerHolder<BookBean> {
    public BookHolder(ViewGroup itemView) {
        super(itemView);
        // getClickModel is read inside the listener, so a recycled row opens the book it shows
        // now, not the one bound when the holder was built.
        getConvertView().setOnClickListener(v -> {
            NetworkGuard.openBookDetail(getClickModel().getId());
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_book;
    }

    @Override
    public void bindData(BookBean bookBean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, bookBean.getTitle());
        setVisible(R.id.tv_coupon, bookBean.hasCoupon());
        setVisible(R.id.tv_assemble, bookBean.hasAssemble());
        ImageLoader.with(getContext())
                .load(bookBean.getCover())
                .into((ImageView) getView(R.id.iv_cover));
        PriceTextView tv_price = getView(R.id.tv_price);
        // The numeric price is turned into text with String.valueOf before PriceTextView receives
        // it.
        tv_price.setDefaultPrice(String.valueOf(bookBean.getPrice()));
    }

    /**
     * Returns true; this holder's constructor sets its own click listener on the root view.
     */
    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
