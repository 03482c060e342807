/*
 * Parses source text into Spanned by handing it to SpannedParser together with the held TextView,
 * passing null as the second argument.
 */
package app.richtext;

import android.text.Spanned;
import android.widget.TextView;

import parser.SpannedParser;

public class TextViewParser implements TextParser {

    public TextView textView;

    public TextViewParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Spanned parse(String source) {
        return SpannedParser.parse(source, null, textView);
    }
}
