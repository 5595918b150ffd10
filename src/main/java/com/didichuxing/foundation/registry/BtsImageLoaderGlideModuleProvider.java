/*
 * Creates a new BtsImageLoaderGlideModule each time it is called; the Callable carries the
 * concrete type, so call() returns it without widening it to Object.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

final class BtsImageLoaderGlideModuleProvider implements Callable<com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule> {
    @Override
    public com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule call() throws Exception {
        return create();
    }

    public com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule create() throws Exception {
        return new com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule();
    }
}
