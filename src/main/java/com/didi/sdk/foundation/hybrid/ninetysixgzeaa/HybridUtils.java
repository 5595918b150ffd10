/*
 * Holds two stateless helpers for the hybrid layer. One builds random lowercase-alphanumeric
 * strings, and the other asks the package manager whether any app from a comma-separated list is
 * installed.
 */
package com.didi.sdk.foundation.hybrid.ninetysixgzeaa;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didi.sdk.foundation.hybrid.HybridHelper;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.Random;

public class HybridUtils {
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static String randomString(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        } else {
            // Each character is drawn independently and uniformly from the 36 alphabet symbols,
            // and length 0 gives an empty string. For example, length 4 might yield "k3za".
            Random random = new Random();
            char[] result = new char[length];

            for(int i = 0; i < result.length; ++i) {
                result[i] = ALPHABET.charAt(random.nextInt(ALPHABET.length()));
            }

            return new String(result);
        }
    }

    // Returns true if any of the comma-separated package names is installed
    public static boolean isAppInstalled(String hosts) {
        if (TextUtil.isEmpty(hosts)) {
            return false;
        } else {
            try {
                // Names are checked in list order, stopping at the first installed one.
                String[] packageStrings = hosts.split(",");
                PackageManager packageManager = HybridHelper.getContext().getPackageManager();
                if (packageStrings != null) {
                    int length = packageStrings.length;
                    for(int i = 0; i < length; ++i) {
                        try {
                            // A missing package only skips to the next name. Any other exception,
                            // such as one from the context lookup, makes the whole check return
                            // false.
                            PackageInfo packageInfo = packageManager.getPackageInfo(packageStrings[i], 1);
                            if (packageInfo != null) {
                                return true;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }
            } catch (Exception e) {
                return false;
            }

            return false;
        }
    }
}
