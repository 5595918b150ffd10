/*
 * Declares the dialog contract and its data model. DialogInfo and DialogButtonInfo are plain field
 * bags, filled either by builders in code or by Gson from server JSON, whose snake_case keys map
 * through @SerializedName. Buttons report taps through ButtonClickListener by index, type and
 * text, and DialogService turns those into InterceptCallback answers according to button type.
 * Listener fields are transient, so Gson never reads or writes them and a deserialized info starts
 * without handlers.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the app's dialogs and its loading spinner. A dialog is described by a {@link DialogInfo},
 * built in code or sent by the server.
 */
public interface DialogServiceProvider {

    /**
     * Shows the dialog over the activity; its buttons report to info.btnClickCallback. Returns
     * the shown dialog, or null when the activity cannot show one.
     */
    DialogFragment showDialog(Activity activity, DialogInfo info);

    /**
     * Shows the loading spinner over the activity; it closes by itself after timeoutSeconds when
     * that is above zero, and on back when cancelable.
     */
    DialogHandle showLoading(Activity activity, String message, boolean cancelable, long timeoutSeconds,
            DialogInterface.OnCancelListener cancelListener);

    /**
     * Closes the loading spinner of the activity, or every spinner when activity is null.
     */
    void dismissLoading(Activity activity);

    /**
     * A shown dialog or spinner.
     */
    interface DialogHandle {
        void dismiss();

        boolean isDismissed();

        /** The window of the spinner; null before it is shown. */
        android.app.Dialog getDialog();

        /** Shows the spinner again, afresh, over the same activity. */
        void refresh();
    }

    /**
     * A tap on a dialog button: its index in the dialog, its {@link DialogInfo.DialogButtonInfo#type}
     * and its text.
     */
    interface ButtonClickListener {
        /**
         * Carries the type, so a listener can branch on it without looking the button up, as
         * DialogService does.
         */
        void onClick(int index, int type, String text);
    }

    /**
     * The answer to an intercept dialog: accepted (a type-1 button) or refused (a type-2 button).
     */
    interface InterceptCallback<T> {
        void onAccess(String id, T data, String key);

        void onRefuse(String id, T data, String key);
    }

    /**
     * Lets a caller override only onAccess or only onRefuse; the other answer is ignored.
     */
    abstract class InterceptCallbackAdapter<T> implements InterceptCallback<T> {
        @Override
        public void onAccess(String id, T data, String key) {
        }

        @Override
        public void onRefuse(String id, T data, String key) {
        }
    }

    /**
     * Builds the dialog fragment of a page's own dialog style.
     */
    interface DialogFragmentFactory {
        /**
         * Takes the full DialogInfo, so a factory can read the title, message and buttons when
         * building its own layout.
         */
        DialogFragment create(DialogInfo info);
    }

    /**
     * Public mutable fields with no validation. Values from the server arrive as sent, so readers
     * must cope with null titles or messages and with an empty button list.
     */
    class DialogInfo {
        /** 1 plain, 2 with header picture. */
        public int type;
        public int theme;
        public int style;
        public String title;
        @SerializedName("title_color")
        public String titleColor;
        public String message;
        @SerializedName("sub_message")
        public String subMessage;
        @SerializedName("show_header")
        public int showHeader = 1;
        @SerializedName("title_gravity")
        public int titleGravity;
        @SerializedName("content_gravity")
        public int contentGravity;
        /** Milliseconds before the dialog closes by itself; 0 keeps it open. */
        @SerializedName("show_time")
        public long showTime;
        public boolean cancelable;
        @SerializedName("show_event")
        public TrackEvent showEvent;
        /**
         * Starts as an empty list, so addButton never meets null.
         */
        public List<DialogButtonInfo> buttons = new ArrayList<>();
        /**
         * Transient, so Gson skips it. DialogService's listener overloads set it just before
         * showing.
         */
        public transient ButtonClickListener btnClickCallback;
        public transient OnClickListener listener;

        /**
         * Told when the dialog's body is tapped.
         */
        public interface OnClickListener {
            void onClick();
        }

