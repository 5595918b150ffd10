/*
 * Holds page controllers, maps request codes to pages so activity results can be routed, and
 * exposes the Activity pages use as Context.
 */
package com.fennevex.pay.pay.page;

import android.app.Activity;
import android.content.Intent;

public interface PageStack {

    void push(PageController page);

    void pop(PageController page);

    void pushWithRequestCode(PageController page, int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    PageController getTopPage();

    PageController getPage(int index);

    boolean contains(PageController page);

    Activity getActivity();
}
