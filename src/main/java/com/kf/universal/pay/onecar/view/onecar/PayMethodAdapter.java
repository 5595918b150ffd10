/*
 * Renders the payment methods in a RecyclerView with two row layouts: the item with id 182 gets a
 * FinPayView row, and every other item gets a row with icon, name, description and check mark.
 * Selection is kept in each item's state, where 1 means chosen. setLoadingItem moves that mark and
 * makes the fin row unclickable until setItems delivers a new list. Amounts, pay params, scene
 * type and the FinPayListener are read during binding to build FinPayViewParams, so set them
 * before the rows bind. Row taps go to the ItemClickListener; the fin row's results go to the
 * FinPayListener.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.didi.sdk.util.SystemUtil;
import com.fennevex.pay.pay.model.pay.FinPayViewParams;
import com.fennevex.pay.pay.view.FinPayView;
import com.google.gson.JsonObject;
import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.signguide.ItemClickListener;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FinPayDelegate {

    /**
     * setItems replaces this reference without copying, so the adapter reads the caller's list and
     * changes its models' states through setState.
     */
    private List<UniversalPayItemModel> items = new ArrayList<>();

    private Context context;
    ItemClickListener itemListener;

    private static final int TYPE_FIN = 0;
    private static final int TYPE_THIRD = 1;

    /**
     * The FinPayView from the most recently bound fin row, or null until one is bound. setItems
     * and setLoadingItem toggle its clickability, and getSelectedDetail reads from it.
     */
    private FinPayView finPayView;

    /**
     * Copied into each fin row's params at bind time, so a change takes effect only after that row
     * is bound again.
     */
    private long payAmount, discountAmount;

    private UniversalPayParams payParams;

    /**
     * Chooses where the fin row's order id comes from: 1 uses payParams.oid, 2 prefers the item's
     * own orderId, and any other value leaves it empty. It is also sent as display_id.
     */
    private int sceneType;

    /**
     * Set through addFinPayListener. It gets the prepay info when a fin row succeeds and onError
     * when the fin row fails or is cancelled.
     */
    FinPayListener callback;

    /**
     * Set true by setLoadingItem and false by setItems.
     */
    boolean selecting;

    public PayMethodAdapter( Context context ) {
        this.context = context;
    }

    public void setItemListener( ItemClickListener itemListener ) {
        this.itemListener = itemListener;
    }

    public void setItems( List<UniversalPayItemModel> items ) {
        // A new list ends any pending selection, so the fin row is made clickable again before the
        // rows are bound.
        selecting = false;
        if( finPayView != null ) {
            finPayView.setPayMethodClickable(true );
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setPayAmount(long payAmount ) {
        this.payAmount = payAmount;
    }

    public void setDiscountAmount(long discountAmount ) {
        this.discountAmount = discountAmount;
    }

    public void setPayParams(UniversalPayParams payParams ) {
        this.payParams = payParams;
    }

    /**
     * Marks the row at position as chosen (state 1) and sets any other chosen row to state 2. For
     * example, states [1,2,2] with position 2 become [2,2,1]. Every row is refreshed, and the fin
     * row stops taking taps until setItems. With a position outside the list, no row becomes
     * chosen and the chosen rows are only moved to state 2.
     */
    public void setLoadingItem( int position ) {
        selecting = true;
        if( finPayView != null ) {
            finPayView.setPayMethodClickable(false );
        }
        for( int i = 0, count = items.size(); i < count; i++ ) {
            UniversalPayItemModel model = items.get(i );
            if( i == position ) {
                model.setState(1 );
            } else if( model.getState() == 1 ) {
                model.setState(2 );
            }
            notifyItemChanged(i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        UniversalPayItemModel model = items.get(position );
        // id 182 使用金融支付条目样式
        return model.id == 182 ? TYPE_FIN : TYPE_THIRD;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout and holder class follow the view type from getItemViewType; onBindViewHolder
        // depends on that pairing through its instanceof check.
        if( viewType == TYPE_FIN ) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.universal_pay_fin_item, parent, false);
            return new PayMethodHolders.FinItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.universal_pay_third_item, parent, false);
            return new PayMethodHolders.ThirdItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final UniversalPayItemModel item = items.get(i);
        if (item == null) {
            return;
        }
        if( viewHolder instanceof PayMethodHolders.FinItemViewHolder) {
            PayMethodHolders.FinItemViewHolder holder = (PayMethodHolders.FinItemViewHolder) viewHolder;
            // Each fin bind replaces the stored FinPayView, so if the list holds more than one fin
            // row, the one bound last is used.
            setPayView( holder.finPayView );
            holder.finPayView.setTitle(item.name);

            // Captured at bind time; the callbacks below use this value, not the item's state when
            // the result arrives.
            boolean selected = item.getState() == 1;
            holder.finPayView.setChecked(selected);

            FinPayViewParams finPayViewParams = new FinPayViewParams();
            finPayViewParams.pay_amount = payAmount;
            finPayViewParams.discount_amount = discountAmount;
            finPayViewParams.merchant_id = item.merchantId;
            finPayViewParams.limit_pay = item.limitPay;

            JsonObject extra = new JsonObject();
            extra.addProperty("sale_scene", item.saleScene);
            finPayViewParams.coupon_extra_data = extra.toString();

            finPayViewParams.timestamp = String.valueOf(System.currentTimeMillis());
            finPayViewParams.noncestr = String.valueOf(System.currentTimeMillis());
            // An empty cashierAppId falls back to the fixed product line.
            finPayViewParams.product_line = TextUtils.isEmpty(item.cashierAppId) ? "430" : item.cashierAppId;
            finPayViewParams.currency = "CNY";
            finPayViewParams.trade_source = "1";
            finPayViewParams.device_no = SystemUtil.getIMEI();

            String oId = "";

            // Without payParams, token and city_id stay unset and oId stays empty, so scene 1
            // sends an empty order id.
            if( payParams != null ) {
                finPayViewParams.token = payParams.outToken;
                finPayViewParams.city_id = payParams.cityId;
                oId = payParams.oid;
            }

            // 按场景决定订单号
            String orderId = "";
            // For example, scene 2 with an empty item.orderId and payParams.oid X sends X, while
            // scene 1 sends X even when the item has its own orderId.
            switch (sceneType) {
                case 1:
                    orderId = oId;
                    break;
                case 2:
                    orderId = item.orderId;
                    if( TextUtils.isEmpty( orderId ) ) {
                        orderId = oId;
                    }
                    break;
            }
            finPayViewParams.order_id = orderId;
            finPayViewParams.display_id = sceneType;

            // Fixed campaign tags, the same for every fin row whatever the item is.
            Map<String, String> extInfo = new HashMap<>();
            extInfo.put("utmSource", "pigApp");
            extInfo.put("utmMedium", "pigPay");
            extInfo.put("utmCampaign", "checkstand");
            extInfo.put("utmContent", "addNewCard");
            extInfo.put("channelId", "6019602029272969");
            finPayViewParams.extInfo = extInfo;

            // the row's pricing reaches the outer callback while the row is the chosen one
            holder.finPayView.setPayCallback(new PayCallback(this, selected, item, i));
            // Results for this row: success notifies the item listener and then the outer
            // callback, but only if the row was not chosen when it was bound. Failure and cancel
            // both call callback.onError.
            holder.finPayView.bindData(finPayViewParams, new com.kf.universal.pay.onecar.view.onecar.FinPayListener() {
                @Override
                public void onSuccess() {
                    // When the row was already chosen at bind time, success sends no click and no
                    // callback; the sign-guide event is still logged either way.
                    if ( !selected && itemListener != null ) {
                        itemListener.onItemClick( i, item );
                        if ( callback != null ) {
                            callback.onSuccess(holder.finPayView.getPrepayInfo());
                        }
                    }
                    if( item.signGuide != null ) {
                        trackSignGuide( item.signGuide );
                    }
                }

                @Override
                public void onFailed( int errCode ) {
                    if ( callback != null ) {
                        callback.onError();
                    }
                }

                @Override
                public void onCancel() {
                    if ( callback != null ) {
                        callback.onError();
                    }
                }
            });
        } else {
            PayMethodHolders.ThirdItemViewHolder holders =
                    (PayMethodHolders.ThirdItemViewHolder) viewHolder;
            if (holders != null) {
                Context context = holders.itemLayout.getContext();
                // Recycled holders are first reset to the enabled, unselected, full-alpha look;
                // the state switch below then changes only what this item's state needs.
                holders.itemLayout.setEnabled(true);
                holders.itemLayout.setSelected(false);
                holders.checkView.setEnabled(true);
                holders.checkView.setSelected(false);
                holders.itemLayout.setContentDescription(item.name);
                holders.iconView.setImageAlpha(255);
                // 文字颜色值
                holders.nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
                //图片
                setIconResourceOrLoad(holders.iconView, item);
                setTextOrHide(holders.nameView, item.name);
                // Item 308 shows its first description line in the month layout and hides the
                // plain desc view, and other items do the reverse. Both are set on every bind
                // because holders are recycled.
                if (item.id == 308) {
                    holders.monthDescLayout.setVisibility(TextUtils.isEmpty(item.descFirstLine) ? View.GONE : View.VISIBLE);
                    setTextOrHide(holders.monthDescView, item.descFirstLine);
                    holders.descView.setVisibility(View.GONE);
                } else {
                    holders.monthDescLayout.setVisibility(View.GONE);
                    // 渲染文本
                    setTextOrHide(holders.descView, item.descFirstLine);
                    holders.monthDescView.setVisibility(View.GONE);
                }
                //是否选中
                switch (item.getState()) {
                    case 1:
                        holders.itemLayout.setSelected(true);
                        holders.checkView.setSelected(true);
                        break;
                    case 0:
                    case 4:
                        holders.itemLayout.setEnabled(false);
                        holders.checkView.setEnabled(false);
                        break;
                    default:
                        break;
                }
                //条目点击
                holders.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemListener != null) {
                            itemListener.onItemClick( i, item);
                        }
                    }
                });
            }
        }
    }

    /**
     * Logs the sign-guide exposure with the guide's channel id and status 0 each time a fin row
     * with a guide reports success.
     */
    private void trackSignGuide( SignGuideModel model ) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", model.getChannelId());
        params.put("status", 0);
        TrackHelper.track("kf_end_free_code_tip_sw", params);
    }

    private void setPayView(FinPayView finPayView ) {
        this.finPayView = finPayView;
    }

    /*
     * 设置图标
     *
     * @param imageView
     * @param item
     */
    private void setIconResourceOrLoad(ImageView imageView, UniversalPayItemModel item) {
        if (!TextUtils.isEmpty(item.iconURL)) {
            try {
                Glide.with(imageView.getContext())
                        .load(item.iconURL)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                setIconResource(imageView, item.id);
            }
        } else {
            setIconResource(imageView, item.id);
        }
    }

    /**
     * 设置图标
     *
     * @param imageView
     * @param id
     */
    private void setIconResource(ImageView imageView, int id) {
        // An id with no case leaves the ImageView as it is, so a recycled row keeps the icon it
        // showed before.
        switch (id) {
            case 127:
            case 133:
            case 194: {
                imageView.setImageResource(R.mipmap.pay_icon_wechat);
                break;
            }
            case 128:
            case 134: {
                imageView.setImageResource(R.mipmap.pay_icon_alipay);
                break;
            }
            case 118: {
                imageView.setImageResource(R.mipmap.pay_icon_yufu);
                break;
            }
            case 308:
            case 408: {
                imageView.setImageResource(R.mipmap.pay_icon_month);
                break;
            }
            case 126: {
                imageView.setImageResource(R.mipmap.pay_icon_balance);
                break;
            }
        }
    }

    /**
     * 文字在不同情况下的显示方式
     *
     * @param textView
     * @param charSequence
     */
    private void setTextOrHide(TextView textView, CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(charSequence);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * @return 获取当前选中的支付方式id
     */
    public int getSelectedId() {
        // Returns the id of the first non-null item in state 1, or -1 when the list is empty or no
        // item is chosen.
        for (UniversalPayItemModel item : items) {
            if( item != null && item.getState() == 1 ) {
                return item.id;
            }
        }
        return -1;
    }

    @Override
    public String getSelectedDetail() {
        // Returns an empty string when no fin row has been bound yet.
        return finPayView != null ? finPayView.getSelectedDetail() : "";
    }

    @Override
    public void addFinPayListener(FinPayListener callback ) {
        this.callback = callback;
    }

    @Override
    public void addSceneType(int sceneType ) {
        // Read only when a fin row binds, so a change applies after that row is bound again.
        this.sceneType = sceneType;
    }
}
