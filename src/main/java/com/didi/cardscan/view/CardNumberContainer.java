package com.didi.cardscan.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Shows a scanned card number in groups of four digits and lets the user correct it; the number
 * read back has the group spaces removed.
 */
public class CardNumberContainer extends LinearLayout {

    private final EditText numberView;

    public CardNumberContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        numberView = new EditText(context);
        numberView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        numberView.setSingleLine(true);
        addView(numberView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCardNumber(String cardNumber) {
        String digits = cardNumber.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        numberView.setText(grouped);
    }

    public String getCardNumber() {
        return numberView.getText().toString().replace(" ", "");
    }
}
