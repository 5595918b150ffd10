/*
 * Supplies MomentsShareItem objects through a Callable with no fields, so each invocation
 * constructs a share item independent of earlier ones.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new MomentsShareItem on every call.
 */
final class MomentsShareItemFactory implements Callable<com.didi.onekeyshare.ninetysixqfuyp.MomentsShareItem> {
    @Override
    public com.didi.onekeyshare.ninetysixqfuyp.MomentsShareItem call() throws Exception {
        return new com.didi.onekeyshare.ninetysixqfuyp.MomentsShareItem();
    }
}
