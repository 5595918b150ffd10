/*
 * Sends the upgrade client's GET requests. get joins the base server (the driver.server system
 * property, or SERVER when that is unset), the path and the query parameters into one URL. It
 * opens an HttpURLConnection with 15-second connect and read timeouts and returns the whole body
 * decoded as UTF-8. Any status other than 200 becomes an IOException, and the connection is
 * disconnected on every path.
 */
package com.didichuxing.upgrade.network;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GET requests of the upgrade SDK to its server; the server of the system property
 * "driver.server" is used instead when that is set.
 */
final class UpgradeHttp {
    static final String SERVER = "https://upgrade.example";
    private static final int TIMEOUT_MS = 15000;

    private UpgradeHttp() {
    }

    static String get(String path, Map<String, String> params) throws IOException {
        // appendEncodedPath adds path without escaping it, so callers pass an already encoded
        // path; query keys and values are escaped by appendQueryParameter.
        Uri.Builder url = Uri.parse(System.getProperty("driver.server", SERVER)).buildUpon().appendEncodedPath(path);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.build().toString()).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException("http " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
