/*
 * Reports a load's start, then its typed result or its exception.
 */
package callback;

/**
 * 回调接口
 */
public interface LoadCallback<T> {

    void onStart();

    boolean onSuccess(T model);

    boolean handleError(Exception ex);

}
