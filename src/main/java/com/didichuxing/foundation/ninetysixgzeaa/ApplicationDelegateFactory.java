package com.didichuxing.foundation.ninetysixgzeaa;

import com.peltelin.driver.app.DriverApplicationDelegate;

import java.util.concurrent.Callable;

/**
 * Builds a new DriverApplicationDelegate on every call. The call method hands the work to create.
 */
final class ApplicationDelegateFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public DriverApplicationDelegate create() throws Exception {
    return new DriverApplicationDelegate();
  }
}
