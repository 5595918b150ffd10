/*
 * Shows a list of reason strings in a list view, one text row per entry, and gives the first and
 * last rows their own background drawables while middle rows stay white. Rows are recycled: a
 * holder keeping the row's TextView rides on each view's tag.
 */
package com.sdk.address.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.address.R;

import java.util.List;

public class ReasonAdapter extends BaseAdapter {
    private List<String> reasons;
    private Context context;

    public ReasonAdapter(Context context, List<String> reasonList) {
        this.context = context;
        this.reasons = reasonList;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder;
        // A new row is inflated only when the list has no recycled view to offer; otherwise the
        // holder saved in the tag spares the findViewById lookup.
        if (convertView == null) {
            holder = new ReasonViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_one_address_report_item, null);
            holder.reasonText = (TextView) convertView.findViewById(R.id.reason);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }

        holder.reasonText.setText(reasons.get(position));
        // The background is set on every bind because a recycled row may still carry an end-row
        // drawable. With three reasons, rows 0, 1, 2 get first, white, last; with one reason, row
        // 0 hits the first check and never gets the last drawable.
        int back = R.color.white;
        if (position == 0) {
            back = R.drawable.list_first_item;
        } else if (position == reasons.size() - 1) {
            back = R.drawable.list_last_item;
        }
        holder.reasonText.setBackgroundResource(back);
        return convertView;
    }

    private static class ReasonViewHolder {
        TextView reasonText;
    }
}
