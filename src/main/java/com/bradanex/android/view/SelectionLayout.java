package com.bradanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One filter button of a search bar (area, industry, year, order...): its text and an arrow that
 * points down while closed and up while its list is open. A click reports the layout's id and
 * whether it was selected before the click.
 */
public class SelectionLayout extends LinearLayout implements View.OnClickListener {

    private TextView mTextContent;
    private TextView mImgArrow;
    private ILayoutClick iLayoutClick;

    public SelectionLayout(Context context) {
        this(context, null);
    }

    public SelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTextContent = new TextView(context);
        mTextContent.setSingleLine(true);
        addView(mTextContent);
        mImgArrow = new TextView(context);
        mImgArrow.setPadding(6, 0, 0, 0);
        addView(mImgArrow);
        setImgArrowBottomView(false);
        setOnClickListener(this);
    }

    public void setiLayoutClick(ILayoutClick iLayoutClick) {
        this.iLayoutClick = iLayoutClick;
    }

    public void setTextContent(String text, float size) {
        mTextContent.setText(text);
        mTextContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setIsSelected(boolean selected) {
        setSelected(selected);
    }

    /**
     * true: the list of this button is open, the arrow points up.
     */
    public void setImgArrowBottomView(boolean open) {
        mImgArrow.setText(open ? "\u25B2" : "\u25BC");
    }

    @Override
    public void onClick(View v) {
        if (iLayoutClick != null) {
            iLayoutClick.onLayoutClick(getId(), isSelected());
        }
    }

    public interface ILayoutClick {
        void onLayoutClick(int layoutId, boolean isSelected);
    }
}
