package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new AppStateListener on every call. The call method hands the work to create.
 */
final class LocationReportDbFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.business.location_report.db.AppStateListener create()
      throws Exception {
    return new com.didi.sdk.business.location_report.db.AppStateListener();
  }
}
