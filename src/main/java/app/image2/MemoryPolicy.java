/*
 * Integer codes for memory cache policy, with 0 meaning no policy.
 */
package app.image2;

public interface MemoryPolicy {
    int NONE_POLICY = 0;
    int NO_CACHE = 1;
    int NO_STORE = 2;
    int OFFLINE = 3;
}
