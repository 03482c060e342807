/*
 * Key-value pair with an optional value and a cache flag; equality and hash use the key alone, so
 * a hash set holds at most one pair per key.
 */
package com.baijiayun.livecore.models;


import androidx.annotation.Nullable;
import java.util.Objects;

public class LPKVModel {

    public String key;

    @Nullable
    public Object value;

    public boolean isFromCache;

    public LPKVModel(String key, @Nullable Object value) {
        this.key = key;
        this.value = value;
    }

    public LPKVModel() {
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof LPKVModel))
            return false;

        // Two pairs with the same key are equal whatever their values or cache flags.
        return key.equals(((LPKVModel)o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
