package com.didi.sdk.foundation.pay;

/**
 * The app's pay service, as the service table registers it; the service's callers only use its PayCallback.
 */
public class PayServiceProviderImpl implements com.didi.sdk.business.api.PayServiceProvider {
}
