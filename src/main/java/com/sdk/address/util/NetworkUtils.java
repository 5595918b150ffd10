/*
 * Sorts an IOException into a transport failure or a server-side failure by walking its cause
 * chain.
 */
package com.sdk.address.util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

public class NetworkUtils {
    /**
     * True when the request failed on the way (no network, host not found, refused, timed out),
     * false when the server was reached but answered badly.
     */
    public static boolean isNetworkError(IOException e) {
        // Follows getCause until null, so a wrapped UnknownHostException still counts.
        // SocketTimeoutException matches as a subclass of InterruptedIOException.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException || t instanceof ConnectException
                    || t instanceof NoRouteToHostException || t instanceof InterruptedIOException
                    || t instanceof SocketException) {
                return true;
            }
        }
        return false;
    }
}
