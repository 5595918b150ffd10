package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new PageJumpService on every call. The call method hands the work to create.
 */
final class DriverRouteProviderFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.peltelin.driver.provider.PageJumpService create() throws Exception {
    return new com.peltelin.driver.provider.PageJumpService();
  }
}
