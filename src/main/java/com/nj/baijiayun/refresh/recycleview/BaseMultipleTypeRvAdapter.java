package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose items may be of several bean types; each bean class has its own holder, registered
 * with {@link #register}. The view type is the index of the item's registered class.
 */
@SuppressWarnings("rawtypes")
public class BaseMultipleTypeRvAdapter extends BaseRecyclerAdapter {

    public interface HolderCreator {
        BaseRecyclerHolder create(ViewGroup parent);
    }

    private final List<Class<?>> types = new ArrayList<>();
    private final List<HolderCreator> creators = new ArrayList<>();

    public BaseMultipleTypeRvAdapter(Context context) {
        super(context);
    }

    public BaseMultipleTypeRvAdapter register(Class<?> beanClass, HolderCreator creator) {
        types.add(beanClass);
        creators.add(creator);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> cls = mItems.get(position).getClass();
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) == cls) {
                return i;
            }
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isAssignableFrom(cls)) {
                return i;
            }
        }
        throw new IllegalStateException("no holder for " + cls.getName());
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return creators.get(viewType).create(parent);
    }
}
