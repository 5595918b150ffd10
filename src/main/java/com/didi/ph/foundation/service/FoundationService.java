/*
 * Implemented by each foundation module and handed the app's Application to set itself up.
 */
package com.didi.ph.foundation.service;

import android.app.Application;

/**
 * A module of the foundation SDK, started by FoundationSdk.init.
 */
public interface FoundationService {
    void init(Application application);
}
