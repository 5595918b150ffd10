package com.didi.sdk.business.location_report.broadorder;

import com.didi.sdk.business.api.broadorder.BroadOrderListener;

/**
 * The location report's listener of broadcast orders that the service registry names; the dispatcher of broadcast orders declares no calls yet.
 */
public class LocationBroadOrderListener implements BroadOrderListener {
}
