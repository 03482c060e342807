/*
 * Passes the supplied Context to ContextHolder.attach; nothing else happens here.
 */
package player2;

import android.content.Context;

/**
 * 播放器初始化类
 *
 */

public class PlayerInitializer {


    /**
     * 初始化，保存传入的上下文
     */
    public static void initialize(Context context) {
        ContextHolder.attach(context);
    }
}
