/*
 * Detects the soft keyboard on each root layout pass by comparing the root height with the
 * window's visible frame. It reads and updates shared state on its SoftKeyboardHelper: the nav bar
 * flag, the last keyboard height and the current visibility. The listener is called only when
 * visibility changes or the keyboard height changes.
 */
package com.garmetro.finance.hebe.util;

import android.graphics.Rect;
import android.view.View;

class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    final SoftKeyboardHelper helper;
    final View rootView;
    final View targetView;
    final SoftKeyboardHelper.KeyboardVisibilityListener callback;

    KeyboardLayoutListener(SoftKeyboardHelper helper, View rootView, View targetView, SoftKeyboardHelper.KeyboardVisibilityListener callback) {
        this.helper = helper;
        this.rootView = rootView;
        this.targetView = targetView;
        this.callback = callback;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        int height = rootView.getHeight();

        // 获取当前界面可视部分
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r); // 这个r= rootView的rect

        // A gap equal to navBarHeight sets navBarHidden and a zero gap clears it; any other gap,
        // such as one from an open keyboard, keeps the previous flag.
        if (height - r.bottom == helper.navBarHeight) {
            helper.navBarHidden = true;
        } else if (height - r.bottom == 0) {
            helper.navBarHidden = false;
        }

        // 判断键盘是否弹起
        boolean visible = false;
        int offset = 0;
        // 下面计算的bottom实际上是由软键盘和导航栏共同作用的bottom，在未将导航栏隐藏情况下，这个bottom是：
        // softkeyboard-bottom + navbarTopY(navBottom - navBarHeight)

        int realHeight = height - (helper.navBarHidden ? helper.navBarHeight : 0);

        // Example: root 2000 and navBarHeight 120 with the keyboard closed give bottom 1880, flag
        // set, realHeight 1880, not visible; a keyboard raising the bottom to 1080 gives offset
        // 800.
        if (realHeight > r.bottom) { // 弹起键盘
            visible = true;
            offset = realHeight - r.bottom;

            if (helper.lastOffset != offset) {
                helper.offsetChanged = true;
                helper.lastOffset = offset;
            } else {
                helper.offsetChanged = false;
            }
        }

        int loc[] = new int[2];
        targetView.getLocationOnScreen(loc); // 获取目标视图在屏幕中的位置
        // While visible, a new offset also triggers the callback, so height changes of an already
        // open keyboard are reported.
        boolean keyboardVisibilityChanged = helper.keyboardVisible != visible || (visible && helper.offsetChanged);
        if (keyboardVisibilityChanged) {
            if (callback != null) {
                callback.onKeyboardVisibilityChanged(visible, offset, loc[1] + targetView.getHeight() - r.bottom);
                // offset表示键盘的高度，number表示需要滑动的距离：目标区域bottom - softkeyboard-bottom
            }
            helper.keyboardVisible = visible;
        }
    }
}
