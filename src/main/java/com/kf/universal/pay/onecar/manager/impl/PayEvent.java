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
            this.model = model;
        }

        public UniversalViewModel getModel() {
            return model;
        }
    }

    /** A step is running; the views show its message. */
    public static class ActionMessageEvent extends PayEvent {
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
        public static final SuccessEvent SUCCESS = new SuccessEvent();
    }

    /** A step failed. */
    public static class FailEvent extends PayEvent {
        private final IUniversalPayPresenter.Action action;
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
            this.channelId = channelId;
        }

        public int getChannelId() {
            return channelId;
        }
    }

    /** A request came back: the loading state ends and the content shows. */
    public static class LoadingEvent extends PayEvent {
        public static final LoadingEvent INSTANCE = new LoadingEvent();
    }

    /** An outside pay app or page returned to the panel with its result. */
    public static class ThirdPayReturnEvent extends PayEvent {
        private final Intent intent;
        private final int code;

        public ThirdPayReturnEvent(Intent intent, int code) {
            this.intent = intent;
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
}
