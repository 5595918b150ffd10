/*
 * Gives callers access to an implementer's Android View.
 */
package com.fennevex.pay.pay.view;

import android.view.View;

public interface ViewProvider {
    /**
     * @return View
     */
    View getView();

}
