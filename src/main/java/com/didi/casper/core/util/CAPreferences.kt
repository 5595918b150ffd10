package com.didi.casper.core.util

/**
 * Casper's preferences store.
 */
class CAPreferences
