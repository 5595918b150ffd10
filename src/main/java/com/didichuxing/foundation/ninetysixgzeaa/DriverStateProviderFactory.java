/*
 * Raw Callable that builds a new AppStateManager on every call. call() delegates to create(), so
 * callers get either an Object or the concrete type.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class DriverStateProviderFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.peltelin.driver.provider.AppStateManager create() throws Exception {
    return new com.peltelin.driver.provider.AppStateManager();
  }
}
