/*
 * Raw Callable that builds a new NaviProvider on every call. call() delegates to create(), so
 * callers get either an Object or the concrete type.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class NaviFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.foundation.map.navi.NaviProvider create() throws Exception {
    return new com.didi.sdk.foundation.map.navi.NaviProvider();
  }
}
