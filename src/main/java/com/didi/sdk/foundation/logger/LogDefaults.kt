/*
 * Fallback file name and tag that the log tasks use when given null.
 */
package com.didi.sdk.foundation.logger

const val DEFAULT_LOG_FILE = "default_main"
const val DEFAULT_LOG_TAG = "default"
