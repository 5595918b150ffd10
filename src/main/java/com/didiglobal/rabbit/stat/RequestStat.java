/*
 * Keeps one RequestStat per OkHttp Call in a synchronized WeakHashMap, so an entry can go once its
 * Call is no longer referenced. obtain is the only method that adds an entry; get, from and of
 * just look it up and give null before that. Interceptors fill in the fields through setters,
 * while ConnectionStat and InterceptorStat in this package write the route and the timings.
 */
package com.didiglobal.rabbit.stat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;

import com.didiglobal.rabbit.stat.model.Route;

/**
 * What one call went through: its request and URL, the connection route, how its host was
 * resolved, and the time each interceptor took. One per call, kept while the
 * call lives.
 */
public class RequestStat {

    /**
     * The map is synchronized for single operations only, so obtain also locks it to make lookup
     * and insert one step.
     */
    private static final Map<Call, RequestStat> STATS = Collections.synchronizedMap(new WeakHashMap<Call, RequestStat>());

    /** The request as it was last passed on down the chain. */
    public Request request;

    private String url;

    /**
     * Package-private so ConnectionStat can read and replace it; null until a connection is
     * recorded.
     */
    Route route;

    /**
     * Insertion order keeps interceptors in the order they first started; values are {start, end}
     * with end -1 until onEnd runs.
     */
    final Map<String, long[]> interceptorTimes = Collections.synchronizedMap(new LinkedHashMap<String, long[]>());

    private final Options options = new Options();

    private final DnsRecord dnsRecord = new DnsRecord();

    private boolean httpDnsSkipped;

    private boolean downgraded;

    private final TransCall transCall = new TransCall();

    /** The stat of the chain's call, made on first use. */
    public static RequestStat obtain(Interceptor.Chain chain) {
        // Locking the map itself takes the same lock synchronizedMap uses, so no thread can insert
        // between the get and the put, and a call never gets two stats.
        synchronized (STATS) {
            RequestStat stat = STATS.get(chain.call());
            if (stat == null) {
                stat = new RequestStat();
                STATS.put(chain.call(), stat);
            }
            return stat;
        }
    }

    /** The stat of the chain's call, or null when none was made yet. */
    public static RequestStat get(Interceptor.Chain chain) {
        return of(chain.call());
    }

    static RequestStat of(Call call) {
        return STATS.get(call);
    }

    /** Same as {@link #get}: the stat the chain's call carries. */
    public static RequestStat from(Interceptor.Chain chain) {
        return get(chain);
    }

    /** How the call fared on the Trans path. */
    public TransCall getTransCall() {
        return transCall;
    }

    public Options getOptions() {
        return options;
    }

    public DnsRecord getDnsRecord() {
        return dnsRecord;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Route getRoute() {
        return route;
    }

    /** Start and end time (ms) of each interceptor that ran, by class name. */
    public Map<String, long[]> getInterceptorTimes() {
        return interceptorTimes;
    }

    public boolean isHttpDnsSkipped() {
        return httpDnsSkipped;
    }

    public void setHttpDnsSkipped(boolean httpDnsSkipped) {
        this.httpDnsSkipped = httpDnsSkipped;
    }

    public boolean isDowngraded() {
        return downgraded;
    }

    /** Set before a retry, so the retry resolves its host without HttpDNS. */
    public void setDowngraded(boolean downgraded) {
        this.downgraded = downgraded;
    }

    /** The call's options. */
    public static class Options {
        public boolean httpDnsEnabled;

        public boolean isHttpDnsEnabled() {
            return httpDnsEnabled;
        }
    }

    /** How the call's host was resolved. */
    public static class DnsRecord {
        public boolean fromHttpDns;

        public boolean isFromHttpDns() {
            return fromHttpDns;
        }
    }
}
