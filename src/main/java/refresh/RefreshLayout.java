/*
 * Marker type that equals RefreshLayoutControl and adds no members of its own.
 */
package refresh;

public interface RefreshLayout extends RefreshLayoutControl {
}
