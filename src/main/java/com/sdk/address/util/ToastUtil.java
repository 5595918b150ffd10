/*
 * Shows a centered short toast with an icon and a message, using one toast and its views built on
 * first use and kept in static fields for reuse by every later call.
 */
package com.sdk.address.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.address.R;

public class ToastUtil {

    /**
     * Set once by initToast and never recreated, so it keeps the context it was first built with.
     */
    private static Toast toast;
    private static ImageView iconView;
    private static View toastView;
    private static View extraView;
    private static TextView subContentText;
    private static ImageView spareIconView;
    private static TextView contentText;
    private static TextView extraText;
    private static Toast lastToast;
    private static TextView titleText;

    public static enum IconType {
        INFO, COMPLETE, ERROR
    }

    /**
     * Inflates the toast layout and caches the icon, content and sub-content views that the show
     * method writes into; it must run before those fields are used.
     */
    private static void initToast(Context context) {
        toastView = LayoutInflater.from(context).inflate(R.layout.poi_one_addrss_report_common_toast, null);
        iconView = (ImageView) toastView.findViewById(R.id.imgViewIcon);
        contentText = (TextView) toastView.findViewById(R.id.txtViewContent);
        subContentText = (TextView) toastView.findViewById(R.id.subContent);
        toast = new Toast(context);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * A null type falls back to the info icon. Names are compared as strings, which for these enum
     * constants equals comparing the constants.
     */
    private static void setIcon(Context context, IconType type, ImageView iconView) {
        if (type == null) {
            iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
            return;
        }

        if (IconType.INFO.toString().equals(type.name())) {
            iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
        } else if (IconType.COMPLETE.toString().equals(type.name())) {
            iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_complete));
        } else if (IconType.ERROR.toString().equals(type.name())) {
            iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_error));
        }
    }

    public static void showCompleteToast(Context context, String content) {
        // The application context is stored so the cached static toast outlives any single screen;
        // a null context throws here.
        context = context.getApplicationContext();
        // Built only on the first call; later calls just refresh the text, icon and duration on
        // the same views.
        if (toast == null) {
            initToast(context);
        }
        contentText.setText(content);
        // Hides the second line, since this toast only sets the main message.
        subContentText.setVisibility(View.GONE);

        setIcon(context, IconType.COMPLETE, iconView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
