/*
 * Immutable event objects for the pay panel's stream, covering both directions. Some are results
 * the presenter sends to the views: the model, step messages, success, failure, the end of
 * loading, and returns from outside apps. Others are actions the views send back: channel picks,
 * goods, cards, paying, closing, refreshing and links. All of them implement ResultIntent through
 * PayEvent, and receivers tell them apart by subclass.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.content.Intent;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalPayView;

/**
 * The events of one pay panel: what the presenter sends back to the views.
 */
public abstract class PayEvent implements ResultIntent {

    /** The pay info was turned into a new view model. */
    public static class ViewModelEvent extends PayEvent {
        private final UniversalViewModel model;

        public ViewModelEvent(UniversalViewModel model) {
            // Stores the model reference as passed, with no copy, so later changes to that model
            // are seen by anyone holding the event.
            this.model = model;
        }

        public UniversalViewModel getModel() {
            return model;
        }
    }

    /** A step is running; the views show its message. */
    public static class ActionMessageEvent extends PayEvent {
        /**
         * Uses the view's step enum, unlike FailEvent, which uses the presenter's Action.
         */
        private final IUniversalPayView.Action action;
        private final String message;

        public ActionMessageEvent(IUniversalPayView.Action action, String message) {
            this.action = action;
            this.message = message;
        }

        public IUniversalPayView.Action getAction() {
            return action;
        }

        public String getMessage() {
            return message;
        }
    }

    /** The order is paid. */
    public static class SuccessEvent extends PayEvent {
        /**
         * A shared instance for a class with no state. equals is not overridden, so a separately
         * created SuccessEvent does not compare equal to this one.
         */
        public static final SuccessEvent SUCCESS = new SuccessEvent();
    }

    /** A step failed. */
    public static class FailEvent extends PayEvent {
        /**
         * The presenter's step enum, naming which of GET_PAY_INFO, PREPAY, PAY or CLOSED failed.
         */
        private final IUniversalPayPresenter.Action action;
        /**
         * This Error is the project's own http model type, imported here, so it shadows
         * java.lang.Error in this file.
         */
        private final Error error;

        public FailEvent(IUniversalPayPresenter.Action action, Error error) {
            this.action = action;
            this.error = error;
        }

        public IUniversalPayPresenter.Action getAction() {
            return action;
        }

        public Error getError() {
            return error;
        }
    }

    /** A channel finished its part; the result is to be polled. */
    public static class ChannelEvent extends PayEvent {
        private final int channelId;

        public ChannelEvent(int channelId) {
            // Carries only the channel id; the outcome itself is not part of the event.
            this.channelId = channelId;
        }

        public int getChannelId() {
            return channelId;
        }
    }

    /** A request came back: the loading state ends and the content shows. */
    public static class LoadingEvent extends PayEvent {
        /**
         * A single shared instance, like SuccessEvent.SUCCESS; the class carries no data.
         */
        public static final LoadingEvent INSTANCE = new LoadingEvent();
    }

    /** An outside pay app or page returned to the panel with its result. */
    public static class ThirdPayReturnEvent extends PayEvent {
        private final Intent intent;
        private final int code;

        public ThirdPayReturnEvent(Intent intent, int code) {
            this.intent = intent;
            // Unlike IntentEvent, this kind keeps an int code next to the returned intent.
            this.code = code;
        }

        public Intent getIntent() {
            return intent;
        }

        public int getCode() {
            return code;
        }
    }

    /** An activity result handed back to the panel. */
    public static class IntentEvent extends PayEvent {
        private final Intent intent;

        public IntentEvent(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }
    }

    /** The user opens the coupons page. */
    public static class CouponsIntent extends PayEvent {
        private final String url;

        public CouponsIntent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The user picks a channel; signed tells whether its auto-pay contract is on. */
    public static class ChannelPayIntent extends PayEvent {
        private final int channelId;
        private final boolean signed;

        public ChannelPayIntent(int channelId, boolean signed) {
            this.channelId = channelId;
            this.signed = signed;
        }

        public int getChannelId() {
            return channelId;
        }

        public boolean isSigned() {
            return signed;
        }
    }

    /** The user adds or removes a card or package sold with the ride. */
    public static class GoodsCartIntent extends PayEvent {
        private final String goodsId;
        private final int cartAction;

        public GoodsCartIntent(String goodsId, int cartAction) {
            this.goodsId = goodsId;
            // An int code of the same kind that the presenter's setGoodsCartAction takes.
            this.cartAction = cartAction;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public int getCartAction() {
            return cartAction;
        }
    }

    /** The user picks a times card. */
    public static class TimesCardIntent extends PayEvent {
        private final String cardId;

        public TimesCardIntent(String cardId) {
            // A String id, the form that the presenter's setTimesCardID takes.
            this.cardId = cardId;
        }

        public String getCardId() {
            return cardId;
        }
    }

    /** The user checks a channel to pay with beside the others. */
    public static class AddChannelIntent extends PayEvent {
        private final int channelId;

        public AddChannelIntent(int channelId) {
            // An int channel id, the kind that the presenter's addChannelId takes.
            this.channelId = channelId;
        }

        public int getChannelId() {
            return channelId;
        }
    }

    /** The user unchecks a channel. */
    public static class RemoveChannelIntent extends PayEvent {
        private final int channelId;

        public RemoveChannelIntent(int channelId) {
            // An int channel id, the kind that the presenter's removeChannelID takes.
            this.channelId = channelId;
        }

        public int getChannelId() {
            return channelId;
        }
    }

    /** The view's state for the host (0 loading, 1 content). */
    public static class PayViewCallbackIntent extends PayEvent {
        private final int result;

        public PayViewCallbackIntent(int result) {
            this.result = result;
        }

        public int getResult() {
            return result;
        }
    }

    /** The pay button was pressed; status tells whether the confirm-arrival style is on. */
    public static class PayViewCallbackIntent2 extends PayEvent {
        private final boolean status;

        public PayViewCallbackIntent2(boolean status) {
            this.status = status;
        }

        public boolean getStatus() {
            return status;
        }
    }

    /** The user acts on a channel row's own control (its auto-pay switch). */
    public static class ItemActionEvent extends PayEvent {
        private final int channelId;
        private final boolean signed;

        /**
         * Has the same fields as ChannelPayIntent but is a separate type, so a receiver can handle
         * a row's own control apart from a row pick.
         */
        public ItemActionEvent(int channelId, boolean signed) {
            this.channelId = channelId;
            this.signed = signed;
        }

        public int getChannelId() {
            return channelId;
        }

        public boolean isSigned() {
            return signed;
        }
    }

    /** The user closes the panel. */
    public static class CloseIntent extends PayEvent {
    }

    /** The user pays; signRequired when an auto-pay contract was just signed for it. */
    public static class SignAndPayIntent extends PayEvent {
        private final boolean signRequired;

        public SignAndPayIntent(boolean signRequired) {
            this.signRequired = signRequired;
        }

        public boolean isSignRequired() {
            return signRequired;
        }
    }

    /** The user asks to load the pay info again. */
    public static class RefreshPayInfoIntent extends PayEvent {
    }

    /** The user opens the price-explain page. */
    public static class ExplainClickIntent extends PayEvent {
        private final String url;

        public ExplainClickIntent(String url) {
            // Belongs to the pay panel stream, unlike BillIntent.BillExplainIntent, which carries
            // the same kind of URL on the bill card's path.
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
