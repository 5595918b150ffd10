/*
 * Renders pay channel rows from a list of UniversalPayItemModel and keeps its own copy of the list
 * so that row i and item i stay paired. setItems rebuilds every row and wires it to an
 * InternalItemClickListener with its position. setLoadingItem later moves the selection by
 * changing item states and rebinding the rows. bindState turns a state into the enabled and
 * selected flags of the row and its check mark.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.signguide.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's own pay channels (balance, prepaid), one row each. State 1 is selected, 0 and 4
 * disabled.
 */
public class UniversalPayInternalView extends LinearLayout {
    ItemClickListener listener;
    private final List<UniversalPayItemModel> items = new ArrayList<>();

    public UniversalPayInternalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<UniversalPayItemModel> models) {
        items.clear();
        // The list is copied, so later changes to the caller's list don't reach the rows until the
        // next setItems.
        items.addAll(models);
        // Old rows are dropped first so that child i is the row of item i, which setLoadingItem
        // relies on through getChildAt.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            UniversalPayItemModel item = items.get(i);
            View row = LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_third_item, this, false);
            ((TextView) row.findViewById(R.id.universal_pay_third_name)).setText(item.name);
            TextView desc = row.findViewById(R.id.universal_pay_third_desc);
            desc.setText(item.descFirstLine);
            desc.setVisibility(TextUtils.isEmpty(item.descFirstLine) ? GONE : VISIBLE);
            // The month section of the shared row layout is hidden for every internal channel.
            row.findViewById(R.id.universal_pay_third_month_layout).setVisibility(GONE);
            bindState(row, item);
            row.setOnClickListener(new InternalItemClickListener(this, row, item, i));
            addView(row);
        }
    }

    /** Selects the row at position while its change is sent, and unselects the others. */
    public void setLoadingItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            UniversalPayItemModel model = items.get(i);
            if (i == position) {
                model.setState(1);
            } else if (model.getState() == 1) {
                // The previous selection becomes 2, enabled but not selected, and rows in 0 or 4
                // are left alone. For example, states 1, 0, 2 with position 2 become 2, 0, 1.
                model.setState(2);
            }
            bindState(getChildAt(i), model);
        }
    }

    private void bindState(View row, UniversalPayItemModel item) {
        // Only 0 and 4 disable a row. Any other state, such as 2, leaves it enabled.
        boolean enabled = item.getState() != 0 && item.getState() != 4;
        row.setEnabled(enabled);
        row.setSelected(item.getState() == 1);
        View check = row.findViewById(R.id.universal_pay_third_check);
        check.setEnabled(enabled);
        check.setSelected(item.getState() == 1);
    }
}
