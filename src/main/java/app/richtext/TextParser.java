/*
 * Contract for turning a source string into styled Spanned text.
 */
package app.richtext;

import android.text.Spanned;

public interface TextParser {

    Spanned parse(String source);
}
