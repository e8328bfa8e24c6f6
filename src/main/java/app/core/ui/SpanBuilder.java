/*
 * Each span covers exactly the appended piece, because the start is taken before appending and the
 * end after it.
 */
package app.core.ui;

import android.text.SpannableStringBuilder;

/**
 * Appends text carrying the given spans.
 */
public class SpanBuilder extends SpannableStringBuilder {

    public SpanBuilder append(CharSequence text, Object... spans) {
        int start = length();
        append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
