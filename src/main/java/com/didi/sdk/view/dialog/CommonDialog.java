/*
 * Builds a dialog fragment from settings collected in its Builder. create hands the builder to a
 * new CommonDialog. onCreateDialog reads it to lay out, in code, a vertical column with the icon,
 * title, message and a row of buttons. The builder lives only in a field, so it is not kept in
 * saved state.
 */
package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message dialog: an optional icon and title, the message, and up to two buttons. A button with
 * no listener just closes the dialog.
 */
public class CommonDialog extends DialogFragment {

    /** Told of a tap on a button. */
    public interface ButtonClickListener {
        /**
         * The dialog is passed so the listener can dismiss it; otherwise the dialog stays open.
         */
        void onClick(CommonDialog dialog, View view);
    }

    /**
     * Set only by Builder.create. A fragment that the framework recreates from saved state starts
     * with null here.
     */
    private Builder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        AppCompatDialog dialog = new AppCompatDialog(context);
        // With no builder there is nothing to show. The fragment dismisses itself and returns a
        // blank dialog, because this method must not return null.
        if (builder == null) {
            dismissAllowingStateLoss();
            return dialog;
        }
        // The builder's default is true; false blocks both back presses and outside taps.
        setCancelable(builder.cancelable);
        // 16dp in pixels, for example 32 at density 2. The message gets half of it above and
        // below, 16px in that case.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        // An icon resource of 0, the default, adds no icon view.
        if (builder.iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(builder.iconRes);
            root.addView(icon);
        }
        // setNoTitle wins over a title that is set.
        if (builder.title != null && !builder.noTitle) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            root.addView(title);
        }
        TextView message = new TextView(context);
        message.setText(builder.message);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Negative is added before positive, so in a left-to-right layout it sits on the left. A
        // button with no text is left out, and with neither text the row stays empty.
        if (builder.negativeText != null) {
            buttons.addView(button(context, builder.negativeText, builder.negativeListener));
        }
        if (builder.positiveText != null) {
            buttons.addView(button(context, builder.positiveText, builder.positiveListener));
        }
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    private Button button(Context context, CharSequence text, ButtonClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        if (builder.buttonColor != 0) {
            // Every button uses the same builder.buttonColor; 0 keeps the theme's text colour.
            button.setTextColor(context.getResources().getColor(builder.buttonColor));
        }
        // When a listener is set, it decides whether the dialog closes; only a button without one
        // closes it here.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, v);
            } else {
                dismissAllowingStateLoss();
            }
        });
        return button;
    }

    /**
     * Every dialog made by create holds this same builder. Setter calls made after create
     * therefore still show in a dialog whose view is built later.
     */
    public static class Builder {
        /**
         * Used only to resolve string resources.
         */
        private final Context context;
        private int iconRes;
        private CharSequence title;
        private boolean noTitle;
        private CharSequence message;
        private CharSequence positiveText;
        private ButtonClickListener positiveListener;
        private CharSequence negativeText;
        private ButtonClickListener negativeListener;
        private int buttonColor;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(AlertController.IconType type) {
            this.iconRes = type.iconRes;
            return this;
        }

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setNoTitle() {
            this.noTitle = true;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /** A single closing button with this text. */
        public Builder setButtonText(int textRes) {
            // Resolved at once with the builder's context. It clears any positive listener, so the
            // button only closes the dialog.
            this.positiveText = context.getString(textRes);
            this.positiveListener = null;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, ButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, ButtonClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        public Builder setNegativeButton(int textRes, ButtonClickListener listener) {
            this.negativeText = context.getString(textRes);
            this.negativeListener = listener;
            return this;
        }

        /** The colour resource of the buttons' text. */
        public Builder setButtonColor(int colorRes) {
            this.buttonColor = colorRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
