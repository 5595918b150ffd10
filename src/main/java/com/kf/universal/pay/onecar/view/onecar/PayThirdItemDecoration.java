/*
 * Reserves room below each row except the last in getItemOffsets, then paints the divider into
 * that room in onDraw, before the rows themselves are drawn; with no divider set, both steps do
 * nothing.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable under every pay channel row but the last.
 */
public class PayThirdItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider != null && !isLast(view, parent)) {
            // The gap is the drawable's intrinsic height, which matches the bounds that onDraw
            // gives it.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // The divider starts at the child's bottom edge, inside the reserved gap, and spans
            // the list's width minus its padding.
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter every row counts as last, so nothing is reserved or drawn; a view being
        // removed has position NO_POSITION, which is -1 and never matches the last index.
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
