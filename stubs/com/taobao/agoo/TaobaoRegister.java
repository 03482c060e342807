/* Stand-in for Alibaba Agoo (Umeng push's register; not served here): remembers the ACCS tag. */
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    private static String accsConfigTag;

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }
}
