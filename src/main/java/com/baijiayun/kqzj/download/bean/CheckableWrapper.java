/*
 * Pairs any item with a selection flag so list entries can be marked as checked; the static
 * wrapper factory builds one around the given item with the flag off.
 */
package com.baijiayun.kqzj.download.bean;

import androidx.annotation.NonNull;

public class CheckableWrapper<T> {

    /**
     * 是否选择
     */
    private boolean isChecked;
    /**
     * 泛型
     */
    private T item;

    public CheckableWrapper() {
    }

    @NonNull
    public static <T> CheckableWrapper<T> wrapper(T item) {
        CheckableWrapper<T> wrap = new CheckableWrapper<>();
        // Set explicitly, although a new boolean field already starts as false.
        wrap.setChecked(false);
        wrap.setItem(item);
        return wrap;
    }

    public T getItem() {
        return item;
    }

    public boolean isChecked() {
        return isChecked;
    }


    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
