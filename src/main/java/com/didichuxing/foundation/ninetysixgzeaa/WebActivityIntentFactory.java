package com.didichuxing.foundation.ninetysixgzeaa;

import com.kf.universal.base.web.WebActivityIntent;

import java.util.concurrent.Callable;

/**
 * Builds a new WebActivityIntent on every call. The call method hands the work to create.
 */
final class WebActivityIntentFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public WebActivityIntent create() throws Exception {
    return new WebActivityIntent();
  }
}
