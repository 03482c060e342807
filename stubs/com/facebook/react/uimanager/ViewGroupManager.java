/* Stand-in for React Native's bridge (com.facebook.react, react-android): the served 0.20.1 AAR lacks
 * ReactMethod.isBlockingSynchronousMethod and its maps need the JNI library, so this plain Java
 * copy holds only the members the kqzj code and its host call. */
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
    public void addView(T parent, View child, int index) {
        parent.addView(child, index);
    }

    public void addViews(T parent, List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            addView(parent, views.get(i), i);
        }
    }
}
