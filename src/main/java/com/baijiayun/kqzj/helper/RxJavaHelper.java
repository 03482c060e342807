package com.baijiayun.kqzj.helper;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxJavaHelper {
    /** Work on the io threads, results on the main thread. */
    public static <T> ObservableTransformer<T, T> subscribeOnIoObserveOnMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
