/*
 * Backs a single-choice RecyclerView list of verification channels, where each row shows a name,
 * an icon loaded through Glide and a check mark. setChannels copies the data and picks the first
 * selected row by channel id. A tap on another row moves selectedIndex, redraws every row and
 * reports the position and channel id to the listener. selectedIndex is the only selection state,
 * and -1 means nothing is selected.
 */
package com.kf.universal.auth.feature.verify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.onecar.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {

    private List<VerifyBean.ChannelBean> channels = new ArrayList<>();
    /**
     * Holds a position in channels, not a channel id. With -1 every row draws the unselected
     * check.
     */
    private int selectedIndex = -1;
    private ChannelSelectListener listener;
    /**
     * Created once from the constructor context and reused for every row's icon load.
     */
    private RequestManager glide;

    public ChannelAdapter(Context context) {
        glide = Glide.with(context);
    }

    public void setListener(ChannelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and leaves the current rows and selection untouched. Otherwise the
     * rows are replaced and defaultId selects the first channel with that id. For example, ids [5,
     * 9, 9] with defaultId 9 select position 1.
     */
    public void setChannels(List<VerifyBean.ChannelBean> data, int defaultId) {
        if (data == null) {
            return;
        }
        channels.clear();
        channels.addAll(data);
        indexOfChannel(defaultId);
        notifyDataSetChanged();
    }

    /**
     * If no channel has defaultId, selectedIndex keeps whatever value it had before.
     */
    private void indexOfChannel(int defaultId) {
        // 根据服务端返回的数据，找到默认选中的渠道
        int index = 0;
        for (VerifyBean.ChannelBean item : channels) {
            if (item.channelID == defaultId) {
                selectedIndex = index;
                break;
            }
            index++;
        }
    }

    /**
     * Walks the list up to the selected position and returns 0 when nothing is selected or the
     * index is past the end. For example, selectedIndex 1 over ids [5, 9] yields 9.
     */
    public int getSelectedChannelId() {
        int index = 0;
        int selectId = 0;
        for (VerifyBean.ChannelBean item : channels) {
            if (index == selectedIndex) {
                selectId = item.channelID;
                break;
            }
            index++;
        }
        return selectId;
    }

    /**
     * After this, getSelectedChannelId returns 0 until a row is tapped or setChannels finds a
     * match.
     */
    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.auth_verify_list_item, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder itemHolder = (ChannelViewHolder) holder;
            itemHolder.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView nameView;
        private ImageView checkView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            checkView = itemView.findViewById(R.id.iv_checkbox);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            VerifyBean.ChannelBean item = channels.get(position);
            nameView.setText(item.channelName);
            glide.load(item.icon).into(iconView);
            // Only the row at selectedIndex gets the selected drawable.
            int resId = position == selectedIndex ? R.drawable.auth_btn_check_select : R.drawable.auth_btn_check_unselect;
            checkView.setImageResource(resId);
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing, and the listener is not
            // called.
            if (selectedIndex == getAdapterPosition()) {
                return;
            }
            selectedIndex = getAdapterPosition();
            // Refreshes the whole list so the row that was checked before is also redrawn
            // unchecked.
            notifyDataSetChanged();

            if (listener != null) {
                // The channel id is looked up after the index changes, so it belongs to the tapped
                // row.
                listener.onChannelSelected(selectedIndex, getSelectedChannelId());
            }
        }
    }

    public interface ChannelSelectListener {

        void onChannelSelected(int position, int channelId);
    }
}
