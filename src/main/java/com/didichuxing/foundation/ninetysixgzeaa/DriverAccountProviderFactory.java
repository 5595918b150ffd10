package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new DriverAccountProvider on every call. The call method hands the work to create.
 */
final class DriverAccountProviderFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.peltelin.driver.provider.DriverAccountProvider create() throws Exception {
    return new com.peltelin.driver.provider.DriverAccountProvider();
  }
}
