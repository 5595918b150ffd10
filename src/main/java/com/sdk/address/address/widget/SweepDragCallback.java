/*
 * Lets a SweepView's content be dragged left with ViewDragHelper to uncover a tray, with its left
 * edge clamped between -dragRange and zero. Each capture attempt first closes the other sweep
 * views. When trayFollows is set, the tray shifts by the same dx as the content. On release the
 * content either animates to settleOffset or is reset to it.
 */
package com.sdk.address.address.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/** 侧滑拖动回调 */
class SweepDragCallback extends ViewDragHelper.Callback {
    final SweepView sweepView;

    SweepDragCallback(SweepView sweepView) {
        this.sweepView = sweepView;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // This runs before the child check, so touching any child of this view, not only the
        // content, closes the other views.
        SweepView.closeOtherViews(sweepView, sweepView.getContext());
        return child == sweepView.contentView;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (child == sweepView.contentView) {
            if (left > 0) {
                return 0;
            }
            return Math.max(left, -sweepView.dragRange);
        }

        return 0;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return sweepView.dragRange;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // make the tray move along with the content
        if (sweepView.trayFollows && sweepView.contentView == changedView) {
            sweepView.trayView.offsetLeftAndRight(dx);
        }

        sweepView.invalidate();
    }

    /**
     * 回弹
     */
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (releasedChild == sweepView.contentView) {
            // When released at rest, the content settles only past half the range, e.g. with
            // dragRange 100 a left of -60 animates; the float division keeps odd ranges such as
            // 101 from rounding down.
            if (xvel == 0
                    && Math.abs(sweepView.contentView.getLeft()) > sweepView.dragRange / 2.0f) {
                sweepView.animateTo(sweepView.settleOffset);
            } else if (xvel < 0) {
                sweepView.animateTo(sweepView.settleOffset);
            } else {
                sweepView.resetPosition(sweepView.settleOffset);
            }
        }
    }
}
