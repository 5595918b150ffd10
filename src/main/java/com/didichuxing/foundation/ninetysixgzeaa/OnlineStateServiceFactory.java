package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.sdk.business.carstatus.OnlineStateServiceProviderImpl;

import java.util.concurrent.Callable;

/**
 * Builds a new OnlineStateServiceProviderImpl on every call. The call method hands the work to
 * create.
 */
final class OnlineStateServiceFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public OnlineStateServiceProviderImpl create() throws Exception {
    return new OnlineStateServiceProviderImpl();
  }
}
