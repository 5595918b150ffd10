package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new WeChatShare on every call. The call method hands the work to create.
 */
final class OneKeyShareFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.onekeyshare.ninetysixqfuyp.WeChatShare create() throws Exception {
    return new com.didi.onekeyshare.ninetysixqfuyp.WeChatShare();
  }
}
