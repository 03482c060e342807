/*
 * Checks LPKVOSubject, whose observable gives each new subscriber the currently held value and
 * then every setParameter, including a value equal to the last one.
 */
package com.baijiayun.livebase.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.TestSubscriber;

public class LPKVOSubjectTest {

    @Test
    public void observersHearTheHeldValueThenEachSetAnEqualOneToo() {
        LPKVOSubject<Integer> subject = new LPKVOSubject<>(2);
        TestSubscriber<Integer> early = subject.newObservableOfParameterChanged().test();

        // early hears 2 on subscribing, then 2, 3 and 3 as they are set, then 4. late subscribes
        // while 3 is held, so it hears 3 and then 4.
        subject.setParameter(2);
        subject.setParameter(3);
        subject.setParameter(3);
        TestSubscriber<Integer> late = subject.newObservableOfParameterChanged().test();
        subject.setParameter(4);

        early.assertValues(2, 2, 3, 3, 4);
        late.assertValues(3, 4);
    }

    @Test
    public void aSilentSetIsHeldButNotHeardAndACancelledObserverHearsNothingMore() {
        // The subject starts with no value, so a new observer hears nothing on subscribing. A
        // silent set changes the held value without emitting, and a cancelled observer receives
        // nothing more.
        LPKVOSubject<String> subject = new LPKVOSubject<>();
        TestSubscriber<String> observer = subject.newObservableOfParameterChanged().test();
        TestSubscriber<String> leaving = subject.newObservableOfParameterChanged().test();

        subject.setParameterWithoutNotify("quiet");
        leaving.cancel();
        subject.setParameter("loud");

        assertEquals("loud", subject.getParameter());
        observer.assertValues("loud");
        leaving.assertNoValues();
    }
}
