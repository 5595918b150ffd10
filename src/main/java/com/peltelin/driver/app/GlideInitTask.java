/*
 * Calling Glide.get builds Glide's singleton with the provider's context whenever this Runnable is
 * scheduled.
 */
package com.peltelin.driver.app;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.AppContextService;

final class GlideInitTask implements Runnable {
    final AppContextService contextProvider;

    GlideInitTask(AppContextService contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // java.lang.Runnable
    public void run() {
        Glide.get(this.contextProvider.getContext());
    }
}
