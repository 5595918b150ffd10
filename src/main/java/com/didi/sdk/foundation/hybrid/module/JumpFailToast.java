/*
 * Runnable that shows one fixed Chinese failure message through the shared ToastService each time
 * it runs.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.api.ToastService;

class JumpFailToast implements Runnable {
    final InfoModule infoModule;

    JumpFailToast(InfoModule infoModule) {
        this.infoModule = infoModule;
    }

    @Override
    public void run() {
        ToastService.getInstance().showToast("跳转失败，请前往设置开启开关");
    }
}
