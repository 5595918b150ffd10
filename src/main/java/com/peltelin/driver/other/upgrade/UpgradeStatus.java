/*
 * Integer codes for upgrade state. Positive values 1 to 5 mark the stages in order, from start to
 * installed, and negative values mean cancellation or a specific kind of failure. The private
 * constructor blocks instantiation.
 */
package com.peltelin.driver.other.upgrade;

public final class UpgradeStatus {

    public static final int STATUS_CANCELLED = -1;
    public static final int STATUS_ERROR_CHECK = -2;
    public static final int STATUS_ERROR_DOWNLOAD = -3;
    public static final int STATUS_ERROR_INSTALL = -4;
    public static final int STATUS_ERROR_NETWORK = -6;
    /**
     * The declaration order does not follow the numbers: space is -5 and network is -6.
     */
    public static final int STATUS_ERROR_SPACE = -5;
    public static final int STATUS_ERROR_UNKNOWN = -10;
    public static final int STATUS_ERROR_TIMEOUT = -8;
    public static final int STATUS_ERROR_VERIFY = -9;
    public static final int STATUS_DOWNLOADED = 4;
    public static final int STATUS_START = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_ERROR_FILE = -7;
    public static final int STATUS_INSTALLED = 5;

    private UpgradeStatus() {
    }
}
