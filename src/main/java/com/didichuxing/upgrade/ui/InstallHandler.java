/*
 * When UpgradeParams holds one, FileUtils.installApk passes the package file here instead of
 * starting the system installer.
 */
package com.didichuxing.upgrade.ui;

import android.content.Context;

import java.io.File;

/**
 * The app's own way to install a downloaded package, used instead of the system installer when set.
 */
public interface InstallHandler {
    void install(Context context, File apk);
}
