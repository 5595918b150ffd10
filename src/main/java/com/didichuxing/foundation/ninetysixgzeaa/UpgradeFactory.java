package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new UpgradeProvider on every call. The call method hands the work to create.
 */
final class UpgradeFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.business.upgrade.UpgradeProvider create() throws Exception {
    return new com.didi.sdk.business.upgrade.UpgradeProvider();
  }
}
