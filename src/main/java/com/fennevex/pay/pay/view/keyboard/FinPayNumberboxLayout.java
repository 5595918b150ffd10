/*
 * An EditText for digits only, masked as a password and capped at LENGTH characters by a length
 * filter. A text watcher calls the input listener whenever an edit leaves exactly six characters,
 * whether they were typed, pasted or added through onKeyClick. onBack removes one character.
 */
package com.fennevex.pay.pay.view.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The box the pay password is typed into, six digits at most, from the system keyboard or from the
 * digit keyboard's keys; once all six are in, they go to the input listener.
 */
public class FinPayNumberboxLayout extends EditText {
    public static final int LENGTH = 6;

    /** All digits typed. */
    public interface OnInputListener {
        void onInput(String content);
    }

    private OnInputListener inputListener;

    public FinPayNumberboxLayout(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter cuts pasted or set text to six characters, so longer text still ends as six
        // digits and reaches the listener.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an edit ending at six fires, so deleting back to five and retyping the
                // sixth hands the password on again.
                if (s.length() == LENGTH && inputListener != null) {
                    inputListener.onInput(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    /** A digit key: appends it while the box is not full. */
    public void onKeyClick(String number) {
        // The guard keeps a seventh press from changing anything.
        if (length() < LENGTH) {
            append(number);
        }
    }

    /** The delete key: drops the last digit. */
    public void onBack() {
        if (length() > 0) {
            // Removes the last character from the editable; on an empty box nothing happens.
            getText().delete(length() - 1, length());
        }
    }
}
