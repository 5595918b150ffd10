/*
 * show keeps the reply, inflates the page into the container, shows the photo when one is given,
 * and draws the VIN-check state through updateResultViews. The listeners it hands out call back
 * into it: confirming the VIN redraws the page in the submit state, a passing rule check reaches
 * onRuleCheckPassed, and capturing again goes through redetect. trackEvent logs each step with the
 * card name, and regetVinCount is shared with the re-read listeners to cap re-reads.
 */
package com.didi.safety.god2020.detection;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.LogReporter;
import com.didi.safety.god.http.UploadResp2;
import com.didi.safety.god.ui.result.ResultCallback;
import com.didi.safety.god.ui.result.ResultListener;
import com.didi.safety.god2020.net.NetService;
import com.didi.sdk.view.dialog.LoadingDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The result page of a vehicle-licence capture: it shows what the server read from the uploaded
 * photo, submits the car's brand and series to the admission-rule check and, once the rule
 * passes, fetches the session's read data, which ends the session. Capturing again hands back
 * to the capture page that showed it. The read VIN is checked first: it may be read again (twice
 * at most) before the driver takes it; a tap on the photo shows it whole.
 */
public class UploadResultPage {

    /**
     * Re-reads allowed per page; the re-read button is hidden once regetVinCount reaches this.
     */
    static final int MAX_REGET_VIN = 2;

    final FragmentActivity activity;
    final Card cardInfo;
    /**
     * Supplied by the capture page and run after this page removes itself.
     */
    private final Runnable redetect;
    /**
     * The reply kept from show; onRuleCheckPassed sends its vin.
     */
    private UploadResp2 resp;
    private View root;
    /**
     * Starts at 0 for each new page, so each capture gets the full allowance.
     */
    int regetVinCount;

    public UploadResultPage(FragmentActivity activity, Card cardInfo, Runnable redetect) {
        this.activity = activity;
        this.cardInfo = cardInfo;
        this.redetect = redetect;
    }

    public void show(ViewGroup container, UploadResp2 uploadResp) {
        // Without a photo, the photo view keeps the visibility its layout gives it and gets no
        // click handler.
        show(container, uploadResp, null);
    }

    public void show(ViewGroup container, UploadResp2 uploadResp, Bitmap photo) {
        resp = uploadResp;
        root = LayoutInflater.from(activity).inflate(R.layout.safety_god2020_upload_result, container, false);
        container.addView(root);
        TextView title = root.findViewById(R.id.god2020_result_title);
        Button first = root.findViewById(R.id.god2020_result_first_btn);
        if (photo != null) {
            ImageView photoView = root.findViewById(R.id.god2020_result_photo);
            photoView.setImageBitmap(photo);
            photoView.setVisibility(View.VISIBLE);
            photoView.setOnClickListener(new PreviewFragmentClickListener(this, photo));
        }
        // The first draw is always the VIN-check state, with no result callback or listener.
        updateResultViews(title, first, root, uploadResp, null, null, true);
        trackEvent(this, "SHOW");
    }

    /**
     * Draws the result: while the VIN is being checked, the button takes it and the second one
     * reads it again; once taken, the button submits the car to the rule check and the second
     * one captures again.
     */
    void updateResultViews(TextView title, Button button, View content, UploadResp2 uploadResp,
                           ResultCallback callback, ResultListener listener, boolean checkingVin) {
        TextView body = content.findViewById(R.id.god2020_result_body);
        Button second = content.findViewById(R.id.god2020_result_second_btn);
        // The body shows the VIN in both states, so a re-read VIN stays in view after it is
        // confirmed.
        body.setText(activity.getString(R.string.verify5_result_body, uploadResp.vin));
        if (checkingVin) {
            title.setText(R.string.god11_check_vin_title);
            button.setText(R.string.god11_vin_right);
            button.setOnClickListener(new ConfirmClickListener(this, title, button, content, uploadResp,
                    callback, listener));
            second.setText(R.string.god11_reget_vin);
            // With MAX_REGET_VIN at 2, counts 0 and 1 show the button and a count of 2 hides it.
            second.setVisibility(regetVinCount < MAX_REGET_VIN ? View.VISIBLE : View.GONE);
            // The listener gets the body so that a re-read can rewrite the shown VIN.
            second.setOnClickListener(new RegetVinClickListener(this, new LoadingDialogFragment(), uploadResp,
                    second, body));
            // Returning here keeps the submit wiring below from replacing the VIN-check handlers.
            return;
        }
        title.setText(R.string.verify5_result_title);
        button.setText(R.string.verify5_submit);
        button.setOnClickListener(new SubmitClickListener(this, new LoadingDialogFragment(), uploadResp,
                title, body, button, second));
        // Visibility is set again because the VIN-check state may have hidden this button.
        second.setVisibility(View.VISIBLE);
        second.setText(R.string.safety_god_redetect_btn_text);
        // The lambda calls the method, not the field, so the event is logged and the page removed
        // before the rescan.
        second.setOnClickListener(v -> redetect());
    }

    /** The photo is about to be shown whole over the page. */
    void prepareForPreview() {
        trackEvent(this, "PREVIEWPHOTO");
    }

    /** Takes the page off and has the capture page capture again. */
    void redetect() {
        trackEvent(this, "REDETECT");
        // Skips removal when the page was never attached or was already removed.
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        redetect.run();
    }

    void onRuleCheckPassed() {
        Map<String, Object> params = new HashMap<>();
        // The params and start time go only to OcrCallback; the request itself carries the card
        // name and VIN.
        params.put("cmd", "GETOCRINFO");
        params.put("collectType", cardInfo.getCardName());
        NetService.getInstance().getOcrInfo(cardInfo.getCardName(), resp.vin,
                new OcrCallback(this, params, System.currentTimeMillis()));
    }

    /**
     * Static and taking the page, so a listener needs only a reference to the page to log.
     */
    static void trackEvent(UploadResultPage page, String event) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventid", event);
        params.put("collectType", page.cardInfo.getCardName());
        LogReporter.report(params);
    }

    static void showRuleCheckDialog(UploadResultPage page, String title, String body) {
        new AlertDialog.Builder(page.activity)
                .setTitle(title)
                .setMessage(Html.fromHtml(body))
                .setPositiveButton(R.string.verify_confirm, null)
                .show();
    }
}
