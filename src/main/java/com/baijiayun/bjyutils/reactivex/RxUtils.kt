/*
 * Helpers for RxJava 2 on Android: error emission that is skipped once the emitter is disposed, an
 * Observable of a View's clicks, transformers that subscribe on IO threads and deliver on the main
 * thread, and disposal that tolerates null. ViewClickObservable makes one Listener per subscriber.
 * That Listener is both the Disposable handed to the observer and the view's click listener, so
 * disposing it removes the listener.
 */
package com.baijiayun.bjyutils.reactivex

import android.view.View

import com.baijiayun.bjyutils.kt.checkMainThread

import kotlin.jvm.JvmStatic

import androidx.annotation.CheckResult

import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableTransformer
import io.reactivex.Observer

import io.reactivex.android.MainThreadDisposable

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.disposables.Disposable

class RxUtils {
    companion object {

        @JvmStatic
        fun onError(emitter: ObservableEmitter<*>, e: Throwable?) {
            if (!emitter.isDisposed) {
                // The error is only sent while the emitter is live, and e must be non-null at that
                // point.
                emitter.onError(e!!)
            }
        }

        @CheckResult
        @JvmStatic
        fun clicks(view: View): Observable<Int> {
            // Each subscriber receives the clicked view's id as the value.
            return ViewClickObservable(view)
        }

        @JvmStatic
        fun <T> observableIO2Main(): ObservableTransformer<T, T> {
            // subscribeOn puts the upstream work on IO threads, and observeOn moves delivery to
            // the main thread. The same pattern is used for Flowable below.
            return ObservableTransformer { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        @JvmStatic
        fun <T> flowableIO2Main(): FlowableTransformer<T, T> {
            return FlowableTransformer { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        @JvmStatic
        fun dispose(rxDisposable: Disposable?) {
            // A null Disposable or one that is already disposed makes this a no-op.
            rxDisposable?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
        }
    }

    class ViewClickObservable(private val view: View) : Observable<Int>() {

        override fun subscribeActual(observer: Observer<in Int>) {
            Listener(view, observer).run {
                // If checkMainThread rejects the observer, the method returns without calling
                // onSubscribe or attaching a listener.
                if (!checkMainThread(observer)) {
                    return
                }
                // onSubscribe runs before the listener is attached, so the observer holds its
                // Disposable before any click can arrive.
                observer.onSubscribe(this)
                // A View holds only one OnClickListener, so a later subscriber replaces an earlier
                // subscriber's listener.
                view.setOnClickListener(this)
            }
        }

        class Listener(private val view: View, private val observer: Observer<in Int>) : MainThreadDisposable(), View.OnClickListener {
            /**
             * MainThreadDisposable runs onDispose on the main thread. This clears whatever click
             * listener the view has at that moment.
             */
            override fun onDispose() {
                view.setOnClickListener(null)
            }

            override fun onClick(v: View) {
                // Clicks that arrive after disposal are dropped.
                if (!isDisposed) {
                    observer.onNext(v.id)
                }
            }
        }
    }
}
