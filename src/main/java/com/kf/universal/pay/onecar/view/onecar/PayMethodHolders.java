/*
 * A non-instantiable holder of two RecyclerView holder types that look up their child views once,
 * by id, when created, so binding code can use the public final fields without searching again.
 * The finance holder finds one FinPayView; the channel holder finds the row container, icon, name,
 * description, monthly-description block and check mark.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.pay.pay.view.FinPayView;
import com.kf.universal.pay.onecar.R;

/**
 * The two row holders of PayMethodAdapter: the finance row and a third-party channel row.
 */
public final class PayMethodHolders {

    private PayMethodHolders() {
    }

    public static class FinItemViewHolder extends RecyclerView.ViewHolder {
        public final FinPayView finPayView;

        public FinItemViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when the inflated layout lacks the id, so the item layout
            // must contain universal_pay_fin_view.
            finPayView = itemView.findViewById(R.id.universal_pay_fin_view);
        }
    }

    public static class ThirdItemViewHolder extends RecyclerView.ViewHolder {
        public final View itemLayout;
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView descView;
        public final View monthDescLayout;
        public final TextView monthDescView;
        public final ImageView checkView;

        public ThirdItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.universal_pay_third_container);
            iconView = itemView.findViewById(R.id.universal_pay_third_icon);
            nameView = itemView.findViewById(R.id.universal_pay_third_name);
            descView = itemView.findViewById(R.id.universal_pay_third_desc);
            monthDescLayout = itemView.findViewById(R.id.universal_pay_third_month_layout);
            monthDescView = itemView.findViewById(R.id.universal_pay_third_month_desc);
            checkView = itemView.findViewById(R.id.universal_pay_third_check);
        }
    }
}
