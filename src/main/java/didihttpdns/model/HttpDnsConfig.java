/*
 * Plain holder with public mutable fields and no checks; every field stays null until a caller
 * sets it.
 */
package didihttpdns.model;

import java.util.List;

/**
 * The HttpDNS setup: the app's key, the server environment, and the hosts resolved through it.
 */
public class HttpDnsConfig {

    public String appKey;
    public String envParam;
    public List<String> hosts;
}
