package com.bradanex.android.common.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers. Search results mark the matched words with "<span>" tags; toSpannable and
 * toHighlight drop the tags and colour the marked words red.
 */
public class StringUtils {

    /**
     * Matched exactly and case-sensitively; "<SPAN>" or a tag with attributes stays as plain text.
     */
    private static final String SPAN_START = "<span>";
    private static final String SPAN_END = "</span>";

    /** True for null, "" and the text "null". */
    public static boolean isEmpty(CharSequence str) {
        // The four-letter text "null" counts as empty, as it is what a null value becomes when
        // turned into text.
        return str == null || str.length() == 0 || "null".equals(str.toString());
    }

    /** Same as isEmpty, also true for text made only of spaces. */
    public static boolean isEmptyString(String str) {
        // isEmpty runs first and catches null, so trim is never called on null.
        return isEmpty(str) || str.trim().length() == 0;
    }

    /** The text without its "<span>" tags, with the words they marked in red. */
    public static SpannableStringBuilder toSpannable(String source) {
        // A null source gives an empty builder, never null.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (source == null) {
            return builder;
        }
        int index = 0;
        while (index < source.length()) {
            int start = source.indexOf(SPAN_START, index);
            // No more opening tag, so the rest is copied as it stands.
            if (start < 0) {
                builder.append(source.substring(index));
                break;
            }
            builder.append(source.substring(index, start));
            // The closing tag is searched after the opening tag's text, so "<span></span>" gives
            // an empty red run.
            int end = source.indexOf(SPAN_END, start + SPAN_START.length());
            // An opening tag with no closing tag is dropped and the rest is copied uncoloured.
            if (end < 0) {
                builder.append(source.substring(start + SPAN_START.length()));
                break;
            }
            // Example: "a<span>bc</span>d" gives "abcd" with red on positions 1 to 3.
            int spanFrom = builder.length();
            builder.append(source.substring(start + SPAN_START.length(), end));
            builder.setSpan(new ForegroundColorSpan(Color.RED), spanFrom, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = end + SPAN_END.length();
        }
        return builder;
    }

    /** Same as toSpannable. */
    public static SpannableStringBuilder toHighlight(String source) {
        return toSpannable(source);
    }

    /** Message content for display: highlight tags become red text, a null content empty text. */
    public static SpannableStringBuilder formatContent(String content) {
        return toSpannable(content);
    }
}
