package io;

import f00.g_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在类型上，表示其中的属性、方法和方法参数默认不可空。
 *
 * @see NullableElement
 */

@g_2
@h00.d_2({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@zn.b_2
public @interface ElementNullness {
}
