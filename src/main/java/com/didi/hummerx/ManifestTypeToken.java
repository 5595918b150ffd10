package com.didi.hummerx;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The manifest toggle's parameter: bundle name to the toggle key of that bundle.
 */
final class ManifestTypeToken extends TypeToken<Map<String, String>> {
}
