package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new LoggerProvider on every call. The call method hands the work to create.
 */
final class LoggerFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.foundation.logger.LoggerProvider create() throws Exception {
    return new com.didi.sdk.foundation.logger.LoggerProvider();
  }
}
