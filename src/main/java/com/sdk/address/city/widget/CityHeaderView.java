package com.sdk.address.city.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;

/** The city page's header: the city search box and the cancel action. */
public class CityHeaderView extends LinearLayout {
    private final EditText searchEdit;
    private final TextView cancelView;

    public CityHeaderView(Context context) {
        this(context, null);
    }

    public CityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        searchEdit = new EditText(context);
        searchEdit.setId(R.id.edit_search_city);
        searchEdit.setSingleLine(true);
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancelView = new TextView(context);
        cancelView.setId(R.id.text_clear);
        cancelView.setText(android.R.string.cancel);
        cancelView.setPadding(pad, pad / 2, 0, pad / 2);
        addView(cancelView);
    }

    public void setCancelClickListener(OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setSearchWatcher(TextWatcher watcher) {
        searchEdit.addTextChangedListener(watcher);
    }

    /** The text typed in the search box. */
    public String getQueryMessage() {
        return searchEdit.getText() == null ? "" : searchEdit.getText().toString();
    }
}
