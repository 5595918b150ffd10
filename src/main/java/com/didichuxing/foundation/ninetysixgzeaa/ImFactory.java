package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new ImProvider on every call. The call method hands the work to create.
 */
final class ImFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.foundation.im.ImProvider create() throws Exception {
    return new com.didi.sdk.foundation.im.ImProvider();
  }
}
