/*
 * Builds a popup from a text view and an arrow image stacked in a vertical layout, ordered by the
 * side the pop opens on. The builder only collects values, and the private constructor turns them
 * into views once. show positions the window relative to the anchor, hands it to PopupManager and,
 * if requested, schedules the dismissal. The arrow offset is the only mutable field: the
 * four-argument show recomputes it and keeps it for later shows.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A guide bubble: a text with an arrow pointing at an anchor view. Gravity TOP puts it above the
 * anchor (arrow below the text), otherwise below it (arrow above). A cancelable pop closes on a
 * touch outside; an auto-dismiss pop closes by itself after AUTO_DISMISS_MS.
 */
public class GuidePop {

    static final long AUTO_DISMISS_MS = 5000L;

    private final PopupWindow window;
    private final LinearLayout content;
    private final ImageView arrow;
    private final boolean above;
    private final boolean autoDismiss;
    private final int offset;
    /**
     * Left margin of the arrow in pixels, measured from the pop's left edge.
     */
    private int arrowOffset;

    private GuidePop(Context context, Builder b) {
        // Only the vertical bits are compared, so TOP | START still means above, while BOTTOM,
        // CENTER or 0 all mean below.
        above = (b.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
        autoDismiss = b.autoDismiss;
        offset = b.offset;
        arrowOffset = b.arrowOffset;

        TextView text = new TextView(context);
        text.setText(b.text);
        // Zero means unset throughout: the text keeps its default size, unlimited lines, no width
        // cap, no minimum height and no background.
        if (b.textSizePx > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.textSizePx);
        }
        if (b.maxLines > 0) {
            text.setMaxLines(b.maxLines);
            text.setEllipsize(android.text.TextUtils.TruncateAt.END);
        }
        text.setTypeface(Typeface.defaultFromStyle(b.textStyle));
        text.setGravity(b.textGravity);
        if (b.maxWidth > 0) {
            text.setMaxWidth(b.maxWidth);
        }
        if (b.minHeight > 0) {
            text.setMinHeight(b.minHeight);
        }
        if (b.backgroundRes != 0) {
            text.setBackgroundResource(b.backgroundRes);
        }
        // The padding is 8 dp on the sides and 4 dp at top and bottom, so at density 3 that is 24
        // px and 12 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);

        arrow = new ImageView(context);
        if (b.arrowRes != 0) {
            arrow.setImageResource(b.arrowRes);
        }
        // One arrow drawable serves both sides, turned half a turn when the pop sits above the
        // anchor.
        if (above) {
            arrow.setRotation(180f);
        }

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The arrow gets its own layout params so that show can set its left margin.
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The arrow always sits between the text and the anchor: added last when the pop is above,
        // first when it is below.
        if (above) {
            content.addView(text);
            content.addView(arrow, arrowLp);
        } else {
            content.addView(arrow, arrowLp);
            content.addView(text);
        }

        // A width of 0 or less falls back to WRAP_CONTENT, and the height always wraps.
        int width = b.width > 0 ? b.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        window = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the screen behind keeps input. Outside touches reach the pop only when
        // it is cancelable.
        window.setOutsideTouchable(b.cancelable);
        window.setFocusable(false);
    }

    /** Shows the pop at the anchor, moved by x and y, with its arrow at the builder's arrow offset. */
    public void show(View anchor, int x, int y) {
        ((LinearLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = Math.max(0, arrowOffset);
        // Measuring after the margin is set and with no size limits gives the pop's natural height
        // for the placement below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the pop below the anchor, so an above pop is lifted by both
        // heights plus y. With an anchor of 100 px, a pop of 60 px and y = 10, the offset is -170,
        // leaving a 10 px gap.
        int yOff = above ? -(anchor.getHeight() + content.getMeasuredHeight()) - y : y;
        // The builder's offset shifts every show sideways on top of the caller's x.
        window.showAsDropDown(anchor, x + offset, yOff);
        com.didi.sdk.foundation.tools.PopupManager.getInstance().add(window);
        if (autoDismiss) {
            // Posted on the anchor's queue. dismiss checks isShowing, so a pop the user already
            // closed is left alone.
            anchor.postDelayed(this::dismiss, AUTO_DISMISS_MS);
        }
    }

    /** As show(anchor, x, y), with the arrow pointing at the screen x coordinate arrowX. */
    public void show(View anchor, int x, int y, int arrowX) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Subtracts the pop's left edge, which is the anchor's screen x plus x plus offset. With
        // the anchor at 200, x = 0, offset 20 and arrowX 300, the result is 80, putting the
        // arrow's left edge at 300.
        arrowOffset = arrowX - location[0] - x - offset;
        show(anchor, x, y);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        // Guarded so a repeat call, such as the auto-dismiss after a manual close, does nothing.
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * Collects settings without validating them. Every int left at 0 means the view's own default,
     * and cancelable and autoDismiss both default to off.
     */
    public static class Builder {
        private CharSequence text;
        private int maxWidth;
        private int width;
        private int minHeight;
        private int backgroundRes;
        private int textSizePx;
        private int maxLines;
        private int textStyle = Typeface.NORMAL;
        private int textGravity = Gravity.CENTER;
        private int arrowRes;
        /**
         * Defaults to BOTTOM, so an unset gravity opens the pop below the anchor.
         */
        private int gravity = Gravity.BOTTOM;
        /**
         * A negative value is treated as 0 when the pop is shown.
         */
        private int arrowOffset;
        private int offset;
        private boolean cancelable;
        private boolean autoDismiss;

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * The size is in pixels, not sp.
         */
        public Builder setTextSize(int textSizePx) {
            this.textSizePx = textSizePx;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setTextStyle(int textStyle) {
            this.textStyle = textStyle;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        public Builder setArrowRes(int arrowRes) {
            this.arrowRes = arrowRes;
            return this;
        }

        /**
         * Only the vertical part matters: TOP opens the pop above, anything else below.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setArrowOffset(int arrowOffset) {
            this.arrowOffset = arrowOffset;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Each call creates new views, so one builder can produce several independent pops.
         */
        public GuidePop build(Context context) {
            return new GuidePop(context, this);
        }
    }
}
