/*
 * Keeps one profession, its id and name, in a private preferences file and rebuilds it on read;
 * all three getters go through the same read, which builds a new bean on each call.
 */
package com.nj.baijiayun.module_main.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.nj.baijiayun.basic.provider.InitContextProvider;
import com.nj.baijiayun.module_main.bean.SelectProfessionBean;

/**
 * The profession chosen in SelectProfessionActivity, kept in shared preferences. Null until one is
 * saved.
 */
public class ProfessionManager {
    private static final String SP_NAME = "sp_profession";
    private static final String KEY_ID = "profession_id";
    private static final String KEY_NAME = "profession_name";

    private static SharedPreferences sp() {
        return InitContextProvider.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveProfession(SelectProfessionBean bean) {
        // apply writes to disk later but updates the in-memory values at once, so a getProfession
        // right after this already sees the new id.
        sp().edit().putLong(KEY_ID, bean.getId()).putString(KEY_NAME, bean.getName()).apply();
    }

    public static SelectProfessionBean getProfession() {
        SharedPreferences sp = sp();
        // Only the id key decides whether a profession is saved; the name is read with a null
        // default, so it may come back null.
        if (!sp.contains(KEY_ID)) {
            return null;
        }
        SelectProfessionBean bean = new SelectProfessionBean();
        bean.setId(sp.getLong(KEY_ID, 0));
        bean.setName(sp.getString(KEY_NAME, null));
        return bean;
    }

    public static SelectProfessionBean getCurrentProfession() {
        return getProfession();
    }

    public static SelectProfessionBean getCurrent() {
        return getProfession();
    }
}
