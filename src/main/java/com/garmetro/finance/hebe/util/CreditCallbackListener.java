/*
 * Adapts a GlobalLayoutCallback to the view tree's global layout listener interface, forwarding
 * each layout pass to it unchanged.
 */
package com.garmetro.finance.hebe.util;

class CreditCallbackListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final GlobalLayoutCallback creditCallback;

    CreditCallbackListener(GlobalLayoutCallback creditCallback) {
        this.creditCallback = creditCallback;
    }

    @Override
    public void onGlobalLayout() {
        // 转发全局布局变化
        creditCallback.onGlobalLayout();
    }
}
