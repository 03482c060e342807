/*
 * Gives every attached child view of a RecyclerView one shared click listener and reports the
 * clicked child's adapter position to an item-click callback. addTo keeps at most one support per
 * RecyclerView in a static weak map. The support registers a child-attach listener, so views
 * attached later get the click listener too. setOnItemClickListener swaps the callback and updates
 * the children already attached.
 */
package com.baijiayun.livecore.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item clicks for a RecyclerView: each attached child view gets a click listener that reports
 * the child's adapter position. One support object per RecyclerView.
 */
public class LPRecyclerItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    /**
     * Keys are weak. The value is weak too because the support holds its RecyclerView, and a
     * strong value would keep the key alive. The support itself lives as long as the RecyclerView
     * keeps its attach listener.
     */
    private static final Map<RecyclerView, WeakReference<LPRecyclerItemClickSupport>> SUPPORTS = new WeakHashMap<>();

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener == null) {
                return;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // NO_POSITION is returned while the holder's item is removed or the data has changed
            // and layout has not run yet; such clicks are dropped.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Children attached while no callback is set get no listener. Detaching leaves
                    // the listener in place, which onClick's null check covers.
                    if (onItemClickListener != null) {
                        view.setOnClickListener(onClickListener);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private LPRecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static LPRecyclerItemClickSupport addTo(RecyclerView view) {
        WeakReference<LPRecyclerItemClickSupport> ref = SUPPORTS.get(view);
        // A cleared reference is treated like a missing entry, and a fresh support is registered.
        LPRecyclerItemClickSupport support = ref == null ? null : ref.get();
        if (support == null) {
            support = new LPRecyclerItemClickSupport(view);
            SUPPORTS.put(view, new WeakReference<>(support));
        }
        return support;
    }

    public LPRecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Reaches only the children attached right now; passing null removes their click
        // listeners.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(listener == null ? null : onClickListener);
        }
        return this;
    }
}
