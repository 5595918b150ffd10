package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new ConfigProvider on every call. The call method hands the work to create.
 */
final class ConfigFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.business.config.ConfigProvider create() throws Exception {
    return new com.didi.sdk.business.config.ConfigProvider();
  }
}
