package com.bradanex.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A filter button of the search screens: a text (the chosen value) and an arrow. A tap reports
 * the button's id and whether it was selected before to the ILayoutClick; the screen then sets
 * the selected state (text in red) and the arrow (up while its list is open). The first text
 * comes from android:text in the layout.
 */
public class SelectionLayout extends LinearLayout implements View.OnClickListener {
    /**
     * This namespace lets the layout's android:text be read, although LinearLayout has no text of
     * its own.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface ILayoutClick {
        void onLayoutClick(int layoutId, boolean isSelected);
    }

    private TextView textView;
    private TextView arrowView;
    private ILayoutClick iLayoutClick;

    public SelectionLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setSingleLine(true);
        if (attrs != null) {
            // An @string reference comes back as a resource id, while literal text gives 0 and is
            // read as a raw value.
            int resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            textView.setText(resId != 0 ? context.getString(resId) : attrs.getAttributeValue(ANDROID_NS, "text"));
        }
        arrowView = new TextView(context);
        arrowView.setTextColor(Color.GRAY);
        arrowView.setText("▼");
        // A 4 dp gap between the text and the arrow, converted to pixels.
        arrowView.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(textView);
        addView(arrowView);
        setOnClickListener(this);
    }

    public void setiLayoutClick(ILayoutClick iLayoutClick) {
        this.iLayoutClick = iLayoutClick;
    }

    @Override
    public void onClick(View v) {
        if (iLayoutClick != null) {
            // Reports the state before the tap. The layout never changes its own selection; the
            // listener calls setIsSelected.
            iLayoutClick.onLayoutClick(getId(), isSelected());
        }
    }

    public void setIsSelected(boolean selected) {
        // The colour is set here because setSelected alone leaves the text colour unchanged.
        setSelected(selected);
        textView.setTextColor(selected ? Color.RED : Color.DKGRAY);
    }

    /** Arrow up (true, the list is open) or down. */
    public void setImgArrowBottomView(boolean up) {
        arrowView.setText(up ? "▲" : "▼");
        arrowView.setTextColor(up ? Color.RED : Color.GRAY);
    }

    public void setTextContent(String text, float textSizePx) {
        textView.setText(text);
        // The size is in pixels, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
    }

    public String getTextContent() {
        return textView.getText().toString();
    }
}
