/*
 * Runnable that asks HybridHelper to initialize the hybrid layer on whatever thread runs it.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.foundation.hybrid.HybridHelper;

class HybridInitTask implements Runnable {
    final PageModule pageModule;

    HybridInitTask(PageModule pageModule) {
        this.pageModule = pageModule;
    }

    @Override
    public void run() {
        HybridHelper.initHybrid();
    }
}
