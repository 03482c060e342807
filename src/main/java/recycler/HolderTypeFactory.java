package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 实现 {@link HolderTypeFactory#createHolder(ViewGroup, int)} 抽象方法，并返回一个具体子类型的View Holder
 */
public interface HolderTypeFactory {
    /**
     * 返回一个通用的item对象的类型
     */
    int getItemType(Object item);

    /**
     * 用来根据部分数据和itemType创建一个ViewHolder和view样式
     */
    RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);
}
