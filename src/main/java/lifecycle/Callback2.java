/*
 * Declares a single no-argument, no-result callback method for implementers to supply.
 */
package lifecycle;

public interface Callback2 {
    void onDone();
}
