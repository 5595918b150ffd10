/*
 * Raw Callable that builds a new ApolloConfigProvider on every call. call() delegates to create(),
 * so callers get either an Object or the concrete type.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

final class ApolloConfigFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.apollo.impl.ApolloConfigProvider create() throws Exception {
    return new com.didi.sdk.apollo.impl.ApolloConfigProvider();
  }
}
