/*
 * Wraps whatever call adapter Retrofit would otherwise pick for Observable-returning methods, and
 * replaces a null result with a new Object before emitting it. get asks Retrofit for the next
 * factory after this one, so an Observable-capable adapter must be registered after it. Return
 * types other than Observable get the delegate unchanged.
 */
package com.baijiayun.network;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class EmptyResponseCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> delegate = retrofit.nextCallAdapter(this, returnType, annotations);
        if (getRawType(returnType) == Observable.class) {
            return new EmptyResponseObservableCallAdapter((CallAdapter<Observable<?>, ?>) delegate);
        }
        return delegate;
    }

    public static class EmptyResponseObservableCallAdapter implements CallAdapter<Observable<?>, Object> {

        private final CallAdapter<Observable<?>, ?> delegate;

        public EmptyResponseObservableCallAdapter(CallAdapter<Observable<?>, ?> delegate) {
            this.delegate = delegate;
        }

        @Override
        @NonNull
        public Object adapt(Call<Observable<?>> call) {
            return ((Observable) delegate.adapt(call)).flatMap(result -> {
                // 如果返回的Result为null就换成一个新的Object
                if (result == null) {
                    return Observable.just(new Object());
                }
                return Observable.just(result);
            });
        }

        @Override
        @NonNull
        public Type responseType() {
            // The response type comes from the delegate, so the converter Retrofit chooses is the
            // same as without the wrapper.
            return delegate.responseType();
        }
    }
}
