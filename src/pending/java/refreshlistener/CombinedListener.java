/*
 * Merges OnStateUpdateListener and OnLayoutEventListener into one type that declares nothing
 * itself.
 */
package refreshlistener;

public interface CombinedListener extends OnStateUpdateListener, OnLayoutEventListener {
}
