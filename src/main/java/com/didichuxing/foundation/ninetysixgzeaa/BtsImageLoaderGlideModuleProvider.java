package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule;

import java.util.concurrent.Callable;

/**
 * Each call constructs a new BtsImageLoaderGlideModule; create exposes the concrete type while
 * call returns Object.
 */
final class BtsImageLoaderGlideModuleProvider implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return create();
    }

    public BtsImageLoaderGlideModule create() throws Exception {
        return new BtsImageLoaderGlideModule();
    }
}
