/*
 * Priority levels 1 to 3; ImageRequest.Builder starts at 1, LOW.
 */
package app.image2;

public interface Priority {
    int LOW = 1;
    int NORMAL = 2;
    int HIGH = 3;
}
