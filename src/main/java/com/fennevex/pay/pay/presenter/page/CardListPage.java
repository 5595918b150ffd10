/*
 * Card list page. It keeps the pay info from the latest event and answers the list view's
 * callbacks by returning results to the caller through onResult. It also opens web pages to bind
 * or sign a card, and the result of those pages comes back through onActivityResult, where it is
 * passed on as a bound card.
 */
package com.fennevex.pay.pay.presenter.page;

import android.app.Activity;
import android.content.Intent;

import com.fennevex.pay.pay.model.FinPayCardItem;
import com.fennevex.pay.pay.model.FinPayGetPayInfo;
import com.fennevex.pay.pay.util.ChannelUtil;
import com.fennevex.pay.pay.util.OmegaUtils;
import com.fennevex.pay.pay.view.FinPayCardListView;
import com.fennevex.pay.pay.view.PayPageView;

import java.util.HashMap;

/**
 * 卡列表
 */

public class CardListPage extends BasePayPage {
    //同卡列表页面回调
    public static final int RESULT_BACK = 8193;
    public static final int RESULT_CARD_SELECTED = 8194;
    public static final int RESULT_CARD_BOUND = 8195;

    //同卡列表页面 参数key
    public static final String KEY_CARD_SELECTED = "key_card_selected";
    /**
     * Set by each onEvent, and bindCard and onSignCard both read it, so an event must arrive
     * before either of them runs.
     */
    private FinPayGetPayInfo payInfo;
    /**
     * Request codes for the bind and sign web pages; onActivityResult matches on them.
     */
    protected final int REQ_BIND_CARD = 0x3001;
    protected final int REQ_SIGN_CARD = 0x3002;

    @Override
    public void onEvent(Object obj) {
        super.onEvent(obj);
        payInfo = (FinPayGetPayInfo) obj;
    }

    @Override
    protected PayPageView createView() {
        return new FinPayCardListView(getContext());
    }

    @Override
    public void onBack() {
        // If the view can go back, RESULT_BACK goes to the caller; otherwise the activity behind
        // the context is finished.
        if (view2.canGoBack()){
            onResult(this,4353,RESULT_BACK,null,true);
        }else{
            ((Activity)getContext()).finish();
        }
    }

    @Override
    public void onCardSelected(FinPayCardItem card) {
        // Cards that are not available produce no result.
        if(card.isAvailable()){
            Intent intent = new Intent();
            intent.putExtra(KEY_CARD_SELECTED,card);
            onResult(this,4353,RESULT_CARD_SELECTED,intent,true);
        }
    }

    @Override
    public void bindCard() {
        // Without bind card info nothing opens and no event is tracked.
        if (payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
            openWebPage((Activity) getContext(), payInfo.extra_info.bindCardInfo.bind_card_url,REQ_BIND_CARD);
            String appId = ChannelUtil.getChannelId();
            HashMap<String, Object> parmas = new HashMap<String, Object>();
            parmas.put("channel_id", appId);
            trackEvent("fin_pay_xzf_card_en", parmas);
        }
    }

    private void trackEvent(String eventId, HashMap<String, Object> parmas) {
        OmegaUtils.addOmegaParams(parmas);
        OmegaUtils.trackEvent(eventId, parmas);
    }

    @Override
    public void onSignCard(String cardId) {
        if (payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
            // The card id is appended as a query parameter, for example base?x=1 with card 42
            // gives base?x=1&cardId=42.
            String signUrl = payInfo.extra_info.bindCardInfo.card_sign_url + "&cardId=" + cardId;
            openWebPage((Activity) getContext(), signUrl, REQ_SIGN_CARD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the two web requests that come back with result code 131074 are passed
        // on, as RESULT_CARD_BOUND with the returned intent; other results are ignored.
        if ((requestCode == REQ_BIND_CARD || requestCode == REQ_SIGN_CARD) && resultCode == 131074) {
            onResult(this,4353,RESULT_CARD_BOUND,data,false);
        }
    }

}
