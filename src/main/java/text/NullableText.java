/*
 * Wraps a possibly null string in a holder with a final field, shared NULL and EMPTY instances,
 * and a presence check.
 */
package text;

public class NullableText {

    public static final NullableText NULL = new NullableText(null);
    public static final NullableText EMPTY = new NullableText("");

    public final String value;

    public NullableText(String value) {
        this.value = value;
    }

    public static NullableText of(String value) {
        return new NullableText(value);
    }

    public String getValue() {
        return value;
    }

    /**
     * An empty string still counts as a value.
     */
    public boolean hasValue() {
        return value != null;
    }

}
