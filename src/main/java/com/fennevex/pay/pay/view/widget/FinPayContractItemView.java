/*
 * A row holding one check box whose text is the agreement's name. setContract sets the name and
 * the tick, and the listener hears later changes of the tick.
 */
package com.fennevex.pay.pay.view.widget;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/** An agreement's row under the password: its name, ticked to agree. */
public class FinPayContractItemView extends LinearLayout {

    /** The row was ticked or unticked. */
    public interface OnCheckChangedListener {
        void onCheckChanged(boolean checked);
    }

    final CheckBox check;

    public FinPayContractItemView(Context context) {
        super(context);
        check = new CheckBox(context);
        addView(check);
    }

    public void setContract(String name, boolean checked) {
        check.setText(name);
        check.setChecked(checked);
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        // Replaces any earlier listener; after this call, a setChecked or setContract that changes
        // the tick reports too, not only taps.
        check.setOnCheckedChangeListener((button, checked) -> listener.onCheckChanged(checked));
    }
}
