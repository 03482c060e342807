/*
 * Creates an ItemHolder from a bean class and a layout id. It finds the bean's field whose int
 * value equals the id, reads that field's BindHolder annotation, and invokes the holder class's
 * constructor that takes a ViewGroup. Constructors found this way are cached per bean class name
 * in a map held through a SoftReference, so the garbage collector may drop the cache under memory
 * pressure, and it is then rebuilt.
 */
package recycler;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 按照参数创建一个对应的ViewHolder
 */
@Deprecated
public class HolderFactory {

    /**
     * Maps a bean class name to a soft reference, which in turn holds a map from layout id to
     * holder constructor.
     */
    public final static HashMap<String, SoftReference> viewConstructorCache = new HashMap<>();


    /**
     * 根据 layoutId 创建对应的ViewHolder
     */
    @SuppressLint("UseSparseArrays")
    public static ItemHolder createHolder(Class<?> clazz, int layoutId, ViewGroup parent) {
        SoftReference ref = viewConstructorCache.get(clazz.getName());
        // The map is null if it was never cached or the garbage collector has cleared it; a fresh
        // one is then registered.
        HashMap map = ref == null ? null : (HashMap) ref.get();
        if (map == null) {
            map = new HashMap<String, Constructor>();
            ref = new SoftReference(map);
            viewConstructorCache.put(clazz.getName(), ref);
        }
        Constructor constructor = (Constructor) map.get(layoutId);
        ItemHolder pViewHolder;
        if (constructor == null) {
            // Fields are scanned in declaration order and the first match wins. An exception for
            // one field, such as a non-Integer value or a missing annotation, is printed and the
            // scan moves on.
            for (Field declaredField : clazz.getDeclaredFields()) {
                declaredField.setAccessible(true);
                try {
                    if (declaredField.get(clazz) != null) {
                        if(layoutId == ((Integer) declaredField.get(clazz)).intValue()){
                            BindHolder annotation = declaredField.getAnnotation(BindHolder.class);
                            Class<?> typeClazz = annotation.value();
                            constructor = typeClazz.getConstructor(ViewGroup.class);
                            map.put(layoutId, constructor);
                            pViewHolder = (ItemHolder) constructor.newInstance(parent);
                            return pViewHolder;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                pViewHolder = (ItemHolder) constructor.newInstance(parent);
                return pViewHolder;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // Reached when no field matches or constructing the holder fails.
        return null;
    }
}
