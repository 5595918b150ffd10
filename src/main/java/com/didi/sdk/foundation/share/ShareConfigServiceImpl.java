package com.didi.sdk.foundation.share;

/**
 * The share settings of the server config, as the service table registers them; the service has no members of its own.
 */
public class ShareConfigServiceImpl implements com.didi.sdk.business.api.ConfigServiceProvider.Share.ShareConfigService {
}
