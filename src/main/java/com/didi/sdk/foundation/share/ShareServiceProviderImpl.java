package com.didi.sdk.foundation.share;

/**
 * The app's share service, as the service table registers it; the service's callers only use its ShareCallback.
 */
public class ShareServiceProviderImpl implements com.didi.sdk.business.api.ShareServiceProvider {
}
