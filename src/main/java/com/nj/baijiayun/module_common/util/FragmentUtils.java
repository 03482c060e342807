/*
 * Instantiates the fragment class through its no-argument constructor and attaches args, which may
 * be null.
 */
package com.nj.baijiayun.module_common.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Creates a fragment of the given class with the given arguments.
 */
public class FragmentUtils {

    public static <T extends Fragment> T newInstance(Bundle args, Class<T> cls) {
        try {
            // A missing, inaccessible or throwing constructor is rethrown as
            // IllegalArgumentException.
            T fragment = cls.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create fragment " + cls.getName(), e);
        }
    }
}
