/*
 * Colours every match of a word in a text by laying foreground-colour spans over a
 * SpannableStringBuilder.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that can show given words of its text in another colour. */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text with every occurrence of specifiedText in color. */
    public void setSpecifiedTextsColor(String text, String specifiedText, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // An empty search string would match at every index without advancing and loop forever, so
        // it is skipped.
        if (specifiedText != null && specifiedText.length() > 0) {
            int start = text.indexOf(specifiedText);
            while (start >= 0) {
                // Each match gets a new span, since setting the same span object again only moves
                // it.
                builder.setSpan(new ForegroundColorSpan(color), start, start + specifiedText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each match, so matches don't overlap: "aa" in "aaaa"
                // colours 0 to 2 and 2 to 4.
                start = text.indexOf(specifiedText, start + specifiedText.length());
            }
        }
        setText(builder);
    }
}
