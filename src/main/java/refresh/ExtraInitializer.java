/*
 * A single hook, initExtra, through which implementers run additional setup.
 */
package refresh;

public interface ExtraInitializer {
    void initExtra();
}
