/*
 * Builds and shows two modal dialogs from inflated layouts: one for a camera permission error with
 * cancel and confirm buttons, and one that shows a scanned card image and number to confirm or
 * close. Each button gets a listener that dismisses the dialog before forwarding to the caller's
 * listener or ScanResultCallback. Both dialogs turn off cancelling by back and by outside touch,
 * and the scan dialog also consumes back key presses, so a button is the way to close them.
 */
package com.didi.cardscan.ninetysixgwscu;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.didi.cardscan.R;
import com.didi.cardscan.model.ScanResult;
import com.didi.cardscan.view.CardNumberContainer;

/**
 * 相机权限错误弹框与扫描结果弹框
 */
public class ScanDialogs {
    /**
     * Confirm receives the number read from the result dialog's container; the callback may be
     * null, in which case the buttons only dismiss.
     */
    public interface ScanResultCallback {
        void onConfirm(String cardNumber);
        void onClose();
    }
    
    public static void showPermissionError(Context context, 
            View.OnClickListener cancelListener, 
            View.OnClickListener confirmListener) {
        // create() rather than show() lets the custom view be attached before the dialog appears.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Inflated with a null parent, so the layout root's layout attributes are not applied
        // during inflation.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_camera_permission_error, null);
        contentView.findViewById(R.id.dialog_permission_error_cancel)
                .setOnClickListener(new CancelClickListener(dialog,
                        cancelListener));
        contentView.findViewById(R.id.dialog_permission_error_confirm)
                .setOnClickListener(new ConfirmClickListener(dialog,
                        confirmListener));
        dialog.setView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    
    public static void showScanResult(Context context, 
            ScanResult result,
             ScanResultCallback callback) {
        // A null result or empty card number shows nothing, sends no tracking event and never
        // calls the callback.
        if (result == null || TextUtils.isEmpty(result.cardNumber)) {
            return;
        }
        
        // 打点展示弹框
        OmegaTracker.getInstance().trackShowOcrDialog();
        
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_bank_scan_result, null);
        // Without an image, the image view keeps whatever the layout gives it.
        if (result.image != null) {
            ImageView imageView = 
                (ImageView) contentView.findViewById(R.id.dialog_scan_result_image);
            imageView.setImageBitmap(result.image);
        }
        CardNumberContainer cardNumberContainer = 
            (CardNumberContainer) contentView.findViewById(R.id.dialog_scan_result_container);
        // Surrounding whitespace is trimmed before the number is placed in the container.
        cardNumberContainer.setCardNumber(result.cardNumber.trim());
        contentView.findViewById(R.id.dialog_scan_result_confirm)
                .setOnClickListener(new CardNumberConfirmListener(dialog, callback, cardNumberContainer));
        contentView.findViewById(R.id.dialog_scan_result_close)
                .setOnClickListener(new CloseClickListener(dialog, callback));
        dialog.setView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        
        // 拦截返回键
        dialog.setOnKeyListener(new BackKeyBlocker());
  
        // Shown only after the view, cancel flags and key listener are all set.
        dialog.show();
    }
}
