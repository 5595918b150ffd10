/*
 * Handles the downloaded package on disk: it is created under the upgrade folder of the app's
 * files directory, checked against an expected MD5, deleted, or handed to an installer. installApk
 * delegates to the InstallHandler in UpgradeParams when present. Otherwise it opens an ACTION_VIEW
 * intent, using a FileProvider content URI on API 24 and later or a plain file URI before that.
 */
package com.didichuxing.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.didichuxing.upgrade.core.UpgradeParams;
import com.didichuxing.upgrade.params.ParamKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The downloaded package's files: where they live, their MD5 check, and the install intent.
 */
public final class FileUtils {
    /** The folder under the app's files that holds downloads (named in the FileProvider paths). */
    private static final String DIR = "upgrade";

    private FileUtils() {
    }

    private static File getDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), DIR);
        dir.mkdirs();
        return dir;
    }

    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            // Signum 1 keeps the digest positive and %032x pads leading zeros, so a digest
            // starting with a zero byte still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean verifyMd5(String md5, File file) {
        if (md5 == null || file == null || !file.isFile()) {
            return false;
        }
        return md5.equalsIgnoreCase(md5(file));
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static File createApkFile(Context context, String name) {
        File file = new File(getDownloadDir(context), name);
        // Null when the folder could not be created, so callers must check before writing.
        return file.getParentFile().isDirectory() ? file : null;
    }

    /** Opens the system installer on the package, or hands it to the app's own install handler. */
    public static void installApk(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        File file = new File(path);
        if (UpgradeParams.installHandler != null) {
            UpgradeParams.installHandler.install(context, file);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority, package name plus ParamKeys.fileProviderSuffix, must match the
            // provider declared in the manifest; the grant flag lets the installer read the
            // content URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ParamKeys.fileProviderSuffix, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            file.getAbsoluteFile().getParentFile().setExecutable(true, false);
            file.setReadable(true, false);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
