package com.didichuxing.upgrade.ui;

/**
 * A hook the app may set on the upgrade SDK; the SDK keeps it in UpgradeParams.
 */
public interface ResultHandler {
}
