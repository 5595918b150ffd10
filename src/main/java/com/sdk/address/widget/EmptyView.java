/*
 * Shows an error or empty state for the address screen: a title message, an add-address button, a
 * map-selection entrance and a list of EmptyViewItem rows. The constructor inflates the layout,
 * finds the child views and attaches tap listeners. AddAddressClickListener and
 * EmptyViewItemClickListener read emptyAddressListener and emptyClickListener directly, so those
 * fields stay package-visible. Callers register callbacks through the setters and call showError
 * to display a message.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.R;

import java.util.ArrayList;

public class EmptyView<T> extends RelativeLayout {
    private View errorLayout = null;

    private TextView errorTitleView = null;

    private TextView addAddressButton = null;
    private TextView mapSelectEntranceButton = null;

    private ListView errorListView = null;

    /**
     * Called by EmptyViewItemClickListener when a TYPE_TIP row is tapped; while it is null,
     * tapping a tip does nothing.
     */
    View.OnClickListener emptyClickListener = null;

    /**
     * Receives onAddAddress from the add button and onAddressSelected for start and address rows;
     * each caller checks it for null first.
     */
    EmptyViewCallback emptyAddressListener = null;

    private ArrayList<EmptyViewItem> items = null;

    boolean errorViewClickEnabled = true;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_view_empty, this);

        errorLayout = findViewById(R.id.layout_error);
        errorLayout.setOnClickListener(new ErrorLayoutClickListener(this));

        errorTitleView = (TextView) findViewById(R.id.text_error_title);

        addAddressButton = (TextView) findViewById(R.id.text_add_one);
        // The listeners keep a reference to this view and read its callback fields at tap time, so
        // callbacks set after construction still take effect.
        addAddressButton.setOnClickListener(new AddAddressClickListener(this));
        mapSelectEntranceButton = (TextView) findViewById(R.id.text_add_map_select_entrance);
        errorListView = (ListView) findViewById(R.id.list_error);
        errorListView.setOnItemClickListener(new EmptyViewItemClickListener(this));
    }

    public void setEmptyClickListener(OnClickListener listener) {
        this.emptyClickListener = listener;
    }

    public void setEmptyAddressListener(EmptyViewCallback listener) {
        this.emptyAddressListener = listener;
    }

    public void showError(CharSequence message) {
        errorLayout.setVisibility(View.VISIBLE);

        errorTitleView.setText(message);
        errorListView.setVisibility(View.GONE);
    }

    public void setAddAddressVisable(boolean visible) {
        if (addAddressButton != null) {
            addAddressButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectEndInMapEntranceVisible(boolean visible) {
        if (mapSelectEntranceButton != null) {
            mapSelectEntranceButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMapSelectEntranceListener(View.OnClickListener clickListener) {
        if (clickListener != null && mapSelectEntranceButton != null) {
            mapSelectEntranceButton.setOnClickListener(clickListener);
        }
    }

    public void setEnsbleErrorViewClick(boolean enable) {
        this.errorViewClickEnabled = enable;
    }

    public interface EmptyViewCallback<T> {
        void onAddAddress();

        void onAddressSelected(T address);
    }
}
