/*
 * call delegates to create, and both return the concrete ProgressComponent type; nothing is
 * cached, so each call gives a distinct object built by the no-argument constructor.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ProgressComponent per call, returned as Object, so callers must cast to
 * use it.
 */
final class ProgressComponentFactory implements Callable<com.didi.greatwall.frame.component.progress.ProgressComponent> {
    @Override
    public com.didi.greatwall.frame.component.progress.ProgressComponent call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.progress.ProgressComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.progress.ProgressComponent();
    }
}
