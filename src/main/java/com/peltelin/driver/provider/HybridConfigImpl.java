package com.peltelin.driver.provider;

import com.didi.sdk.foundation.hybrid.HybridConfig;

/** The app's web-page settings, as the service table registers them. */
public class HybridConfigImpl implements HybridConfig {
}
