/*
 * Integer codes 1 to 3 for start, center and end alignment.
 */
package app.image2;

public interface Alignment {
    int START = 1;
    int CENTER_ALIGN = 2;
    int END = 3;
}
