/*
 * Copies the values of an OkHttp TLS handshake into public fields, turning the cipher suite into
 * its Java name and totalling the encoded size of the peer certificates once, at construction.
 */
package com.didiglobal.rabbit.stat.model;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.List;

import okhttp3.TlsVersion;

public class Handshake {
    public final TlsVersion tlsVersion;
    public final String cipherSuite;
    public final List<Certificate> peerCertificates;
    public final List<Certificate> localCertificates;
    public final Principal peerPrincipal;
    /** Total encoded size of the peer certificates in bytes. */
    public final long certificateBytes;
    /**
     * Package-private and not final, unlike the other fields, so code in this package can reassign
     * it after construction.
     */
    Principal localPrincipal;

    public Handshake(okhttp3.Handshake handshake) {
        this.tlsVersion = handshake.tlsVersion();
        this.cipherSuite = handshake.cipherSuite().javaName();
        this.peerCertificates = handshake.peerCertificates();
        this.localCertificates = handshake.localCertificates();
        this.peerPrincipal = handshake.peerPrincipal();
        this.localPrincipal = handshake.localPrincipal();
        // Sums getEncoded() lengths; certificates that are null, encode to null or throw add
        // nothing, so certificates of 1200 and 900 bytes plus one that fails to encode give 2100.
        long byteLength = 0;
        if (!peerCertificates.isEmpty()) {
            for (Certificate certificate : peerCertificates) {
                if (certificate != null) {
                    try {
                        byte[] encoded = certificate.getEncoded();
                        if (encoded != null) {
                            byteLength += encoded.length;
                        }
                    } catch (CertificateEncodingException e) {
                        // ignored
                    }
                }
            }
        }
        certificateBytes = byteLength;
    }
}
