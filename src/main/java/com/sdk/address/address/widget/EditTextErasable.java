package com.sdk.address.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The search box: when the user erases all its text the clear listener is told. */
public class EditTextErasable extends AppCompatEditText {
    private ClearListener clearListener;

    public EditTextErasable(Context context) {
        super(context);
    }

    public EditTextErasable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (clearListener != null && lengthBefore > 0 && TextUtils.isEmpty(text)) {
            clearListener.onErase();
        }
    }

    /** Shows or hides the clear icon at the end of the field. */
    public void setClearIconVisible(boolean visible) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0,
                visible ? android.R.drawable.ic_menu_close_clear_cancel : 0, 0);
    }

    /** Told when the text was erased. */
    public interface ClearListener {
        void onErase();
    }
}
