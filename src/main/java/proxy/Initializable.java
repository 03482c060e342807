package proxy;

/**
 * A stored model's proxy that sets up its own state when constructed.
 */
public interface Initializable {
    void initialize();
}
