/*
 * Records a connection's route, built either from proxy, protocol and address alone, or from a
 * live OkHttp connection's socket with ports, local address and whether the connection was reused.
 */
package com.didiglobal.rabbit.stat.model;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;

import okhttp3.Protocol;
import okhttp3.Connection;

public class Route {

    public final boolean reused;
    public final int localPort;
    public final int port;
    public final InetAddress localAddress;
    public final InetAddress address;
    public final Proxy proxy;
    public final Protocol protocol;

    /**
     * Used where no socket is available: both ports become -1, localAddress null and reused false,
     * so readers must treat -1 and null as unknown.
     */
    public Route(Proxy proxy, Protocol protocol, InetAddress address) {
        this.proxy = proxy;
        this.protocol = protocol;
        this.reused = false;
        this.localPort = -1;
        this.port = -1;
        this.localAddress = null;
        this.address = address;
    }

    /**
     * Reads ports and addresses from the connection's socket, so the connection must have one;
     * reused comes from the caller because the connection does not supply it here.
     */
    public Route(Connection connection, boolean reused) {
        Socket socket = connection.socket();
        this.localPort = socket.getLocalPort();
        this.port = socket.getPort();
        this.proxy = connection.route().proxy();
        this.protocol = connection.protocol();
        this.address = socket.getInetAddress();
        this.localAddress = socket.getLocalAddress();
        this.reused = reused;
    }
}
