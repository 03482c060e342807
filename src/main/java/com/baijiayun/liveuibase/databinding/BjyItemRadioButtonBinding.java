/*
 * Binds a layout whose root is a single RadioButton with no child views, so the binding only
 * exposes that button through getRoot.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class BjyItemRadioButtonBinding implements ViewBinding {
    @NonNull
    private final RadioButton rootView;

    private BjyItemRadioButtonBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_item_radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemRadioButtonBinding bind(@NonNull View rootView) {
        // With no children to look up, the only check is on rootView itself; a null root fails
        // here with a message naming the parameter rather than later in the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a RadioButton throws ClassCastException.
        return new BjyItemRadioButtonBinding((RadioButton) rootView);
    }
}
