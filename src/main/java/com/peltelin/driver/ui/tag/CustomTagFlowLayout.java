/*
 * setTags replaces all children with one padded TextView per tag. onMeasure and onLayout then walk
 * the children in order with the same wrapping rule: a new row starts when the next child would
 * pass the width, with a 6dp gap between tags and between rows. The two passes must keep the same
 * rule, or the laid-out rows would not match the measured height.
 */
package com.peltelin.driver.ui.tag;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.tools.widgets.tag.TagEntity;

import java.util.List;

/**
 * A row of tags that wraps onto the next line when full: one text a tag, in the tag's colours
 * when it names them.
 */
public class CustomTagFlowLayout extends ViewGroup {

    /**
     * 6dp in pixels, set once from the display metrics. It is also each tag's side padding, with a
     * third of it above and below the text.
     */
    private final int gap;

    public CustomTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    /**
     * tags must not be null. A colour string that Color.parseColor rejects throws
     * IllegalArgumentException.
     */
    public void setTags(List<TagEntity> tags) {
        removeAllViews();
        for (TagEntity tag : tags) {
            TextView text = new TextView(getContext());
            text.setText(tag.getTagText());
            text.setPadding(gap, gap / 3, gap, gap / 3);
            if (!TextUtils.isEmpty(tag.getTagTextColor())) {
                text.setTextColor(Color.parseColor(tag.getTagTextColor()));
            }
            if (!TextUtils.isEmpty(tag.getTagBgColor())) {
                text.setBackgroundColor(Color.parseColor(tag.getTagBgColor()));
            }
            addView(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width the row never wraps, since maxWidth sets no limit then.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a child wider than the row on a row of its own instead of
            // leaving an empty row before it. Example with width 300: a tag of 120 ends at 126
            // with its gap; a tag of 150 reaches 276 and fits, leaving x at 282; a tag of 40 would
            // reach 322, so it wraps.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // x carries a trailing gap after each child, which width takes back off, so the widest
            // row has no gap at its end.
            x += child.getMeasuredWidth() + gap;
            width = Math.max(width, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the rows above plus the last row; resolveSize then fits both sizes to the
        // parent's specs.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows wrap by the width assigned now, which onMeasure's result normally matches.
        int maxWidth = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // Positions are relative to this view's own left and top edges.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
