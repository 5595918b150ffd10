package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.payment.sign.web.WalletWebActivityIntent;

import java.util.concurrent.Callable;

/**
 * Builds a new WalletWebActivityIntent on every call. The call method hands the work to create.
 */
final class WalletWebActivityIntentFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public WalletWebActivityIntent create() throws Exception {
    return new WalletWebActivityIntent();
  }
}
