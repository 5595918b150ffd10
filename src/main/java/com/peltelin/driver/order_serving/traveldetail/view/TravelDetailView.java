/*
 * Trip detail container that inflates a layout holding an order list. When it is bound with trip
 * data, it adds an OrderDetailView card for the first order only, gives that card its own
 * presenter, and spaces it with margins read from dimension resources. setPresenter must run
 * before bindTravelDetail, because the card receives the presenter when it is created. Resources
 * come from the application context, not from the view's context.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.AppContextService;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * 行程详情
 */
public class TravelDetailView extends LinearLayout {

    private LinearLayout orderListLayout;
    private int marginTop;
    private int marginLeft;
    private int marginRight;
    private final Resources resources;
    private TravelDetailContract.Presenter presenter;

    public TravelDetailView(Context context) {
        this(context, null);
    }

    public TravelDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must be assigned before initViews, which reads the three margins from it.
        resources = AppContextService.getInstance().getContext().getResources();
        initViews(context);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        resources = AppContextService.getInstance().getContext().getResources();
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout as children of this LinearLayout, so the order list can be found on
        // this view.
        inflate(context, R.layout.travel_detail_info_layout, this);
        orderListLayout = findViewById(R.id.travel_detail_order_list);

        marginTop = resources.getDimensionPixelSize(R.dimen.travel_detail_card_margin_top);
        marginLeft = resources.getDimensionPixelSize(R.dimen.travel_detail_card_margin_left);
        marginRight = resources.getDimensionPixelSize(R.dimen.travel_detail_card_margin_right);
    }

    /**
     * A null detail, a null list or an empty list leaves the view unchanged. Each successful call
     * appends one more card, so binding twice shows two cards.
     */
    public void bindTravelDetail(NTripInfoResponse.TravelDetail travelDetail, boolean isFromMainPage,
                                 NTripInfoResponse.Operation operation) {
        // 只展示第一单
        if (travelDetail == null || travelDetail.order_list == null || travelDetail.order_list.size() <= 0) {
            return;
        }
        addOrderView(travelDetail.order_list.get(0));
    }

    private void addOrderView(NTripInfoResponse.OrderInfo orderInfo) {
        OrderDetailView orderView = new OrderDetailView(getContext());

        // The card gets the presenter held at this moment; a later setPresenter call here changes
        // only this view's field.
        orderView.setPresenter(presenter);
        orderView.bindOrderInfo(orderInfo);

        LinearLayout.LayoutParams layoutParams;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card is full width and as tall as
        // its content, with no bottom margin.
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(marginLeft, marginTop, marginRight, 0);

        orderListLayout.addView(orderView, layoutParams);
    }

    /**
     * Call this before bindTravelDetail; cards added earlier keep the presenter they were given.
     */
    public void setPresenter(TravelDetailContract.Presenter presenter, TravelDetailContract.View view) {
        this.presenter = presenter;
    }
}
