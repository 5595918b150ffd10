/*
 * Builds its layout in code: the info's message, an empty FrameLayout the init callback may fill,
 * then one text button per entry of info.buttons. newInstance sets info and the init callback on
 * fields, not in arguments, so a copy the system recreates has a null info and closes itself at
 * once.
 */
package com.didi.sdk.business.modesettings.dest.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

/**
 * A confirm dialog whose content area the caller fills when the view is made (the "don't remind"
 * check box); a button tap reports to the info's listener and closes it.
 */
public class InterceptDialogWithCheckBox extends DialogFragment {

    /**
     * Called from onCreateView once the content area is attached, so getContentLayout is not null
     * inside it.
     */
    public interface OnInterceptPageInitCallBack {
        void onViewInit(InterceptDialogWithCheckBox dialog);
    }

    private DialogServiceProvider.DialogInfo info;
    private OnInterceptPageInitCallBack initCallBack;
    private FrameLayout contentLayout;

    public static InterceptDialogWithCheckBox newInstance(DialogServiceProvider.DialogInfo info,
            OnInterceptPageInitCallBack callBack) {
        InterceptDialogWithCheckBox dialog = new InterceptDialogWithCheckBox();
        dialog.info = info;
        dialog.initCallBack = callBack;
        return dialog;
    }

    /**
     * Null before onCreateView and whenever info was missing.
     */
    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (info == null) {
            dismissAllowingStateLoss();
            return root;
        }
        TextView message = new TextView(inflater.getContext());
        message.setText(info.message);
        root.addView(message);
        contentLayout = new FrameLayout(inflater.getContext());
        root.addView(contentLayout);
        // Runs after contentLayout is attached and before the buttons are added.
        if (initCallBack != null) {
            initCallBack.onViewInit(this);
        }
        for (int i = 0; i < info.buttons.size(); i++) {
            DialogServiceProvider.DialogInfo.DialogButtonInfo button = info.buttons.get(i);
            TextView view = new TextView(inflater.getContext());
            view.setText(button.text);
            // index is copied into a final local for the lambda; the listener gets the position,
            // type and text of the tapped button.
            final int index = i;
            view.setOnClickListener(v -> {
                if (info.btnClickCallback != null) {
                    info.btnClickCallback.onClick(index, button.type, button.text);
                }
                // The dialog closes after every tap, whatever the listener did;
                // dismissAllowingStateLoss also works after the state has been saved.
                dismissAllowingStateLoss();
            });
            root.addView(view);
        }
        return root;
    }
}
