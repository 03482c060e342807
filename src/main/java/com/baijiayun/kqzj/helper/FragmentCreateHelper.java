/*
 * Creates fragments by reflection and attaches arguments, putting either a
 * "downloadClassification" string, a "type" int or a caller-supplied Bundle, and reads the "type"
 * back.
 */
package com.baijiayun.kqzj.helper;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

public class FragmentCreateHelper {

    public static <TYPE extends Fragment> TYPE newInstance(String type, Class<TYPE> clazz) {
        TYPE fragment = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor. On failure the error
            // is logged and null is returned, so callers must handle null.
            fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("downloadClassification", type);
            fragment.setArguments(bundle);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Log.e("TAG", e.getMessage());
        }
        return fragment;
    }

    public static <TYPE extends Fragment> TYPE newInstance(int type, Class<TYPE> clazz) {
        TYPE fragment = null;
        try {
            fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Log.e("TAG", e.getMessage());
        }
        return fragment;
    }

    public static <TYPE extends Fragment> TYPE newInstance(Bundle bundle, Class<TYPE> clazz) {
        TYPE fragment = null;
        try {
            fragment = clazz.newInstance();
            // The caller's bundle is attached as is, with no keys added.
            fragment.setArguments(bundle);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Log.e("TAG", e.getMessage());
        }
        return fragment;
    }

    public static int getType(Bundle bundle){
        // Bundle.getInt yields 0 when the key is absent, so both a null bundle and a missing
        // "type" give 0.
        return bundle != null?bundle.getInt("type"):0;
    }
}
