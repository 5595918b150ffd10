package com.didi.safety.god2020.detection;

import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.LogReporter;
import com.didi.safety.god.http.UploadResp2;
import com.didi.safety.god2020.net.NetService;
import com.didi.sdk.view.dialog.LoadingDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The result page of a vehicle-licence capture: it shows what the server read from the uploaded
 * photo, submits the car's brand and series to the admission-rule check and, once the rule
 * passes, fetches the session's read data, which ends the session. Capturing again hands back
 * to the capture page that showed it.
 */
public class UploadResultPage {

    final FragmentActivity activity;
    final Card cardInfo;
    private final Runnable redetect;
    private UploadResp2 resp;
    private View root;

    public UploadResultPage(FragmentActivity activity, Card cardInfo, Runnable redetect) {
        this.activity = activity;
        this.cardInfo = cardInfo;
        this.redetect = redetect;
    }

    public void show(ViewGroup container, UploadResp2 uploadResp) {
        resp = uploadResp;
        root = LayoutInflater.from(activity).inflate(R.layout.safety_god2020_upload_result, container, false);
        container.addView(root);
        TextView title = root.findViewById(R.id.god2020_result_title);
        TextView body = root.findViewById(R.id.god2020_result_body);
        Button first = root.findViewById(R.id.god2020_result_first_btn);
        Button second = root.findViewById(R.id.god2020_result_second_btn);
        title.setText(R.string.verify5_result_title);
        body.setText(activity.getString(R.string.verify5_result_body, uploadResp.vin));
        first.setText(R.string.verify5_submit);
        first.setOnClickListener(new SubmitClickListener(this, new LoadingDialogFragment(), uploadResp,
                title, body, first, second));
        second.setText(R.string.safety_god_redetect_btn_text);
        second.setOnClickListener(v -> redetect());
        trackEvent(this, "SHOW");
    }

    /** Takes the page off and has the capture page capture again. */
    void redetect() {
        trackEvent(this, "REDETECT");
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        redetect.run();
    }

    void onRuleCheckPassed() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GETOCRINFO");
        params.put("collectType", cardInfo.getCardName());
        NetService.getInstance().getOcrInfo(cardInfo.getCardName(), resp.vin,
                new OcrCallback(this, params, System.currentTimeMillis()));
    }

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
