/*
 * Wraps a content view with with(); id() selects a view below it, and each setter acts on the
 * current selection and returns the same QueryPlus for chaining. The selection is state shared by
 * all calls: it starts as the content view and each id() replaces it. Setters check the view's
 * type or null before acting, so a view of the wrong kind is skipped as well. Found views are kept
 * in a SparseArray keyed by id, and clearRefCache empties it so that later lookups search the view
 * tree again.
 */
package com.baijiayun.bjyutils.query;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.bjyutils.reactivex.RxUtils;

import io.reactivex.Observable;

/**
 * Finds views under a content view by id (caching each lookup) and applies changes to the view
 * last selected with {@link #id(int)}. Calls on an id that is not found do nothing.
 */
public class QueryPlus {
    private final View contentView;
    /**
     * Only found views are cached; a missing id is searched again on each id() call.
     */
    private final SparseArray<View> refCache = new SparseArray<>();
    private View view;

    private QueryPlus(View contentView) {
        this.contentView = contentView;
        // Before any id() call, setters act on the content view itself.
        this.view = contentView;
    }

    public static QueryPlus with(View contentView) {
        return new QueryPlus(contentView);
    }

    public QueryPlus id(int id) {
        View found = refCache.get(id);
        // With a null content view every id selects null.
        if (found == null && contentView != null) {
            found = contentView.findViewById(id);
            if (found != null) refCache.put(id, found);
        }
        // Assigned even when null, so a missing id clears the earlier selection rather than
        // leaving the previous view to be changed.
        view = found;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view() {
        // Unchecked cast: asking for the wrong type throws ClassCastException where the caller
        // assigns the result; null when nothing is selected.
        return (T) view;
    }

    public View contentView() {
        return contentView;
    }

    public void clearRefCache() {
        refCache.clear();
    }

    public QueryPlus visibility(int visibility) {
        if (view != null) view.setVisibility(visibility);
        return this;
    }

    public QueryPlus visible() {
        return visibility(View.VISIBLE);
    }

    public QueryPlus invisible() {
        return visibility(View.INVISIBLE);
    }

    public QueryPlus gone() {
        return visibility(View.GONE);
    }

    public QueryPlus enable(boolean enable) {
        if (view != null) view.setEnabled(enable);
        return this;
    }

    public QueryPlus check(boolean checked) {
        // Only CompoundButton subclasses such as CheckBox or Switch are changed.
        if (view instanceof CompoundButton) ((CompoundButton) view).setChecked(checked);
        return this;
    }

    public QueryPlus text(CharSequence text) {
        // instanceof is false for null, so this check also covers no selection.
        if (view instanceof TextView) ((TextView) view).setText(text);
        return this;
    }

    public QueryPlus text(int resId) {
        if (view instanceof TextView) ((TextView) view).setText(resId);
        return this;
    }

    /**
     * @param colorResId a colour resource, not a colour value
     */
    public QueryPlus textColor(int colorResId) {
        // Resolves the resource through the selected view's context; an unknown resource id makes
        // ContextCompat.getColor throw Resources.NotFoundException.
        if (view instanceof TextView) ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorResId));
        return this;
    }

    /**
     * @param color a colour value
     */
    public QueryPlus setTextColor(int color) {
        if (view instanceof TextView) ((TextView) view).setTextColor(color);
        return this;
    }

    public QueryPlus setSelected(boolean selected) {
        if (view != null) view.setSelected(selected);
        return this;
    }

    public QueryPlus image(int resId) {
        if (view instanceof ImageView) ((ImageView) view).setImageResource(resId);
        return this;
    }

    public QueryPlus setBitmap(Bitmap bitmap) {
        if (view instanceof ImageView) ((ImageView) view).setImageBitmap(bitmap);
        return this;
    }

    public QueryPlus background(Drawable drawable) {
        if (view != null) view.setBackground(drawable);
        return this;
    }

    public QueryPlus clicked(View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
        return this;
    }

    /**
     * Clicks on the selected view as view ids; an id that is not found gives an empty stream.
     */
    public Observable<Integer> clicks() {
        // The empty Observable completes at once without emitting anything.
        return view == null ? Observable.empty() : RxUtils.clicks(view);
    }
}
