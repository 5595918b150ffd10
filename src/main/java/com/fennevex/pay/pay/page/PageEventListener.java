/*
 * Receives the results and coded events that pages forward through their PageController listener
 * methods.
 */
package com.fennevex.pay.pay.page;

import android.content.Intent;

public interface PageEventListener {

    void onResult(PageController page, int requestCode, int resultCode, Intent data, boolean finishSelf);

    void onEvent(PageController page, int event, Object data);
}
