/*
 * Integer codes for where an image came from, with 0 meaning none.
 */
package app.image2;

public interface LoadedFrom {
    int NONE = 0;
    int MEMORY = 1;
    int DISK = 2;
    int NETWORK = 3;
    int REMOTE = 4;
}
