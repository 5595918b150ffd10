/*
 * Shows the home rows in a RecyclerView: each ItemData's type picks a view holder, and that holder
 * binds the row. submitList hands the new rows to a RefreshLambda through Schedulers.execute.
 * DiffCallback compares the old and new rows, and mUpdateCallback, built by UpdateCallbackLambda,
 * is the ListUpdateCallback for the changes. mList is the only source for count, type and binding.
 */
package com.peltelin.driver.home.component.mainview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.home.component.mainview.ninetysixpzxnz.ninetysixjwgertym.HomePicMsgViewHolder;
import com.peltelin.driver.home.component.mainview.viewholder.emptytips.HomeEmptyViewHolder;
import com.peltelin.driver.home.component.mainview.viewholder.header.HomeHeaderViewHolder;
import com.peltelin.driver.home.component.mainview.widgets.header.HomeLocationView;
import com.peltelin.driver.home.model.HomePageInfo;
import com.peltelin.driver.home.model.HomeRewardInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The home list: location, driver header, banners, cards and messages, each item built by the
 * view holder of its type. A new list is diffed off the main thread (RefreshLambda) and applied
 * on it (RefreshDispatchLambda).
 */
public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.AbsViewHolder> {
    /**
     * These are the values ItemData.getType returns. Only HEADER, EMPTY, MSG and LOCATION have
     * their own holders; every other value gets the text holder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_SECTION_HEAD = 4;
    public static final int TYPE_CARD = 5;
    public static final int TYPE_MSG = 6;

    /** One row of the list: its view type and what the row shows. */
    public interface ItemData {
        int getType();

        Object getData();
    }

    public abstract static class AbsViewHolder extends RecyclerView.ViewHolder {
        public AbsViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(ItemData itemData, int position);

        /**
         * Does nothing unless a holder overrides it.
         */
        public void bindPartial(Map<String, Object> payloads) {
        }
    }

    /**
     * Starts as the immutable empty list, so nothing shows until a list is submitted. It is public
     * and not final.
     */
    public List<ItemData> mList = Collections.emptyList();
    /**
     * Built once per adapter by UpdateCallbackLambda.invoke().
     */
    public final ListUpdateCallback mUpdateCallback = new UpdateCallbackLambda(this).invoke();

    public void submitList(List<ItemData> list) {
        // The refresh runs through Schedulers.execute rather than in this call, and the lambda
        // captures this adapter and the new list.
        Schedulers.execute(() -> new RefreshLambda(this, list).invoke());
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public AbsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Example: a row of type 2 (TYPE_BANNER) has no case, so it falls to the default and is
        // inflated from layout_home_card_item.
        switch (viewType) {
            case TYPE_HEADER:
                return HomeHeaderViewHolder.Companion.build(inflater, parent);
            case TYPE_EMPTY:
                return HomeEmptyViewHolder.Companion.build(inflater, parent);
            case TYPE_MSG:
                return HomePicMsgViewHolder.Companion.build(inflater, parent);
            case TYPE_LOCATION:
                // The location view is built in code and not inflated.
                return new LocationHolder(new HomeLocationView(parent.getContext()));
            default:
                return new TextHolder(inflater.inflate(R.layout.layout_home_card_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder holder, int position) {
        holder.bind(mList.get(position), position);
    }

    static class LocationHolder extends AbsViewHolder {
        LocationHolder(HomeLocationView view) {
            super(view);
        }

        @Override
        public void bind(ItemData itemData, int position) {
            // The cast is on the row itself, not on its data, so a TYPE_LOCATION row must be a
            // HomePageInfo.LocationRow; any other ItemData throws ClassCastException.
            HomePageInfo.LocationRow row = (HomePageInfo.LocationRow) itemData;
            ((HomeLocationView) itemView).refresh(row.locInfo);
            ((HomeLocationView) itemView).refreshHotMap(row.hotMapInfo);
        }
    }

    /** Banners, section heads and cards show their title. */
    static class TextHolder extends AbsViewHolder {
        TextHolder(View view) {
            super(view);
        }

        @Override
        public void bind(ItemData itemData, int position) {
            Object data = itemData.getData();
            // Only card data has a title. For banners, section heads or any other data the title
            // is null, and setting it clears the text.
            String title = data instanceof HomeRewardInfo.Data.Card ? ((HomeRewardInfo.Data.Card) data).title : null;
            ((TextView) itemView.findViewById(R.id.home_card_title)).setText(title);
        }
    }

    /**
     * Compares rows by view type and data reference only.
     */
    public static class DiffCallback extends DiffUtil.Callback {
        private final List<ItemData> oldList;
        private final List<ItemData> newList;

        public DiffCallback(List<ItemData> oldList, List<ItemData> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Rows match on type alone, so two cards at the same place count as the same item, and
            // only areContentsTheSame decides whether the row is rebound.
            return oldList.get(oldPosition).getType() == newList.get(newPosition).getType();
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            // Contents are compared by reference. A row whose data is a new but equal object
            // counts as changed, and the same object changed in place counts as unchanged.
            return oldList.get(oldPosition).getData() == newList.get(newPosition).getData();
        }
    }
}
