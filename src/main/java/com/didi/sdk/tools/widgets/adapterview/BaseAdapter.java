/*
 * Backs a list view with its own copy of the items and reuses rows through view holders. A new row
 * gets a holder from createViewHolder, is set up once and tagged with it. A recycled row gets its
 * holder back from the tag before bindTo shows the item.
 */
package com.didi.sdk.tools.widgets.adapterview;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of items; each row keeps its BaseViewHolder as the view's tag. */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private final List<T> items = new ArrayList<>();

    /**
     * Copies the items, so later changes to the caller's list don't show until setData is called
     * again; null clears the list.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = createViewHolder(position, parent);
            convertView = holder.getItemView();
            holder.onCreateView(convertView);
            // Without this tag, a recycled row would have no holder to bind.
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.bindTo(getItem(position));
        return convertView;
    }

    public abstract BaseViewHolder<T> createViewHolder(int position, ViewGroup parent);
}
