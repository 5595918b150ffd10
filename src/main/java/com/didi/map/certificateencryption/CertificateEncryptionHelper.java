/*
 * Gives an HttpRpcClient builder the platform's default X509 trust manager; when none can be
 * obtained, the builder is returned untouched.
 */
package com.didi.map.certificateencryption;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Has the map services' clients check the servers' certificates against the system's trusted ones. */
public class CertificateEncryptionHelper {
    public static HttpRpcClient.Builder configure(HttpRpcClient.Builder builder) {
        X509TrustManager trustManager = systemTrustManager();
        if (trustManager != null) {
            builder.setSslConfig(trustManager);
        }
        return builder;
    }

    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // Only the first X509TrustManager the factory offers is taken.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when a step failed or no X509 manager was offered; configure then leaves the
        // builder's SSL setting as it was.
        return null;
    }
}
