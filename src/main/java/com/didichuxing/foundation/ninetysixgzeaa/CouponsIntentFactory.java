package com.didichuxing.foundation.ninetysixgzeaa;

import com.kf.universal.base.hybrid.UniversalCouponsIntent;

import java.util.concurrent.Callable;

/**
 * Builds a new UniversalCouponsIntent on every call. The call method hands the work to create.
 */
final class CouponsIntentFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public UniversalCouponsIntent create() throws Exception {
    return new UniversalCouponsIntent();
  }
}
