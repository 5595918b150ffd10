package com.didi.mait.sdk.install;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * What the installers share: unpacking a downloaded bundle or module zip.
 */
public class BaseInstaller {

    /**
     * Unzips zipPath into targetDir; false when the zip cannot be read or a file cannot be written.
     */
    static boolean unzip(String zipPath, String targetDir) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
