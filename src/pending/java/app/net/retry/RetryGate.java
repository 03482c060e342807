/*
 * Decides whether a request held for an owner may be retried by comparing a caller-maintained
 * retryCount with maxRetries. Callers must set the request and the count through the setters,
 * because nothing here increments the count.
 */
package app.net.retry;

import network.Request;
import network.RequestOwner;

public class RetryGate {
    public volatile int retryCount = 0;
    public Request request;
    public RequestOwner owner;
    public int maxRetries;

    public RetryGate(RequestOwner owner, int maxRetries) {
        this.owner = owner;
        this.maxRetries = maxRetries;
    }

    public boolean canRetry() {
        // For example, with maxRetries 3, counts 0 to 2 allow a retry and 3 does not. A null or
        // finished request is refused whatever the count.
        return isRequestAvailable(request) && retryCount < maxRetries;
    }

    public boolean isRequestFinished() {
        Request request = this.request;
        return request != null && request.isFinished();
    }

    public final boolean isRequestAvailable(Request request) {
        return !isRequestFinished() && request != null && !request.isFinished();
    }

    public RequestOwner getOwner() {
        return owner;
    }

    public Request getRequest() {
        return request;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
