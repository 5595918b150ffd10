/*
 * Implements OneSDK's BusinessListener by passing each page type straight to the GodDelegate. The
 * adapter keeps no state besides the delegate.
 */
package com.didi.safety.god2020;

import com.didi.safety.god.GodDelegate;
import com.didi.safety.onesdk.business.BusinessListener;

/** Runs a OneSDK session's pages through the host's card-capture delegate. */
final class GodDelegateAdapter implements BusinessListener {
    final GodDelegate delegate;

    GodDelegateAdapter(GodDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void openPage(int pageType) {
        delegate.openPage(pageType);
    }
}
