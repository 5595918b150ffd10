/*
 * Serves one constant base address; nothing is read at run time to choose it.
 */
package com.didi.payment.base.utils;

import android.content.Context;

/**
 * The wallet server's base address.
 */
public final class WalletHostUtil {

    private static final String WALLET_HOST = "https://wallet-api.example";

    private WalletHostUtil() {
    }

    public static String getHost(Context context) {
        return WALLET_HOST;
    }
}
