/*
 * Attaches a Route built from the connection to the RequestStat registered for the call.
 */
package com.didiglobal.rabbit.stat;

import com.didiglobal.rabbit.stat.model.Route;

import okhttp3.Call;
import okhttp3.Connection;

/**
 * Records on a call's stat the route of the connection it went over.
 */
public final class ConnectionStat {

    private ConnectionStat() {
    }

    /**
     * A call with no stat or no connection yet (an application interceptor) records nothing;
     * a connection already used by this call's stat counts as reused.
     */
    public static void record(Call call, Connection connection, String host) {
        if (connection == null) {
            return;
        }
        RequestStat stat = RequestStat.of(call);
        if (stat == null) {
            return;
        }
        // Reused is true whenever any route was recorded earlier for this call, whichever
        // connection it came from; the new Route then replaces the old one.
        boolean reused = stat.route != null;
        stat.route = new Route(connection, reused);
    }
}
