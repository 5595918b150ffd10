/*
 * Draws the distinct city groups as a vertical strip of equal bands and maps the y position of a
 * touch to one of them. The chosen letter goes into an optional tip view and is looked up in the
 * list's PinnedAdapter, after a HeaderViewListAdapter wrapper is removed. The list then scrolls to
 * that section, counting its header views. Until setIndexData supplies letters, the strip neither
 * draws nor takes touches.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The A–Z strip beside the city list: touching a letter shows it in the tip and scrolls the list to
 * its first city.
 */
public class AlphabetIndexControllerWithHeaderView extends View {
    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView tipView;
    private PinnedHeaderListView listView;

    public AlphabetIndexControllerWithHeaderView(Context context) {
        this(context, null);
    }

    public AlphabetIndexControllerWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11 sp in pixels, so the letters follow the user's font scale.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.poi_one_address_text_dark));
    }

    public void setTextView(TextView tipView) {
        this.tipView = tipView;
    }

    public void setListView(PinnedHeaderListView listView) {
        this.listView = listView;
    }

    /** The letters of the cities, in list order. */
    public void setIndexData(ArrayList<RpcCity> cities) {
        letters.clear();
        if (cities != null) {
            for (RpcCity city : cities) {
                // Letters keep the order they first appear in and appear only once; cities with no
                // group are skipped. For example, groups A, A, B, A give [A, B].
                if (city != null && city.group != null && !letters.contains(city.group)) {
                    letters.add(city.group);
                }
            }
        }
        invalidate();
    }

    List<String> getLetters() {
        return letters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal band: with height 260 and 26 letters each band is 10 px, and
        // the baseline sits 7 px into its band.
        float step = getHeight() / (float) letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, step * i + step * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, the touch is not consumed.
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        // Lifting or cancelling hides the tip but keeps the list where it was scrolled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (tipView != null) {
                tipView.setVisibility(GONE);
            }
            return true;
        }
        // Maps y to a band: with height 260 and 26 letters, y 125 gives 12.5, truncated to 12. The
        // clamp keeps touches above or below the strip on the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.size());
        selectLetter(letters.get(Math.max(0, Math.min(letters.size() - 1, index))));
        return true;
    }

    /** Shows the letter in the tip and scrolls the list to its first city. */
    void selectLetter(String letter) {
        if (tipView != null) {
            tipView.setText(letter);
            tipView.setVisibility(VISIBLE);
        }
        ListAdapter adapter = listView != null ? listView.getAdapter() : null;
        // ListView wraps its adapter when it has header views, so the PinnedAdapter is looked for
        // under the wrapper.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof PinnedHeaderListView.PinnedAdapter) {
            int position = ((PinnedHeaderListView.PinnedAdapter) adapter).getPositionForSection(letter);
            // A negative position is not scrolled to.
            if (position >= 0) {
                // Section positions do not count header rows, so their number is added: a section
                // at 5 with one header scrolls to 6.
                listView.setSelection(position + listView.getHeaderViewsCount());
            }
        }
    }
}
