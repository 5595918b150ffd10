package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl;

import java.util.concurrent.Callable;

/**
 * Builds a new DriverInfoServiceProviderImpl on every call. The call method hands the work to
 * create.
 */
final class DriverInfoServiceFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public DriverInfoServiceProviderImpl create() throws Exception {
    return new DriverInfoServiceProviderImpl();
  }
}
