/*
 * Holds per-instance keyboard state that KeyboardLayoutListener reads and updates on every root
 * layout pass, so those fields are package-private. attachKeyboardListener measures the navigation
 * bar height, stores the target view and listener, and adds a new layout listener to the root
 * view. Calling it again adds another listener without removing the first, and both share this
 * helper's state. The static show and hide methods behave like those in KeyboardUtils.
 */
package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardHelper {
    /**
     * 可能会被软键盘遮挡的目标View
     */
    private View targetView;
    private KeyboardVisibilityListener listener;

    /**
     * Last keyboard height reported while visible; it is not reset when the keyboard hides.
     */
    int lastOffset = 0;
    boolean offsetChanged = false;

    /**
     * Set or cleared by the layout listener from the bottom gap; when true, navBarHeight is
     * subtracted from the root height.
     */
    boolean navBarHidden = false;
    int navBarHeight = 0;

    boolean keyboardVisible = false;

    /**
     * 将键盘监听事件注册给一个可能会被软键盘遮挡的view
     *
     * @param view     可能会被软键盘遮挡的目标view
     * @param listener 键盘可见性监听器
     */
    public void attachKeyboardListener(View view, KeyboardVisibilityListener listener) {
        if (view == null || listener == null) {
            return;
        }
        // 获取最外层的根View
        View rootView = view.getRootView();
        if (rootView == null) {
            return;
        }
        // Measured once here, so later changes in nav bar height are not picked up.
        this.navBarHeight = getNavigationBarHeight(view.getContext());
        this.targetView = view;
        this.listener = listener;

        rootView.addOnLayoutChangeListener(new KeyboardLayoutListener(this, rootView, view, listener));
    }

    /**
     * 键盘可见性的监听器
     */
    public interface KeyboardVisibilityListener {
        /**
         * 键盘可见性改变。
         *
         * @param visible 键盘是否可见
         * @param offset  键盘高度
         * @param number  需要滑动的距离：目标区域bottom - softkeyboard-bottom
         */
        void onKeyboardVisibilityChanged(boolean visible, int offset, int number);
    }

    /**
     * 得到底部虚拟按键栏的高度
     *
     * @param context 上下文
     * @return 虚拟按键栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // A null context yields a height of 0, so the layout listener never reduces the root
        // height for the nav bar.
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 开启软键盘
     *
     * @param v 需要焦点的视图
     */
    public static void showSoftKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * 关闭软键盘
     *
     * @param v 需要焦点的视图
     */
    public static void hideSoftKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
