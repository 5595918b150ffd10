/*
 * Passes straight to Settings.Secure.getString; the caller argument plays no part in the lookup,
 * so only the resolver and the name decide the result.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads the device's secure settings; the caller tag only names who asks and may be null.
 */
public final class SettingsReader {

    private SettingsReader() {
    }

    /** The secure setting of that name, or null when it is not set. */
    public static String getString(String caller, ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
