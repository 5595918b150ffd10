/*
 * Shows a dialog pinned to the bottom of the screen at full width, with an optional title, a
 * message and one button. Callers set the message, title and button through the setters before the
 * view is built. onViewCreated finds the views and then copies those fields into them once, so
 * values set later appear only when the view is built again. The close control dismisses the
 * dialog, while the button runs its listener first. A touch outside the dialog does not close it.
 */
package com.kf.universal.base.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.kf.universal.pay.onecar.R;

public class CommonDialog extends BaseDialogFragment {
    private String buttonText;
    private String message;
    private String title;
    private View closeButton;
    private TextView titleView;
    private TextView detailView;
    private TextView button;
    /**
     * Package-private so ButtonClickListener can read it; null means the button only dismisses.
     */
    View.OnClickListener buttonListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // keep the dialog open when touching outside of it
        dialog.setCanceledOnTouchOutside(false);
        // Drops the title bar, clears the window background and applies the dialog's own enter and
        // exit animation style.
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.windowAnimations = R.style.universal_pay_common_dialog_anim_style;
        }

        return inflater.inflate(R.layout.universal_pay_common_dialog, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindData();
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.universal_common_dialog_close);
        titleView = view.findViewById(R.id.universal_common_dialog_title);
        detailView = view.findViewById(R.id.universal_common_dialog_detail);
        button = view.findViewById(R.id.universal_common_dialog_btn);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private void bindData() {
        // A null buttonText leaves the button without text.
        button.setText(buttonText);
        button.setOnClickListener(new ButtonClickListener(this));
        detailView.setText(message);
        // A null or empty title hides the title view with GONE, so it takes no space in the
        // layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Read only by bindData, so the value must be set before the view is created.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The text and listener are stored together, and the listener is read when the button is
     * clicked.
     */
    public void setButton(String text, View.OnClickListener listener) {
        this.buttonText = text;
        this.buttonListener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // The window width comes from the activity's default display, so the dialog spans the
            // full screen width in pixels while its height wraps the content.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            dialog.getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }


    /**
     * Callback that receives the dialog fragment and an integer result code.
     */
    public interface OnResultListener {
        void onResult(DialogFragment dialogFragment, int resultCode);
    }
}
