package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new ModifyDestinationProvider on every call. The call method hands the work to create.
 */
final class ModifyDestinationFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.peltelin.driver.order_serving.modifydestination.ModifyDestinationProvider create() throws Exception {
    return new com.peltelin.driver.order_serving.modifydestination.ModifyDestinationProvider();
  }
}
