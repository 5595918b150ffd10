/*
 * Unpacks a zip archive entry by entry into a folder, checking each entry's path first.
 */
package com.didi.hummerx.bundle.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtil {
    private ZipUtil() {
    }

    /** Unpacks the zip into dir; an entry that would land outside dir is refused. */
    public static void unzip(String zipPath, String dir) throws IOException {
        // Made canonical so it compares with the canonical entry paths below, which have .. and
        // links resolved.
        File root = new File(dir).getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // The separator keeps a sibling such as /data/app2 from passing for root
                // /data/app; an entry naming the root itself is refused too.
                if (!out.getPath().startsWith(root.getPath() + File.separator)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives may list files without their folder entries, so parents are made here.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // Reads from the zip stream stop at the end of the current entry.
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
