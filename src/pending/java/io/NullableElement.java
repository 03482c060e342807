package io;

import f00.g_2;

import h00.e_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于属性、方法和方法参数上，表示相关值可能为空。
 *
 * @see f00.g_2
 * @see ElementNullness
 */

@g_2(when = h00.g_2.UNKNOWN)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@e_2
@zn.b_2
public @interface NullableElement {
}
