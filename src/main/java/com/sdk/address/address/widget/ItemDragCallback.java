/*
 * Drives horizontal swiping of an address item's row with ViewDragHelper. Only the item's
 * layoutItem can be grabbed, and its left edge is held between minus the delete button's width and
 * zero. On release the row slides to its hidden or origin point by fling direction, or by how far
 * it got when there is no fling. When dragging goes idle, opened is set from whether the row rests
 * away from zero.
 */
package com.sdk.address.address.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * item拖动回调
 */
class ItemDragCallback extends ViewDragHelper.Callback {
    final CommonAddressItemView itemView;

    ItemDragCallback(CommonAddressItemView itemView) {
        super();
        this.itemView = itemView;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return itemView.layoutItem == child;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        if (state == ViewDragHelper.STATE_IDLE) {
            if (itemView.layoutItem.getLeft() == 0) {
                itemView.opened = false;
            } else {
                itemView.opened = true;
            }
        }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (child == itemView.layoutItem) {
            if (itemView.deleteButton.getWidth() + left < 0) {
                return -itemView.deleteButton.getWidth();
            }
            if (left > 0) {
                return 0;
            }
            return left;
        }
        return 0;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (releasedChild == itemView.layoutItem) {
            if (xvel > 0) {
                // 向右滑
                itemView.slideToOrigin();
            } else if (xvel < 0) {
                // 向左滑
                itemView.slideToHidden();
            } else {
                // 水平速度为0
                if (itemView.layoutItem.getLeft() <= (itemView.hiddenPoint.x - itemView.originPoint.x) / 2) {
                    itemView.slideToHidden();
                } else {
                    itemView.slideToOrigin();
                }
            }
        }
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return itemView.deleteButton.getWidth();
    }
}
