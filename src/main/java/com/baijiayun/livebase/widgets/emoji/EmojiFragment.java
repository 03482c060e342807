/*
 * Shows a list of emoji as pages of grids and hands a tapped emoji to a callback. The fragment is
 * the view side of a pair with EmojiPresenter: onViewCreated sizes the pager and calls
 * presenter.subscribe, which calls back notifyDataChanged, and that installs a new PageAdapter.
 * The adapter asks the presenter for the page count and for each page's slice of columns x rows
 * emoji, and EmojiAdapter loads each emoji picture with Glide. Columns, rows, item size and width
 * are read when pages are built, so changing them later takes effect only at the next
 * notifyDataChanged.
 */
package com.baijiayun.livebase.widgets.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.baijiayun.livebase.base.BaseView;
import com.baijiayun.livebase.databinding.BjyPbFragmentEmojiBinding;
import com.baijiayun.livebase.databinding.BjyPbItemEmojiBinding;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The emoji panel: pages of columns x rows emoji, a tap on one goes to the callback.
 */
public class EmojiFragment extends Fragment implements BaseView<EmojiPresenter> {

    public interface CallBack {
        void onEmojiSelected(LPExpressionModel model);
    }

    /**
     * Stays null until setPresenter is called, and is cleared again in onDestroy.
     */
    private EmojiPresenter presenter;
    private CallBack callBack;
    private BjyPbFragmentEmojiBinding binding;
    /**
     * The defaults give pages of 8 x 3 = 24 emoji.
     */
    private int columns = 8;
    private int rows = 3;
    /**
     * A value of zero or less here, and likewise in maxWidth and maxHeight, keeps the size given
     * by the layout.
     */
    private int itemSize;
    private int maxWidth;
    private int maxHeight;

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    @Override
    public void setPresenter(EmojiPresenter presenter) {
        this.presenter = presenter;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Changes the page size used by getCount and getPage; nothing is rebuilt until
     * notifyDataChanged.
     */
    public void setCount(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BjyPbFragmentEmojiBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // maxHeight is read only here, so setting it after the view exists has no effect until the
        // view is created again.
        if (maxHeight > 0) {
            ViewGroup.LayoutParams params = binding.fragmentEmojiContainerViewpager.getLayoutParams();
            params.height = maxHeight;
            binding.fragmentEmojiContainerViewpager.setLayoutParams(params);
        }
        // subscribe leads back to notifyDataChanged. The pager therefore gets an adapter only if a
        // presenter was set before this point.
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    /**
     * A fresh adapter rebuilds every page from the presenter's current data. Without a view the
     * call is ignored.
     */
    public void notifyDataChanged() {
        if (binding != null) {
            binding.fragmentEmojiContainerViewpager.setAdapter(new PageAdapter());
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed but kept, so a recreated view can subscribe again; only
        // onDestroy destroys it.
        super.onDestroyView();
        if (presenter != null) {
            presenter.unSubscribe();
        }
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    private int pageSize() {
        // Never below 1, so columns or rows of 0 never give the presenter a zero page size. With
        // the defaults this is 8 x 3 = 24.
        return Math.max(1, columns * rows);
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // For example, 50 emoji at 24 per page gives 3 pages, the last one holding 2.
            return presenter == null ? 0 : presenter.getPageCount(pageSize());
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GridView grid = new GridView(container.getContext());
            // The column count matches the page size, so a full page of columns x rows items fills
            // exactly rows lines.
            grid.setNumColumns(columns);
            if (maxWidth > 0) {
                // With maxWidth set, the grid gets that fixed width and the full height of the
                // pager.
                grid.setLayoutParams(new ViewGroup.LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // presenter is not checked here; getCount reports no pages while it is null, so the
            // pager asks for no page then. The returned list is a subList view of the presenter's
            // copy.
            List<LPExpressionModel> page = presenter.getPage(position, pageSize());
            grid.setAdapter(new EmojiAdapter(page));
            grid.setOnItemClickListener((parent, view, index, id) -> {
                if (callBack != null) {
                    // index is the position within this page's grid, so it indexes the page slice,
                    // not the whole emoji list.
                    callBack.onEmojiSelected(page.get(index));
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private class EmojiAdapter extends BaseAdapter {
        private final List<LPExpressionModel> items;

        EmojiAdapter(List<LPExpressionModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public LPExpressionModel getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is bound again instead of being inflated anew.
            BjyPbItemEmojiBinding item = convertView == null
                    ? BjyPbItemEmojiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : BjyPbItemEmojiBinding.bind(convertView);
            // Applied to reused cells as well, so every cell ends up the same size.
            if (itemSize > 0) {
                ViewGroup.LayoutParams params = item.itemEmojiIv.getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                item.itemEmojiIv.setLayoutParams(params);
            }
            ImageView imageView = item.itemEmojiIv;
            // Glide clears any earlier request on this reused ImageView before loading the new
            // URL.
            Glide.with(imageView).load(getItem(position).url).into(imageView);
            return item.getRoot();
        }
    }
}
