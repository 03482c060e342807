package util;

import android.app.Application;

import com.baijiayun.kqzj.MainApplication;

/**
 * The running Application, for code that holds no Context of its own.
 */
public class AppContext {

    public static Application getApplication() {
        return MainApplication.getApplication();
    }
}
