package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new GreatWallProgressComponent per call, returned as Object, so callers must cast to
 * use it.
 */
final class GreatWallProgressComponentProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.progress.GreatWallProgressComponent create() throws Exception {
        return new com.didi.greatwall.frame.component.progress.GreatWallProgressComponent();
    }
}
