/*
 * Raw Callable that builds a fresh DriverDataProvider on every call. call() delegates to create(),
 * so callers get either an untyped Object or the concrete type.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class DriverDataProviderFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.peltelin.driver.provider.DriverDataProvider create() throws Exception {
    return new com.peltelin.driver.provider.DriverDataProvider();
  }
}
