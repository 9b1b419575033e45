/*
 * An EditText that always reports itself focused, so any EditText or TextView logic gated on focus
 * behaves as though the field were focused.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditTextView extends EditText {
    public MyEditTextView(Context context) {
        super(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
