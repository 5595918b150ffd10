/*
 * Wraps FriendsShareItem construction in a Callable with no fields, so any code that accepts a
 * Callable can obtain independent share items on demand.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new FriendsShareItem on every call.
 */
final class FriendsShareItemFactory implements Callable<com.didi.onekeyshare.ninetysixqfuyp.FriendsShareItem> {
    @Override
    public com.didi.onekeyshare.ninetysixqfuyp.FriendsShareItem call() throws Exception {
        return new com.didi.onekeyshare.ninetysixqfuyp.FriendsShareItem();
    }
}
