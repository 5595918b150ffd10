package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.foundation.hybrid.view.HybridView;

/** Payments for the page: the outcome reaches the page as its code (0 paid, -1 failed). */
public class PayModule extends AbstractHybridModule {

    public PayModule(HybridView container) {
        super(container);
    }
}
