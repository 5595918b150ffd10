/*
 * Shows a bill card that switches between a loading animation, a refresh prompt and an inflated
 * bill layout with a total area, an expandable fee list, deductions, a prepay note and a fee
 * question entry. bindBill clears the row containers, puts the inflated root back, fills each
 * section from the BillInfo, then calls resetLayout, which hides every section and shows the
 * expand control only if some section has content. showSections makes the non-empty sections
 * visible again. The expanded flag and publishSubject are package-visible, and the listener
 * objects created here are each given this view.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.util.DisplayUtil;
import com.kf.universal.base.params.ParamsValidator;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.manager.impl.BillIntent;
import com.kf.universal.pay.onecar.fee.FeeExplainModel;
import com.kf.universal.pay.onecar.view.FeeExplainView;
import com.kf.universal.pay.onecar.view.PayItemCallbacks;
import com.kf.universal.pay.onecar.view.UniversalTopAreaView;
import com.kf.universal.pay.onecar.view.UniversalTotalFeeView;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.method.model.DeductionInfo;
import com.kf.universal.pay.sdk.method.model.ExplainInfo;
import com.kf.universal.pay.sdk.method.model.FeeDetail;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class UniversalPayBillDetailView extends LinearLayout implements BillView<BillIntent>, PayItemCallbacks.ItemView {
    /**
     * In the non-third path this is the bill's own feeDetailList after its first entry has been
     * removed; in the third path it is the whole list.
     */
    private List<FeeDetail> feeDetails;
    /**
     * Set to false on every bindBill and returned by isExpanded; package-visible so classes in
     * this package can read or change it.
     */
    boolean expanded;
    private BillInfo bill;
    private ViewGroup rootLayout;
    private LinearLayout deductionLayout;
    private LinearLayout feeListLayout;
    private LinearLayout totalLayout;
    private LinearLayout prepayLayout;
    private FeeExplainView feeExplainView;
    private View expandIcon;
    /**
     * Supplied through setPublishSubject; kept package-visible so the listeners built with this
     * view can reach it.
     */
    PublishSubject<BillIntent> publishSubject;
    View expandView;
    View divider;

    /**
     * Field initializers run after super() but before the rest of the constructor, so this
     * listener already exists when initViews attaches it to expandView.
     */
    private View.OnClickListener expandClickListener = new BillCheckClickListener(UniversalPayBillDetailView.this);

    public UniversalPayBillDetailView(Context context) {
        this(context, null);
    }

    public UniversalPayBillDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so inflation and view lookup happen exactly once per
     * instance.
     */
    public UniversalPayBillDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout as children of this view, which
        // the findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_detail_view, this);
        feeListLayout = (LinearLayout) findViewById(R.id.universal_fee_list);
        totalLayout = (LinearLayout) findViewById(R.id.universal_total_layout);
        deductionLayout = (LinearLayout) findViewById(R.id.universal_pay_bill_deducation_list);
        rootLayout = (ViewGroup) findViewById(R.id.universal_pay_bill_root);
        expandView = findViewById(R.id.universal_pay_bill_expand_view);
        expandIcon = findViewById(R.id.universal_pay_bill_expand_icon);
        divider = findViewById(R.id.universal_pay_bill_divider);
        prepayLayout = (LinearLayout) findViewById(R.id.universal_prepay_layout);
        feeExplainView = (FeeExplainView) findViewById(R.id.fee_explain_view);
        expandView.setOnClickListener(expandClickListener);
    }

    /**
     * Only turns sections on and never hides them; resetLayout is the matching step that hides
     * them all.
     */
    final void showSections() {
        if (bill != null && bill.feeDetailList != null && bill.feeDetailList.size() > 0) {
            feeListLayout.setVisibility(VISIBLE);
        }

        if (bill != null && bill.deductionList != null && bill.deductionList.size() > 0) {
            deductionLayout.setVisibility(VISIBLE);
        }

        if (bill != null && bill.prepareExplain != null) {
            prepayLayout.setVisibility(VISIBLE);
        }

        if (bill != null && !TextUtils.isEmpty(bill.questionUrl)) {
            feeExplainView.setVisibility(VISIBLE);
        }
    }


    /**
     * Collapsed state: icon unrotated and every optional section GONE, after which
     * updateExpandView decides whether the expand control is needed at all.
     */
    final void resetLayout() {
        expandIcon.setRotation(0);
        feeListLayout.setVisibility(GONE);
        deductionLayout.setVisibility(GONE);
        prepayLayout.setVisibility(GONE);
        feeExplainView.setVisibility(GONE);
        updateExpandView();
    }

    /**
     * The fee test counts the rows actually placed in the expandable list. In the non-third path
     * the first fee goes to the total area, so a single fee leaves nothing to expand.
     */
    private void updateExpandView() {
        // Starts hidden and any one of the four checks can show it; with a null bill it stays
        // hidden.
        expandView.setVisibility(GONE);
        if (bill != null && feeListLayout.getChildCount() > 0) {
            expandView.setVisibility(VISIBLE);
        }

        if (bill != null && bill.deductionList != null && bill.deductionList.size() > 0) {
            expandView.setVisibility(VISIBLE);
        }

        if (bill != null && bill.prepareExplain != null) {
            expandView.setVisibility(VISIBLE);
        }

        if (bill != null && !TextUtils.isEmpty(bill.questionUrl)) {
            expandView.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setPublishSubject(PublishSubject<BillIntent> publishSubject) {
        this.publishSubject = publishSubject;
    }

    @Override
    public void showLoading() {
        // removeAllViews also detaches the inflated root, which bindBill adds back later.
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.universal_pay_btn_loading_animation);
        // The cast requires the drawable resource to be an animation list; any other drawable type
        // throws ClassCastException here.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.dp_50));
        param.gravity = Gravity.CENTER;
        imageView.setBackgroundResource(R.drawable.bg_card_shadow_lorretro_bottom);
        addView(imageView, param);
    }

    @Override
    public void showRefresh() {
        // Replaces the whole content, the inflated root included, with the refresh prompt; its
        // clicks go to a BillDetailClickListener holding this view.
        removeAllViews();
        UniversalPayBillRefresh refreshView = new UniversalPayBillRefresh(getContext());
        refreshView.setOnClickListener(new BillDetailClickListener(this));
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        refreshView.setBackgroundResource(R.drawable.bg_card_shadow_lorretro_bottom);
        addView(refreshView, param);
    }

    @Override
    public void bindBill(BillInfo bill) {
        // Child lists such as totalLayout are cleared here, so binding again replaces the rows.
        removeAllViews();
        totalLayout.removeAllViews();
        feeListLayout.removeAllViews();
        deductionLayout.removeAllViews();
        // A new bill always starts collapsed, whatever the previous state was.
        expanded = false;
        // rootLayout was detached by removeAllViews above and must be added back before any
        // section is filled; the field references from initViews still point into it.
        addView(rootLayout);
        this.bill = bill;
        if (bill != null) {
            addFeeSection(bill);

            setDeduction(bill.deductionList);

            setPrePayExplain(bill.prepareExplain);

            FeeExplainModel model = new FeeExplainModel(bill.questionUrl,
                    bill.priceExplainQuestion,
                    bill.priceExplainAnswer,
                    bill.scene);
            setFeeExplain(model);
        }
        // Runs last, so sections that the setters above made visible are hidden again and the
        // expand control is worked out from the rows just added. With a null bill only the empty
        // root is shown.
        resetLayout();
    }

    /**
     * Chooses by the global config: when isThird is true the total comes from a
     * UniversalTotalFeeView with a 15dp right margin and every fee goes into the list; a null
     * config or isThird false takes the other path.
     */
    private void addFeeSection(BillInfo bill) {
        if (ParamsValidator.getConfig() != null && ParamsValidator.getConfig().isThird) {
            UniversalTotalFeeView totalFeeView = new UniversalTotalFeeView(getContext());
            totalFeeView.setTotalFee(bill.totalFeeBeforeDiscount, bill.totalFeeDesc);
            LayoutParams totalFeeParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            totalFeeParam.rightMargin = (int) DisplayUtil.dip2px(getContext(), 15);
            totalLayout.addView(totalFeeView, totalFeeParam);
            setFeeDetailThird(bill.feeDetailList);
        } else {
            addNowBillItems(bill.feeDetailList);
        }
    }

    private void setPrePayExplain(ExplainInfo explain) {
        // Looked up before the null check because both branches need prepayLayout, and only the
        // else branch uses the TextView.
        TextView preBillExplain = (TextView) prepayLayout.findViewById(R.id.universal_prepay_bill_explain);
        // A null explain or empty text hides the whole prepay section.
        if (explain == null || TextUtils.isEmpty(explain.text)) {
            prepayLayout.setVisibility(GONE);
        } else {
            prepayLayout.setVisibility(VISIBLE);
            preBillExplain.setText(explain.text);
            if (!TextUtils.isEmpty(explain.url)) {
                preBillExplain.setVisibility(VISIBLE);
                preBillExplain.setOnClickListener(new LinkClickListener(this, explain));
            } else {
                // Without a URL the text is not clickable, so all four compound drawables are
                // cleared.
                preBillExplain.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * The model must be non-null, since isHidden is called on it directly.
     */
    public void setFeeExplain(FeeExplainModel model) {
        if (model.isHidden()) {
            feeExplainView.setVisibility(GONE);
        }
        else {
            feeExplainView.setData(model, new BillDetailSubmitAction(this));
            feeExplainView.setVisibility(VISIBLE);
        }
    }

    /**
     * Appends one row per deduction without clearing first; bindBill empties deductionLayout
     * before calling this.
     */
    public void setDeduction(List<DeductionInfo> deductions) {
        if (deductions != null && deductions.size() > 0) {
            deductionLayout.setVisibility(View.VISIBLE);
            for (DeductionInfo deduction : deductions) {
                addDeductionView(deduction);
            }
        } else {
            deductionLayout.setVisibility(View.GONE);
        }
    }

    // The first fee item goes into the total layout, the remaining ones into the expandable list.
    private void addNowBillItems(List<FeeDetail> feeDetails) {
        if (feeDetails != null && feeDetails.size() > 0) {
            UniversalNowBillItem nowItem = new UniversalNowBillItem(getContext());
            nowItem.setBill(feeDetails.get(0));
            totalLayout.addView(nowItem);
        }
        // Example: [A, B, C] puts A in totalLayout and B, C in the list; [A] fills only the total
        // and leaves the list GONE with no rows, so fees alone do not show the expand control.
        if (feeDetails != null && feeDetails.size() > 1) {
            // This removal acts on the list it was given, which is bill.feeDetailList itself.
            feeDetails.remove(0);
            this.feeDetails = feeDetails;
            feeListLayout.setVisibility(View.VISIBLE);
            for (FeeDetail detail : this.feeDetails) {
                addNowBillItem(detail);
            }
        } else {
            feeListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike addNowBillItems, no entry goes to the total area; every fee becomes a list row. Rows
     * are appended, not replaced.
     */
    public void setFeeDetailThird(List<FeeDetail> feeDetails) {
        if (feeDetails != null && feeDetails.size() > 0) {
            this.feeDetails = feeDetails;
            feeListLayout.setVisibility(View.VISIBLE);
            for (FeeDetail detail : this.feeDetails) {
                addBillItem(detail);
            }
        } else {
            feeListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Third-path row type, which can also show a fee's child items.
     */
    private void addBillItem(FeeDetail detail) {
        UniversalPayBillItem item = new UniversalPayBillItem(getContext());
        item.setBill(detail);
        feeListLayout.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Non-third row type, the same class used for the first fee in totalLayout.
     */
    private void addNowBillItem(FeeDetail detail) {
        UniversalNowBillItem item = new UniversalNowBillItem(getContext());
        item.setBill(detail);
        feeListLayout.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A deduction with a URL is bound with true and given a click listener; one without a URL is
     * bound with false and gets no listener.
     */
    private void addDeductionView(DeductionInfo deduction) {
        UniversalTopAreaView deductionLabel = new UniversalTopAreaView(getContext());
        if (!TextUtils.isEmpty(deduction.deductionUrl)) {
            deductionLabel.bindDeduction(deduction, true);
            deductionLabel.setOnClickListener(new BillDetailNoopClickListener(this));
        } else {
            deductionLabel.bindDeduction(deduction, false);
        }
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        deductionLayout.addView(deductionLabel, param);
    }

    @Override
    public View getView() {
        return this;
    }
}
