/*
 * Kotlin zero-argument function that shows a fixed failure toast through ToastService when
 * invoked.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.api.ToastService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class NotifySettingFunction implements Function0<Unit> {
    final InfoModule infoModule;

    NotifySettingFunction(InfoModule infoModule) {
        this.infoModule = infoModule;
    }

    @Override
    public Unit invoke() {
        ToastService.getInstance().showToast("跳转失败，请前往设置开启通知开关");
        // Callers get null as the return value, not the Unit instance.
        return null;
    }
}
