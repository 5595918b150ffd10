/*
 * Answers two NFC questions through the platform default adapter: whether the device has one, and
 * whether it is also switched on.
 */
package com.didichuxing.security.eid.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;

public class NfcUtils {

    public static boolean isNfcAvailable(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

}
