package com.didi.ph.foundation.net.provider;

import java.util.Map;

/**
 * Provides extra business parameters.
 */
public interface ExtrasSource {

    /**
     * Returns a map that saves the extra business parameters.
     *
     * @return a map that saves the extra business parameters.
     */
    Map<String, Object> getExtras();

    /**
     * Get extra business parameters for the given business module.
     *
     * @param serviceId business module.
     * @return the business parameters.
     */
    Map<String, String> getExtra(String serviceId);
}
