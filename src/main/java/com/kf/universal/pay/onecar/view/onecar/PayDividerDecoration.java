/*
 * RecyclerView decoration that reserves a 1dp gap on the right, top and bottom of each item, but
 * not the left, and draws the supplied drawable as a horizontal divider between rows. setDivider
 * must be called with a non-null drawable before the list draws, because drawDividers uses it
 * directly.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.universal.pay.onecar.R;

public class PayDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set only through setDivider, which rejects null.
     */
    private Drawable divider;

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The dimension is truncated to whole pixels; at density 2.75, 1dp is 2.75 and becomes 2.
        int space = (int) view.getContext().getResources().getDimension(R.dimen.dp_1);
        rect.left = 0;
        rect.right = space;
        rect.top = space;
        rect.bottom = space;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn while no layout manager is attached.
        if (parent.getLayoutManager() != null) {
            drawDividers(canvas, parent);
        }
    }

    public void setDivider(Drawable divider2) {
        if (divider2 != null) {
            this.divider = divider2;
            return;
        }
        throw new IllegalArgumentException("Drawable cannot be null.");
    }

    // Draws a divider below every child except the last one, inset by 40px on both sides.
    public void drawDividers(Canvas canvas, RecyclerView recyclerView) {
        int left = recyclerView.getPaddingLeft() + 40;
        // With width 1080 and no padding, dividers span x from 40 to 1040.
        int right = (recyclerView.getWidth() - recyclerView.getPaddingRight()) - 40;
        int childCount = recyclerView.getChildCount();
        for (int i2 = 0; i2 < childCount - 1; i2++) {
            View child = recyclerView.getChildAt(i2);
            // A child ending at y=300 with bottomMargin 4 and a 2px-tall drawable gets divider
            // bounds from top 304 to bottom 306.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
    }
}
