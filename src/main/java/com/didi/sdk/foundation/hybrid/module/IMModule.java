package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.foundation.hybrid.view.HybridView;

/** Chat with the passenger for the page: the chat connection's state reaches the page's view. */
public class IMModule extends AbstractHybridModule {

    public IMModule(HybridView container) {
        super(container);
    }
}
