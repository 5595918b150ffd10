/*
 * Lists a pay item's agreement contracts as tappable text rows in a RecyclerView. The constructor
 * copies the contracts into its own list and keeps the real-name status and a 0/1 sign flag. Each
 * bind sets the row text, sends a tap to the listener with that contract's url, and logs a
 * tracking event for the row.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.AgreementInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AgreementInfo.AgreementContract> contracts;
    ContractSelectListener contractListener;
    int needSign;
    String realNameStatus;

    public ContractAdapter( UniversalPayItemModel item ) {
        this.contracts = new ArrayList<>();
        contracts.clear();
        // item.contracts must not be null; the adapter keeps its own list, so adding or removing
        // entries in item.contracts later does not change the rows.
        contracts.addAll(item.contracts);
        realNameStatus = item.realNameStatus;
        // Kept as an int because it is sent as the tracking status: true becomes 1, false becomes
        // 0.
        needSign = item.needSign ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pay_third_desc_item, parent, false);
        return new DescViewHolder(itemView );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final AgreementInfo.AgreementContract item = contracts.get(i );
        // A null entry returns early, leaving the recycled row with whatever text and click
        // handler it had before.
        if (item == null) {
            return;
        }
        DescViewHolder holder = (DescViewHolder) viewHolder;
        if( holder != null ) {
            holder.descView.setText(item.name);
            holder.descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at tap time, so setListener may be called after
                    // rows are bound.
                    if (contractListener != null ) {
                        contractListener.onContractSelected(item.url);
                    }
                }
            });
            // The exposure event fires on every bind, so a row scrolled back into view is logged
            // again; realname_status is left out when it is empty.
            Map<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(realNameStatus)) {
                params.put("realname_status", realNameStatus);
            }
            params.put("contract_name", item.name);
            params.put("status", needSign);
            TrackHelper.track("fin_pay_xzyf_cashier_contract_sw", params);
        }
    }

    @Override
    public int getItemCount() {
        return contracts.size();
    }

    public void setListener( ContractSelectListener listener ) {
        this.contractListener = listener;
    }

    static class DescViewHolder extends RecyclerView.ViewHolder {
        /**
         * 展示描述
         */
        private TextView descView;

        public DescViewHolder(View itemView) {
            super( itemView);
            descView = itemView.findViewById(R.id.sub_desc);
        }
    }

    interface ContractSelectListener {
        void onContractSelected( String url );
    }
}
