/*
 * Bridge call that shows a native confirm dialog built from the page's arguments, with a listener
 * given both the dialog and the page's callback.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

/** Native dialogs for the page: the confirm dialog whose confirm button answers "zc_confirm". */
public class JavaScriptBridgeModule extends AbstractHybridModule {

    public JavaScriptBridgeModule(HybridView container) {
        super(container);
    }

    /** Shows the dialog of the call's title, content and button texts. */
    @JsBridgeMethod(names = {"zc_confirm"})
    public void showConfirmDialog(JSONObject params, JsCallback callback) {
        // Screen gone: no dialog is shown and no answer is sent, so the page's callback never
        // runs.
        if (!isActivityAlive("zc_confirm")) {
            return;
        }
        KfDialog dialog = new KfDialog(getActivity());
        // A null fallback gives null, not "", for a missing title or content.
        dialog.setTitleText(params.optString("title", null));
        dialog.setContentText(params.optString("content", null));
        // The button texts fall back to fixed defaults when the page gives none.
        dialog.setLeftButton(params.optString("cancel_text", "取消"));
        dialog.setRightButton(params.optString("confirm_text", "确定"));
        dialog.setOnButtonClickListener(new ZcConfirmDialogCallback(this, callback, dialog));
        dialog.show(false);
    }
}
