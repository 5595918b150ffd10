package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A row whose content (first child) can be swiped left to show a tray (second child) under it,
 * when expandable; a tap on the content runs the drag click listener.
 */
public class SweepView extends FrameLayout {
    private static final List<WeakReference<SweepView>> OPEN = new ArrayList<>();

    View contentView;
    View trayView;
    int dragRange;
    boolean trayFollows = true;
    int settleOffset;
    private boolean expandable;
    private final ViewDragHelper dragHelper;

    public SweepView(Context context) {
        this(context, null);
    }

    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new SweepDragCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        trayView = getChildCount() > 1 ? getChildAt(1) : null;
        if (trayView != null) {
            trayView.setVisibility(GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        dragRange = trayView == null ? 0 : trayView.getMeasuredWidth();
        settleOffset = -dragRange;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        if (trayView != null) {
            trayView.setVisibility(expandable ? VISIBLE : GONE);
        }
    }

    public void setDragClickListener(OnClickListener listener) {
        if (contentView != null) {
            contentView.setOnClickListener(listener);
        }
    }

    /** Slides the content to the offset (open). */
    void animateTo(int offset) {
        if (dragHelper.smoothSlideViewTo(contentView, offset, contentView.getTop())) {
            postInvalidateOnAnimation();
        }
        OPEN.add(new WeakReference<>(this));
    }

    /** Slides the content back (closed). */
    void resetPosition(int offset) {
        if (dragHelper.smoothSlideViewTo(contentView, 0, contentView.getTop())) {
            postInvalidateOnAnimation();
        }
    }

    /** Closes every other open row of the same screen. */
    static void closeOtherViews(SweepView self, Context context) {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            SweepView v = OPEN.get(i).get();
            if (v == null || v != self && v.getContext() == context) {
                OPEN.remove(i);
                if (v != null) {
                    v.resetPosition(v.settleOffset);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!expandable) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!expandable) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }
}
