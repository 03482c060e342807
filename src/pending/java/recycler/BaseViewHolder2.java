/*
 * A RecyclerView view holder that finds child views by id once and caches them. Its chained
 * setters look up a view by id, cast it to the needed widget type and set one property. It also
 * holds references to its RecyclerView and an ItemAdapter, drag and swipe flags, and a way to swap
 * the item view through reflection. getItemPosition relies on the stored RecyclerView, so the
 * holder's position is only available after setRecyclerView.
 */
package recycler;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import qu.PositionHelper;

/**
 * W appears only in the setters' return type, which keeps chained calls typed to the caller's
 * holder.
 */
public class BaseViewHolder2<W> extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public ItemAdapter adapter;

    /**
     * itemView 的缓存，避免便利查找ViewHolder中的控件
     */
    public final SparseArray<View> views;

    /**
     * 标记是否可以拖拽/swipe，
     * 默认的不可拖拽，默认的不可删除
     */
    public boolean dragEnabled = false;
    public boolean swipeEnabled = false;
    /**
     * A second reference beside the inherited final itemView. getView searches this one, and
     * setItemView updates both.
     */
    public View itemView;

    /**
     * Delegates to PositionHelper with the stored RecyclerView, which stays null until
     * setRecyclerView is called.
     */
    public int getItemPosition() {
        return PositionHelper.getPosition(recyclerView, this);
    }

    public BaseViewHolder2(View itemView) {
        super(itemView);
        // The cache starts empty; getView looks up each id on its first use.
        views = new SparseArray<>();
        this.itemView = itemView;
    }

    public BaseViewHolder2<W> setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public BaseViewHolder2<W> setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder2<W> setProgress2(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Max is set before progress so that the new value is not clamped to the old maximum. With max
     * 100, setting progress 150 before max 200 would end at 100.
     */
    public BaseViewHolder2<W> setProgressMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder2<W> setRating2(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder2<W> setRatingMax(int viewId, float rating, int max) {
        // Uses the same max-then-value order as setProgressMax, applied to the rating bar.
        RatingBar view = getView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder2<W> setSelected2(int viewId, boolean selected) {
        View view = getView(viewId);
        view.setSelected(selected);
        return this;
    }

    public BaseViewHolder2<W> setTag2(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // Android requires the key of a keyed tag to be a resource id and throws
        // IllegalArgumentException for other keys.
        view.setTag(key, tag);
        return this;
    }

    public BaseViewHolder2<W> setTagObject(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder2<W> setText2(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder2<W> setTextColor2(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder2<W> setTypeface(int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        // The OR keeps the existing paint flags and adds subpixel text positioning.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public BaseViewHolder2<W> setTypefaceForIds(Typeface typeface, int... viewIds) {
        // Ids are applied in order. If one is not a TextView, the cast throws and the later ids
        // are left unchanged.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseViewHolder2<W> setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE removes the view from layout, whereas setInvisible uses INVISIBLE, which keeps its
        // space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder2<W> setInvisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }


    public boolean isSelected2(int viewId) {
        return getView(viewId).isSelected();

    }

    /**
     * The first call for an id runs findViewById and caches the result; later calls read the
     * SparseArray. A missing id caches null, and since get then returns null, the next call
     * searches again. The cast is unchecked, so a wrong target type fails with ClassCastException
     * where the caller assigns the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }




    public boolean isVisible(int viewId) {
        View view = getView(viewId);
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 识别文本中的链接
     */
    public BaseViewHolder2<W> addLinks(int viewId) {
        TextView view = getView(viewId);
        // Marks every pattern kind Linkify supports in the view's current text as links; text set
        // later is not scanned by this call.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 添加adapter
     */
    @SuppressWarnings("unchecked")
    public BaseViewHolder2<W> setAdapter3(int viewId, Adapter adapter) {
        AdapterView view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /**
     * 设置背景颜色
     */
    public BaseViewHolder2<W> setBackgroundColor2(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景
     */
    public BaseViewHolder2<W> setBackgroundResource2(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 设置选中状态
     */
    public BaseViewHolder2<W> setChecked2(int viewId, boolean checked) {
        View view = getView(viewId);
        // Only CompoundButton and CheckedTextView are handled; any other view is left as it is.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

    /**
     * 设置进度最大值
     */
    public BaseViewHolder2<W> setMax2(int viewId, int value) {
        ProgressBar view = getView(viewId);
        view.setMax(value);
        return this;
    }

    /**
     * 设置Alpha
     */
    public BaseViewHolder2<W> setAlpha2(int viewId, float value) {
        View view = getView(viewId);
        view.setAlpha(value);
        return this;
    }

    /**
     * 修改 itemView 为外部产生的View
     * 也可以同时修改{@link BaseViewHolder2#itemView}
     *
     * @param itemView itemView
     */
    public void setItemView(View itemView) {
        try {
            // RecyclerView.ViewHolder.itemView is final, so it is replaced by reflection. The
            // views cache is cleared, so later lookups search the new item view. If set fails,
            // the error is only printed and this.itemView already points
            // at the new view while the inherited field does not.
            Field mItemViewField = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            // Writing a final field through reflection needs accessibility enabled first.
            mItemViewField.setAccessible(true);
            this.itemView = itemView;//冗余添加一个
            views.clear();
            mItemViewField.set(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseViewHolder2<W> setImageBitmap2(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public BaseViewHolder2<W> setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder2<W> setImageResource2(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder2<W> setOnCheckedChangeListener2(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public BaseViewHolder2<W> setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder2<W> setOnItemClickListener2(int viewId, AdapterView.OnItemClickListener listener) {
        AdapterView view = getView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }

    public BaseViewHolder2<W> setOnItemLongClickListener2(int viewId, AdapterView.OnItemLongClickListener listener) {
        AdapterView view = getView(viewId);
        view.setOnItemLongClickListener(listener);
        return this;
    }

    public BaseViewHolder2<W> setOnItemSelectedListener2(int viewId, AdapterView.OnItemSelectedListener listener) {
        AdapterView view = getView(viewId);
        view.setOnItemSelectedListener(listener);
        return this;
    }


    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ItemAdapter getAdapter() {
        // Null until setAdapter2 stores an adapter.
        return adapter;
    }

    public View getItemView() {
        return itemView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isDragEnabled() {
        // Both flags start false and are only stored here; nothing in this class acts on them.
        return dragEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setAdapter2(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置是否可拖动
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

}
