/*
 * Runs a console demo of LPKVOSubject: it starts at 2, one subscriber attaches before the value is
 * set to 3, and a second attaches before it is set to 4. Each subscriber prints what it receives
 * under its tag. main then sleeps 20 seconds, so any output delivered on other threads can appear
 * before main returns.
 */
package com.baijiayun.livecore;

import io.reactivex.Emitter;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import com.baijiayun.livebase.utils.LPKVOSubject;


public class ParameterObserverDemo {
  public static final int EMIT_COUNT = 100;

  public static void main(String[] args) {
    LPKVOSubject<Integer> parameterObserver = new LPKVOSubject<>(2);

    Subscriber<Integer> consumer1 = createTestObserver( "test1" );
    parameterObserver.newObservableOfParameterChanged().subscribe(consumer1);
    parameterObserver.setParameter(3);
    Subscriber<Integer> consumer2 = createTestObserver( "test2" );
    parameterObserver.newObservableOfParameterChanged().subscribe(consumer2);
    parameterObserver.setParameter(4);

    try {
      Thread.sleep(20000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  public static void emitNumbers(Emitter<Integer> subscriber) {
    // Emits 0 through 399 (EMIT_COUNT * 4 values, counting from 0) and then completes.
    for (int i = 0; i < EMIT_COUNT * 4; i++ ){
      subscriber.onNext(i);
    }
    subscriber.onComplete();
  }

  public static Subscriber<Integer> createTestObserver(final String tag) {
    return new Subscriber<Integer>() {
      @Override
      public void onSubscribe(Subscription s) {
        // Long.MAX_VALUE is unbounded demand under Reactive Streams, so this subscriber never
        // limits how fast items are pushed.
        s.request(Long.MAX_VALUE);
      }
      @Override
      public void onComplete() {
        System.out.println(tag + ":    onCompleted");
      }

      @Override
      public void onError(Throwable t) {
        System.out.println(tag + ":    error");
        t.printStackTrace();
      }

      @Override
      public void onNext(Integer integer) {
        System.out.println(tag + ":    onNext: " + integer);
        try {
          // Each item holds the delivering thread for 100 ms, so with several items the printed
          // order shows how long delivery takes.
          Thread.sleep(100);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    };
  }

}
