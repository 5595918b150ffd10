/*
 * Typed Callable whose call() delegates to create(), so each invocation returns a newly
 * constructed WeChatShare. Any exception the constructor throws passes unchanged through both
 * methods.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

final class OneKeyShareFactory implements Callable<com.didi.onekeyshare.ninetysixqfuyp.WeChatShare> {
    @Override
    public com.didi.onekeyshare.ninetysixqfuyp.WeChatShare call() throws Exception {
        return create();
    }

    public com.didi.onekeyshare.ninetysixqfuyp.WeChatShare create() throws Exception {
        return new com.didi.onekeyshare.ninetysixqfuyp.WeChatShare();
    }
}
