/*
 * Adapts a list of fee rows, plus an optional card view at the top, to a RecyclerView, building
 * every row in code. Fees are copied on construction and in setItems, so the caller's later list
 * changes show only after another setItems. Styles, the confirm-arrival flag and the event subject
 * are read at bind time: the header and footer setters rebind at once, while the flag applies from
 * the next bind.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.manager.impl.PayEvent;
import com.kf.universal.pay.onecar.view.onecar.ICardView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The fee and coupon rows of the pay panel, with the goods card (when one is bound) above them. A
 * row with a link opens the coupons page; in the confirm-arrival style nothing can be changed.
 * Header style 2 colours the coupon row (fee 119), footer style 2 the row of fee 177.
 */
public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CARD = 1;
    private static final int TYPE_FEE = 2;

    private final Context context;
    private final List<UniversalViewModel.FeeItemModel> items = new ArrayList<>();
    private PublishSubject<PayEvent> eventSubject;
    private View cardView;
    private boolean confirmArrivalStyle;
    private int headerType = 1;
    private int footerType = 1;

    public CouponAdapter(Context context, List<UniversalViewModel.FeeItemModel> fees) {
        this.context = context;
        items.addAll(fees);
    }

    public void setEventSubject(PublishSubject<PayEvent> subject) {
        this.eventSubject = subject;
    }

    /**
     * The card must be a View, or the cast throws ClassCastException; binding one moves every fee
     * row down one position.
     */
    public void bindCard(ICardView card, int goodsType) {
        cardView = (View) card;
        notifyDataSetChanged();
    }

    public void setConfirmArrivalStyle(boolean confirmArrivalStyle) {
        this.confirmArrivalStyle = confirmArrivalStyle;
    }

    public void setItems(List<UniversalViewModel.FeeItemModel> fees) {
        items.clear();
        items.addAll(fees);
        notifyDataSetChanged();
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
        notifyDataSetChanged();
    }

    public void setFooterType(int footerType) {
        this.footerType = footerType;
        notifyDataSetChanged();
    }

    private int cardCount() {
        return cardView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size() + cardCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a card, position 0 is the card and fee i sits at i + 1; without one, positions
        // match the indices of items.
        return position < cardCount() ? TYPE_CARD : TYPE_FEE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CARD) {
            FrameLayout cardHolder = new FrameLayout(context);
            cardHolder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(cardHolder) { };
        }
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        // Width 0 with weight 1 gives the name all the spare width and pushes the amount to the
        // right end; binding finds the two by child index 0 and 1.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(new TextView(context));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A view can have only one parent, and addView throws IllegalStateException otherwise,
        // hence the detach step before the card is added.
        if (getItemViewType(position) == TYPE_CARD) {
            // the card of the latest update, moved out of a holder that showed it before
            if (cardView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cardView.getParent()).removeView(cardView);
            }
            ((FrameLayout) holder.itemView).removeAllViews();
            ((FrameLayout) holder.itemView).addView(cardView);
            return;
        }
        final UniversalViewModel.FeeItemModel fee = items.get(position - cardCount());
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(fee.feeName);
        TextView amount = (TextView) row.getChildAt(1);
        amount.setText(fee.feeDisplay);
        // Example: a fee of type 119 with a non-empty feeColor shows that colour only while
        // headerType is 2; with headerType 1, or for a fee type other than 119 and 177, it shows
        // black.
        int style = fee.feeType == 119 ? headerType : fee.feeType == 177 ? footerType : 1;
        amount.setTextColor(style == 2 && !TextUtils.isEmpty(fee.feeColor) ? Color.parseColor(fee.feeColor) : Color.BLACK);
        // Holders are reused, so the listener and the clickable flag are reset here; otherwise a
        // row rebound from a linked fee would still open the old page.
        if (confirmArrivalStyle || TextUtils.isEmpty(fee.feeUrl)) {
            row.setOnClickListener(null);
            row.setClickable(false);
        } else {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a subject is set are dropped.
                    if (eventSubject != null) {
                        eventSubject.onNext(new PayEvent.CouponsIntent(fee.feeUrl));
                    }
                }
            });
        }
    }
}
