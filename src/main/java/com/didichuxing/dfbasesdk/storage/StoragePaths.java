/*
 * Returns the fixed "dfsdk" folder under Context.getFilesDir(); the folder is not created here.
 */
package com.didichuxing.dfbasesdk.storage;

import android.content.Context;

import java.io.File;

/** Where the safety SDKs keep their own files: a folder of the app's private files. */
public class StoragePaths {

    public static File getBaseDir(Context context) {
        return new File(context.getFilesDir(), "dfsdk");
    }
}
