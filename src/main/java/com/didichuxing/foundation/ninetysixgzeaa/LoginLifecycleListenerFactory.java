package com.didichuxing.foundation.ninetysixgzeaa;

import com.peltelin.driver.app.DriverLoginApplicationLifecycleListener;

import java.util.concurrent.Callable;

/**
 * Builds a new DriverLoginApplicationLifecycleListener on every call. The call method hands the
 * work to create.
 */
final class LoginLifecycleListenerFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public DriverLoginApplicationLifecycleListener create() throws Exception {
    return new DriverLoginApplicationLifecycleListener();
  }
}
