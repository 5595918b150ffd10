package com.didi.mait.sdk.http;

import java.util.List;

/**
 * The reply of the module-URL service: the download URL of each module asked for, in the order
 * asked.
 */
public class S3Result {
    public List<String> msg;
}
