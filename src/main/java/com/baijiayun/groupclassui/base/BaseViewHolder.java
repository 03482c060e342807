/*
 * View holder for BaseRecyclerAdapter rows that wraps the inflated item view and offers helper
 * setters addressed by view id. getView caches its lookups in a SparseArray so that repeated calls
 * skip findViewById. The text, image, visibility and click helpers look the view up afresh on each
 * call. Every helper assumes the id exists under this row and names the expected widget type. A
 * wrong id then fails with a null dereference, and a wrong type fails with a cast error.
 */
package com.baijiayun.groupclassui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private View mContentView; // 缓存convertView
    /**
     * Keyed by view id and filled lazily by getView.
     */
    private SparseArray<View> mViews; //缓存控件
    private Context mContext;

    public BaseViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        mContentView = itemView;
        mViews = new SparseArray<>();
    }

    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, and a later call finds null in the cache, so it searches the
        // row again.
        if (view == null) {
            view = mContentView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the real widget, or a
        // ClassCastException appears where the result is used.
        return (T) view;
    }

    public String getText(@IdRes int viewId) {
        return ((TextView) mContentView.findViewById(viewId)).getText().toString();
    }

    public void setText(@IdRes int viewId, @StringRes int resId) {
        TextView textView = mContentView.findViewById(viewId);
        textView.setText(resId);
    }

    public void setText(@IdRes int viewId, String content) {
        TextView textView = mContentView.findViewById(viewId);
        textView.setText(content);
    }

    public void setText(@IdRes int viewId, CharSequence charSequence) {
        TextView textView = mContentView.findViewById(viewId);
        textView.setText(charSequence);
    }

    public void setText(@IdRes int viewId, @StringRes int resId, String color) {
        TextView textView = mContentView.findViewById(viewId);
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for strings it cannot parse. Because the color is set first, a
        // bad color leaves the text unchanged.
        textView.setTextColor(Color.parseColor(color));
        textView.setText(resId);
    }

    public void setText(@IdRes int viewId, String content, String color) {
        TextView textView = mContentView.findViewById(viewId);
        textView.setTextColor(Color.parseColor(color));
        textView.setText(content);
    }

    public void setText(@IdRes int viewId, CharSequence charSequence, String color) {
        TextView textView = mContentView.findViewById(viewId);
        textView.setTextColor(Color.parseColor(color));
        textView.setText(charSequence);
    }

    public void setSelected(@IdRes int viewId, boolean selected) {
        View view = mContentView.findViewById(viewId);
        view.setSelected(selected);
    }

    //设置图片
    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView imageView = mContentView.findViewById(viewId);
        imageView.setImageResource(resId);
        // Returns this so calls can be chained, unlike the other setters here.
        return this;
    }

    public void setBitmap(@IdRes int viewId, Bitmap bitmap) {
        ImageView imageView = mContentView.findViewById(viewId);
        imageView.setImageBitmap(bitmap);
    }

    public void setDrawable(@IdRes int viewId, Drawable drawable){
        ImageView imageView = mContentView.findViewById(viewId);
        imageView.setImageDrawable(drawable);
    }

    public void setTvDrawable(@IdRes int viewId, int drawableRes) {
        TextView textView = mContentView.findViewById(viewId);
        Drawable drawable = mContext.getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws nothing without explicit bounds. The drawable's minimum size
        // is used, so a 24x24 icon gets the bounds 0,0,24,24.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the left slot is set; the top, right and bottom slots are cleared to null.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setVisibility(@IdRes int viewId, boolean is) {
        View view = mContentView.findViewById(viewId);
        // false maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    public void click(@IdRes int viewId, View.OnClickListener listener) {
        View view = mContentView.findViewById(viewId);
        // This replaces any earlier listener on that view. Because holders are reused for other
        // items, set it on every bind.
        view.setOnClickListener(listener);
    }

    public View getRootView() {
        return mContentView;
    }


    public void setCircleImageUrl(@IdRes int viewId, String url) {
        ImageView imageView = mContentView.findViewById(viewId);

    }

    public void setImageUrl(@IdRes int viewId, String url) {
        ImageView imageView = mContentView.findViewById(viewId);

    }

    public void setGifUrl(@IdRes int viewId, String url) {
        ImageView imageView = mContentView.findViewById(viewId);
    }
}
