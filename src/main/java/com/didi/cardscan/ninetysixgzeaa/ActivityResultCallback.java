/*
 * Callback receiving an activity result with its request code, result code and returned intent.
 */
package com.didi.cardscan.ninetysixgzeaa;

import android.content.Intent;

public interface ActivityResultCallback {
    void onResult(int requestCode, int resultCode, Intent data);
}
