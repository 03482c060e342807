/*
 * Base class that gives view models an AutoDispose lifecycle scope. A BehaviorSubject starts at
 * CREATED and destroy pushes DESTROY, which disposes any subscription bound through requestScope.
 * Binding after destroy fails, because correspondingEvents throws LifecycleEndedException for
 * every event other than CREATED.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;
import com.uber.autodispose.lifecycle.LifecycleScopes;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import com.baijiayun.livecore.context.LPSDKContext;
import com.uber.autodispose.lifecycle.LifecycleEndedException;





public class LPBaseViewModel implements LifecycleScopeProvider<LPBaseViewModel.LPViewModelEvent> {
    

    private LPSDKContext sdkContext;

    /**
     * A BehaviorSubject replays its latest value, so peekLifecycle and new subscribers see the
     * current state at once.
     */
    private BehaviorSubject<LPViewModelEvent> lifecycleEvents =
            BehaviorSubject.createDefault(LPViewModelEvent.CREATED);

    public LPBaseViewModel(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    public enum LPViewModelEvent {
        CREATED,
        DESTROY;

        public static LPViewModelEvent[] getAllEvents() {
            return new LPViewModelEvent[]{LPViewModelEvent.CREATED, LPViewModelEvent.DESTROY};
        }
    }

    @Override
    public Observable<LPViewModelEvent> lifecycle() {
        // hide() stops callers from casting the stream back to the subject and emitting lifecycle
        // events themselves.
        return lifecycleEvents.hide();
    }

    @Override
    public CorrespondingEventsFunction<LPViewModelEvent> correspondingEvents() {
        return lPViewModelEvent -> {
            if (lPViewModelEvent == LPViewModelEvent.CREATED) {
                return LPViewModelEvent.DESTROY;
            } else {
                // If we reach this point, the lifecycle is pretty much over
                throw new LifecycleEndedException("Cannot bind to LPViewModel lifecycle after destroy.");
            }
        };
    }

    @Override
    public LPViewModelEvent peekLifecycle() {
        return lifecycleEvents.getValue();
    }

    /**
     * Without this emission, streams scoped through requestScope stay subscribed.
     */
    public void destroy() {
        lifecycleEvents.onNext(LPViewModelEvent.DESTROY);
    }


    public final LPSDKContext getLPSDKContext() {
        return sdkContext;
    }

    @Override
    public CompletableSource requestScope() {
        // The scope is resolved from the current peekLifecycle value. Once DESTROY has been
        // pushed, this call reaches the exception branch of correspondingEvents.
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }
}
