/*
 * Abstract base that exposes Object.clone publicly with a covariant return type.
 */
package com.baijiayun.kqzj.helper;

public abstract class CloneableObservable implements Cloneable {

    public CloneableObservable clone()
            throws CloneNotSupportedException {
        return (CloneableObservable)super.clone();
    }
}
