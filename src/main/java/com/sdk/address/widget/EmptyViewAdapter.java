/*
 * Turns a list of EmptyViewItem entries into ListView rows, choosing one of three row layouts from
 * each item's emptyViewType. getView inflates a layout only when no recycled view is offered and
 * keeps a ViewHolder in the view's tag. It fills the title and content text only for address rows.
 * getItemViewType reports the same type, so the ListView only recycles a view into a row with a
 * matching layout.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;

// 适配器
public class EmptyViewAdapter extends BaseAdapter {
    private ArrayList<EmptyViewItem> items;

    public EmptyViewAdapter(ArrayList<EmptyViewItem> _items) {
        items = _items;
    }

    @Override
    public Object getItem(int position) {
        return getEmptyViewItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        EmptyViewItem item = getEmptyViewItem(position);
        // A null item, which getEmptyViewItem returns for an empty list, gives back the recycled
        // view unchanged.
        if (item == null) {
            return convertView;
        }
        View view;
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            if (item.emptyViewType == EmptyViewItem.TYPE_START) {
                view = LayoutInflater.from(context).inflate(R.layout.poi_one_address_empty_view_item_start, parent, false);
            } else if (item.emptyViewType == EmptyViewItem.TYPE_ADDRESS) {
                view = LayoutInflater.from(context).inflate(R.layout.poi_one_address_empty_view_item, parent, false);

                viewHolder.titleView = (TextView) view.findViewById(R.id.text_title);
                viewHolder.contentView = (TextView) view.findViewById(R.id.text_content);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.poi_one_address_empty_view_item_tip, parent, false);
            }
            // Start and tip rows also get a holder, with null fields, so recycled views of every
            // type carry a ViewHolder.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        if (item.emptyViewType == EmptyViewItem.TYPE_START) {
            // start items have nothing to bind
        } else if (item.emptyViewType == EmptyViewItem.TYPE_ADDRESS) {
            // Address items must carry an RpcPoiBaseInfo; any other type makes this cast throw
            // ClassCastException.
            RpcPoiBaseInfo address = (RpcPoiBaseInfo) item.address;
            if (address != null) {
                viewHolder.titleView.setText(address.displayname);
                viewHolder.contentView.setText(address.address);
            } else {
                // Clearing both fields keeps a recycled row from showing the previous address.
                viewHolder.titleView.setText(null);
                viewHolder.contentView.setText(null);
            }
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        EmptyViewItem item = getEmptyViewItem(position);
        return item != null ? item.emptyViewType : EmptyViewItem.TYPE_TIP;
    }

    @Override
    public int getViewTypeCount() {
        // Types run from 1 to 3, and ListView requires each type to be below the count, so 4
        // leaves type 0 unused.
        return 4;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(items);
    }

    /**
     * Returns null when the list is empty; any other position is passed straight to ArrayList.get.
     */
    public EmptyViewItem getEmptyViewItem(int position) {
        if (!CollectionUtils.isEmpty(items)) {
            return items.get(position);
        }

        return null;
    }

    private class ViewHolder {
        // 标题（地址名称）
        TextView titleView = null;

        // 具体地址
        TextView contentView = null;

    }

}
