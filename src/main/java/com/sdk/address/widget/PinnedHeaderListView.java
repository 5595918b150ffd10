/*
 * Pins a header view over the top of a ListView that shows the section title of the first visible
 * row. The list registers itself as its own scroll listener, so each scroll recomputes the title
 * and redraws. The header is measured and laid out alongside the list, placed at the top-left and
 * drawn after the rows so it covers them. The header appears only after both setPinnedHeaderView
 * and setPinnedAdapter with pinned true are given, and only while the list has rows and the
 * adapter returns a non-null title.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose section title (the index letter of the first visible row, from a PinnedAdapter)
 * stays pinned at its top while the list scrolls.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private View pinnedHeader;
    private PinnedAdapter pinnedAdapter;
    private boolean pinnedVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calling setOnScrollListener later replaces this registration, and the header then stops
        // following the scroll.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setPinnedHeaderView(View header) {
        this.pinnedHeader = header;
        requestLayout();
    }

    /** Sets the adapter; with pinned, its section titles are pinned at the top. */
    public void setPinnedAdapter(ListAdapter adapter, boolean pinned) {
        // The pinned adapter is set before setAdapter, so the layout that setAdapter triggers
        // already sees it; a non-PinnedAdapter or pinned false leaves it null and hides the
        // header.
        this.pinnedAdapter = pinned && adapter instanceof PinnedAdapter ? (PinnedAdapter) adapter : null;
        setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // The header is not a child of the list, so it is measured here with the list's own
            // specs.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
            // Layout also refreshes the title, so a new adapter or header shows the right section
            // before any scroll.
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    private void updatePinnedHeader(int position) {
        // An empty list or a missing header or adapter hides the header rather than asking for a
        // title of a row that does not exist.
        if (pinnedHeader == null || pinnedAdapter == null || getCount() == 0) {
            pinnedVisible = false;
            return;
        }
        String title = pinnedAdapter.getSectionTitle(position);
        pinnedVisible = title != null;
        if (pinnedVisible && pinnedHeader instanceof TextView) {
            ((TextView) pinnedHeader).setText(title);
        } else if (pinnedVisible) {
            // A header that is not a TextView must hold a TextView with id android.R.id.text1;
            // without one it is still drawn, but its text is left unchanged.
            TextView text = pinnedHeader.findViewById(android.R.id.text1);
            if (text != null) {
                text.setText(title);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedVisible) {
            // Drawn after the rows so it stays on top of them; the header's own layout keeps it at
            // the list's top edge.
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedHeader(firstVisibleItem);
        // The header is drawn in dispatchDraw, not as a child, so a redraw is needed for the new
        // title to appear.
        invalidate();
    }

    /** An adapter whose rows belong to titled sections. */
    public interface PinnedAdapter {
        String getSectionTitle(int position);

        /** The first row of the section, or -1. */
        int getPositionForSection(String title);
    }
}
