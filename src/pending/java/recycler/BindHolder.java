package recycler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定适配器的view holder class <br/>
 * 将此注解用在 bean 类的静态成员<b>int</b>上<br/>
 * 该值对应的就是view holder 的layout id<br/>
 * 之后可以通过 {@link HolderFactory#createHolder(Class, int, android.view.ViewGroup)}<br/>
 * 获取到对应的 viewHolder <br/>
 * <br/>
 * 例：<br/>
 * <pre>
 * public class DemoBean{
 * public static final int VIEW_TYPE_1 = 0x0;<br/>
 *
 * @BindHolder(Demo1ViewHolder.class) <br/>
 * public static final int VIEW_TYPE_2 = 0x1;
 * }
 * </pre>
 */
@Deprecated
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface BindHolder {

    // Holder class that HolderFactory builds for the annotated field's layout id; it needs a
    // public constructor taking a ViewGroup. Runtime retention lets HolderFactory read it by
    // reflection.
    Class<? extends ItemHolder> value();
}
