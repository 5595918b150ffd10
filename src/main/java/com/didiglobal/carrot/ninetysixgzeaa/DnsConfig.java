/*
 * Exposes a host, its addresses, backup hosts and whether HTTP DNS is on.
 */
package com.didiglobal.carrot.ninetysixgzeaa;

import java.util.List;

public interface DnsConfig {

    String getHost();

    String getIp();

    List<String> getIps();

    boolean isHttpDnsEnabled();

    List<String> getBackupHosts();

}
