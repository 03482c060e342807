/*
 * Scaling mode codes 1 to 4; ImageRequest keeps resizeSize only under FIT.
 */
package app.image2;

public interface ScaleType {
    int FIT = 1;
    int FILL = 2;
    int CENTER = 3;
    int CENTER_CROP = 4;
}
