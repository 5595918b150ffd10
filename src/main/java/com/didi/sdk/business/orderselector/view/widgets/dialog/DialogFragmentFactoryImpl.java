/*
 * Fulfils the dialog service's fragment factory by returning a new OrderGrabFailDialog built from
 * the given DialogInfo on every call, whatever that info contains.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

public class DialogFragmentFactoryImpl implements DialogServiceProvider.DialogFragmentFactory {

    @Override
    public DialogFragment create(DialogServiceProvider.DialogInfo info) {
        return new OrderGrabFailDialog(info);
    }
}
