/*
 * Raw Callable that builds a fresh ScreenShotShareRegistrar on every call. call() delegates to
 * create(), so callers get either an untyped Object or the concrete type.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class ShareFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.foundation.share.ScreenShotShareRegistrar create() throws Exception {
    return new com.didi.sdk.foundation.share.ScreenShotShareRegistrar();
  }
}
