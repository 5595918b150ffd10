/*
 * Shows the third-party payment channels as a vertical list. Each public setter forwards to one
 * PayMethodAdapter, which is built once in setupViews. The same adapter also serves as the
 * FinPayDelegate that callers obtain through getFinPayDelegate.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.signguide.ItemClickListener;

import java.util.List;

public class UniversalPayThirdView extends RecyclerView {
    private LinearLayoutManager layoutManager;
    private PayMethodAdapter adapter;

    public UniversalPayThirdView(Context context) {
        this(context, null);
    }

    public UniversalPayThirdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayThirdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setupViews();
    }

    private void setupViews() {
        this.layoutManager = new LinearLayoutManager(getContext());
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.adapter = new PayMethodAdapter(getContext());
        this.setLayoutManager(layoutManager);
        PayThirdItemDecoration decoration = new PayThirdItemDecoration();
        decoration.setDivider(getResources().getDrawable(R.drawable.pay_third_decoration));
        this.addItemDecoration(decoration);
        this.setAdapter(adapter);
        // A change duration of zero makes refreshItem redraw a row at once, with no change
        // animation.
        if (getItemAnimator() != null) {
            getItemAnimator().setChangeDuration(0L);
        }
    }

    public void setLoadingItem(int loadingItem) {
        this.adapter.setLoadingItem(loadingItem);
    }

    public void setPayAmount(long shouldPayAmount) {
        this.adapter.setPayAmount(shouldPayAmount);
    }

    public void setDiscountAmount(long promoFee) {
        this.adapter.setDiscountAmount(promoFee);
    }

    public void setChannels(List<UniversalPayItemModel> models) {
        adapter.setItems(models);
    }

    public void refreshItem(int position){
        this.adapter.notifyItemChanged(position);
    }

    /**
     * Returns null when the row at that position is not currently laid out.
     */
    public View getViewAt(int position) {
        return layoutManager.findViewByPosition(position);
    }

    public void setPayParams(UniversalPayParams params) {
        this.adapter.setPayParams(params);
    }

    public void setChannelListener(ItemClickListener listener) {
        this.adapter.setItemListener(listener);
    }

    public int getSelectId() {
        return adapter.getSelectedId();
    }

    public FinPayDelegate getFinPayDelegate() {
        return this.adapter;
    }
}
