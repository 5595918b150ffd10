package com.didichuxing.foundation.ninetysixgzeaa;

import com.didi.sdk.business.view.toast.ToastInitCallbacks;

import java.util.concurrent.Callable;

/**
 * Builds a new ToastInitCallbacks on every call. The call method hands the work to create.
 */
final class ToastFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public ToastInitCallbacks create() throws Exception {
    return new ToastInitCallbacks();
  }
}
