/*
 * Holds one segment of a file download: the URL, an inclusive byte range, the owning thread id,
 * progress, and the total file size. The create factory fills these fields and derives the segment
 * size from the range, leaving progress at zero and length null.
 */
package com.didichuxing.download.info;

public class DownloadInfo {

    public String url;
    public long start;
    public long end;
    public long size;
    public int threadId;
    public long progress;
    public Long length;
    public long fileSize;

    public static DownloadInfo create(String url, long start, long end, int threadId, long fileSize) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.start = start;
        info.end = end;
        // Both ends of the range are inclusive, so start 0 and end 99 give a size of 100.
        info.size = end - start + 1;
        info.threadId = threadId;
        info.fileSize = fileSize;
        return info;
    }


    @Override
    public String toString() {
        return "DownloadInfo{" +
                " , threadId= " + threadId +
                ", url= '" + url + '\'' +
                ", start= " + start +
                ", end= " + end +
                ", progress= " + progress +
                ", fileSize= " + fileSize +
                ", size= " + size +
                " }";
    }
}
