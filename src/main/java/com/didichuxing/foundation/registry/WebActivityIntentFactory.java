/*
 * Typed Callable whose call() delegates to create(), so each invocation returns a newly
 * constructed WebActivityIntent. Any constructor exception passes unchanged through both methods.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

final class WebActivityIntentFactory implements Callable<com.kf.universal.base.web.WebActivityIntent> {
    @Override
    public com.kf.universal.base.web.WebActivityIntent call() throws Exception {
        return create();
    }

    public com.kf.universal.base.web.WebActivityIntent create() throws Exception {
        return new com.kf.universal.base.web.WebActivityIntent();
    }
}
