/*
 * Keeps one shared instance, created when the class loads. It reads the device's default locale
 * afresh on each call, so a locale change shows at once.
 */
package com.didi.sdk.map.locale;

import java.util.Locale;

/**
 * The language the map screens show, as a BCP 47 tag ("zh-CN").
 */
public class LocaleManager {

    private static final LocaleManager INSTANCE = new LocaleManager();

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
