/*
 * Adds ten digit buttons and a delete button to a three-column grid, so the keys fill the rows
 * 1-2-3, 4-5-6 and 7-8-9, then 0 beside delete. Every key goes to the single listener of
 * setOnKeyClickListener. Presses are dropped while that listener is null.
 */
package com.fennevex.pay.pay.view.keyboard;

import android.content.Context;
import android.widget.Button;
import android.widget.GridLayout;

import com.didi.pay.R;

/** The digit keyboard under the password box: 1 to 9, 0 and delete. */
public class FinPayKeyboardView extends GridLayout {

    /** A digit key or the delete key was pressed. */
    public interface OnKeyClickListener {
        void onKeyClick(String number);

        void onBack();
    }

    private OnKeyClickListener listener;

    public FinPayKeyboardView(Context context) {
        super(context);
        setColumnCount(3);
        for (String number : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"}) {
            Button key = new Button(context);
            key.setText(number);
            // Each lambda captures its own loop value, so a key sends the digit it shows as a
            // one-character string.
            key.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onKeyClick(number);
                }
            });
            addView(key);
        }
        Button delete = new Button(context);
        delete.setText(R.string.fin_pay_key_delete);
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBack();
            }
        });
        addView(delete);
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }
}
