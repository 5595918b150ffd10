/*
 * Builds a horizontal row in code, a label and a numeric input, and binds it to one OrderFeeInfo.
 * Typing stores the text straight into that fee object and then notifies the listener. Callers
 * therefore read edits from the shared fee objects, not from the view.
 */
package com.peltelin.driver.order_serving.orderbill.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;

/**
 * One fee line of the end-charge bill: its label and its value, which the driver may edit; each
 * edit is written back to the fee and told to the listener.
 */
public class EndChargeBillItemView extends LinearLayout {

    public interface OnBillItemListener {
        void onItemChanged();
    }

    private final TextView label;
    private final EditText value;
    private NOrderEndChargeResponse.OrderFeeInfo feeInfo;
    private OnBillItemListener listener;

    public EndChargeBillItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        label = new TextView(context);
        // Width 0 with weight 1 on both children splits the row evenly between label and value.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        value = new EditText(context);
        value.setSingleLine(true);
        // Digits with a decimal point; without the signed flag the number keyboard offers no minus
        // sign.
        value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is stored, even when empty, and each keystroke counts:
                // typing "12.5" after "12" writes "12." and then "12.5", notifying twice.
                if (feeInfo != null) {
                    feeInfo.fee_value = s.toString();
                }
                if (listener != null) {
                    listener.onItemChanged();
                }
            }
        });
    }

    /**
     * feeInfo and listener are cleared before setText because setText fires afterTextChanged.
     * Otherwise the new value would be written into the previously bound fee and reported as a
     * user edit. The new fee and listener are attached only once the text is in place. feeInfo
     * must not be null.
     */
    public void bind(String orderId, NOrderEndChargeResponse.OrderFeeInfo feeInfo, OnBillItemListener listener) {
        this.feeInfo = null;
        this.listener = null;
        label.setText(feeInfo.fee_label);
        value.setText(feeInfo.fee_value);
        this.feeInfo = feeInfo;
        this.listener = listener;
    }

    public void setImeOption(int imeOptions) {
        value.setImeOptions(imeOptions);
    }
}
