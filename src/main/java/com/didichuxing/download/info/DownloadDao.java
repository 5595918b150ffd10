/*
 * Persistence contract for download segment records, stored, updated, and looked up by URL.
 */
package com.didichuxing.download.info;

import java.util.List;

public interface DownloadDao {

    void insert(DownloadInfo entry);

    List<DownloadInfo> findByUrl(String url);

    void update(DownloadInfo entry);
}
