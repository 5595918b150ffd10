package com.didichuxing.foundation.ninetysixgzeaa;

import java.util.concurrent.Callable;

/**
 * Builds a new LocationReportProvider on every call. The call method hands the work to create.
 */
final class LocationReportFactory implements Callable {

  @Override
  public Object call() throws Exception {
    return create();
  }

  public com.didi.sdk.business.location_report.LocationReportProvider create() throws Exception {
    return new com.didi.sdk.business.location_report.LocationReportProvider();
  }
}
