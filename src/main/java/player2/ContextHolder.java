package player2;

import android.content.Context;

/** Keeps the context that PlayerInitializer is given. */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void attach(Context context) {
        ContextHolder.context = context;
    }
}
