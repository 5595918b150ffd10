package com.didichuxing.foundation.ninetysixgzeaa;

import com.peltelin.driver.app.ExtendedApplicationLifecycleListener;

import java.util.concurrent.Callable;

/**
 * Builds a new ExtendedApplicationLifecycleListener on every call. The call method hands the work
 * to create.
 */
final class AppLifecycleListenerFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public ExtendedApplicationLifecycleListener create() throws Exception {
    return new ExtendedApplicationLifecycleListener();
  }
}