        /**
         * An event id with optional params. params stays null unless assigned directly, since
         * neither builder sets it.
         */
        public static class TrackEvent {
            public String id;
            public Map<String, Object> params;

            public TrackEvent(String id) {
                this.id = id;
            }
        }

        /**
         * Every setter writes into one DialogInfo and build returns that same object. Setters
         * called after build therefore still change a dialog already handed out, and building
         * twice gives one shared instance.
         */
        public static class Builder {
            private final DialogInfo info = new DialogInfo();

            public Builder setType(int type) {
                info.type = type;
                return this;
            }

            public Builder setTheme(int theme) {
                info.theme = theme;
                return this;
            }

            public Builder setStyle(int style) {
                info.style = style;
                return this;
            }

            public Builder setTitle(String title) {
                info.title = title;
                return this;
            }

            public Builder setTitleColor(String color) {
                info.titleColor = color;
                return this;
            }

            public Builder setMessage(String message) {
                info.message = message;
                return this;
            }

            public Builder setContent(String content) {
                // Writes the same field as setMessage, so whichever of the two is called last
                // wins.
                info.message = content;
                return this;
            }

            public Builder setSubMessage(String subMessage) {
                info.subMessage = subMessage;
                return this;
            }

            public Builder setGravity(int gravity) {
                // Sets only the content gravity. titleGravity stays 0 unless assigned directly.
                info.contentGravity = gravity;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                info.cancelable = cancelable;
                return this;
            }

            public Builder setTrackEvent(TrackEvent event) {
                info.showEvent = event;
                return this;
            }

            public Builder setListener(OnClickListener listener) {
                info.listener = listener;
                return this;
            }

            public Builder addButton(DialogButtonInfo button) {
                // Appends in call order, so buttons keep the order they were added in.
                info.buttons.add(button);
                return this;
            }

            public DialogInfo build() {
                return info;
            }
        }

        /**
         * Describes one button. DialogService's intercept overload treats type 1 as acceptance and
         * every other type as refusal.
         */
        public static class DialogButtonInfo {
            /** 1 confirm, 2 cancel. */
            public int type;
            public int style;
            public String text;
            public String url;
            @SerializedName("is_highlight")
            public boolean highlight;
            /**
             * Defaults to true when neither the builder nor the payload sets it.
             */
            public boolean enabled = true;
            /** 0 closes the dialog on click, -1 leaves it to the listener. */
            @SerializedName("click_action")
            public int clickAction;
            @SerializedName("auto_dismiss")
            public boolean autoDismiss;
            @SerializedName("dismiss_on_click")
            public boolean dismissOnClick;
            public int scheme_type;
            @SerializedName("click_event")
            public TrackEvent clickEvent;
            @SerializedName("notice_param")
            public String noticeParam;

            public boolean needNotice() {
                // Any non-null value counts, even an empty string.
                return noticeParam != null;
            }

            /**
             * Follows the same pattern as DialogInfo.Builder: build returns the single button it
             * has been filling, so later setter calls still change that button.
             */
            public static class Builder {
                private final DialogButtonInfo button = new DialogButtonInfo();

                public Builder setType(int type) {
                    button.type = type;
                    return this;
                }

                public Builder setStyle(int style) {
                    button.style = style;
                    return this;
                }

                public Builder setText(String text) {
                    button.text = text;
                    return this;
                }

                public Builder setHighlight(boolean highlight) {
                    button.highlight = highlight;
                    return this;
                }

                public Builder setEnabled(boolean enabled) {
                    button.enabled = enabled;
                    return this;
                }

                public Builder setClickAction(int clickAction) {
                    button.clickAction = clickAction;
                    return this;
                }

                public Builder setAutoDismiss(boolean autoDismiss) {
                    button.autoDismiss = autoDismiss;
                    return this;
                }

                public Builder setDismissOnClick(boolean dismissOnClick) {
                    button.dismissOnClick = dismissOnClick;
                    return this;
                }

                public Builder setTrackEvent(TrackEvent event) {
                    button.clickEvent = event;
                    return this;
                }

                public DialogButtonInfo build() {
                    return button;
                }
            }
        }
    }
}
