package com.nj.baijiayun.basic.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered object that takes the new NetType. It is called when the network
 * changes to netType (AUTO: to any network).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetChange {
    NetType netType() default NetType.AUTO;
}
