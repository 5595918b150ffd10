/*
 * Base class for one screen of the payment flow, held by a PageStack host that supplies the
 * Activity used as its Context. The stack calls setHost and setListener before onEnter; until then
 * getContext returns null, and results or events sent through onResult or the protected onEvent
 * are dropped. The lifecycle hooks are empty defaults, and subclasses must supply onActivityResult
 * and onExit. Web pages open in FinPayWebActivity, with the pay task's UTM fields appended to the
 * URL.
 */
package com.fennevex.pay.pay.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.FinPayTask;
import com.fennevex.pay.pay.FinPayUtmInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;
import com.fennevex.pay.pay.model.pay.FinPayWebParams;
import com.fennevex.pay.pay.presenter.page.PageStackManager;
import com.fennevex.pay.pay.view.ViewProvider;
import com.fennevex.pay.web.FinPayWebActivity;

public abstract class PageController<V extends ViewProvider> {

    /**
     * Typed as the PageStack interface, though setHost accepts only the concrete PageStackManager.
     */
    private PageStack host;
    public V view;
    protected PageEventListener listener;


    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }

    public void setHost(PageStackManager pageStackManager) {
        this.host = pageStackManager;
    }

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        if (host != null) {
            return host.getActivity();
        }
        return null;
    }

    /**
     * Forwards to the listener the stack set; with no listener the result is silently ignored.
     */
    public void onResult(PageController page, int requestCode, int resultCode, Intent data,
                         boolean finishSelf) {
        if (listener != null) {
            listener.onResult(page, requestCode, resultCode, data, finishSelf);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onEvent(Object event) {

    }

    protected void onEvent(PageController pageController, int eventCode, Object event) {
        if (listener != null) {
            listener.onEvent(pageController, eventCode, event);
        }
    }

    /** Entering a page builds its view. */
    public void onEnter() {
        initView();
    }

    public void initView() {
    }

    public void onStop() {
    }

    public abstract void onExit();

    public void onDestroy() {
    }

    /**
     * Does nothing when the page has no host or the host has no Activity. The result comes back to
     * the host Activity, and the stack routes it to a page only if that page was registered for
     * this request code with pushWithRequestCode.
     */
    public void startActivityForResult2(Intent intent, int requestCode) {
        if (this.host == null || this.host.getActivity() == null) {
            return;
        }
        this.host.getActivity().startActivityForResult(intent, requestCode);
    }

    public void openWebPage(Activity activity, String url, int requestCode) {
        // Registers an empty SDK callback before launching, where openWebPageWithCallback
        // registers the caller's instead; the Intent starts from the given activity, not from the
        // host's.
        FinPayPageSDK.addEmptyCallBack();

        FinPayWebParams webParams = new FinPayWebParams();
        String finalUrl = appendUtmParams(url);
        webParams.url = finalUrl;

        Intent intentWeb = new Intent();
        intentWeb.putExtra("didipay_extra_key_model", webParams);
        intentWeb.setClass(activity, FinPayWebActivity.class);
        activity.startActivityForResult(intentWeb, requestCode);
    }

    protected void openWebPageWithCallback(Activity activity, String url, int requestCode, FinPayPageSDK.CallBack callback) {
        FinPayPageSDK.addCallBack(callback);

        FinPayWebParams webParams = new FinPayWebParams();
        String finalUrl = appendUtmParams(url);
        webParams.url = finalUrl;

        //开启H5页
        Intent intentWeb = new Intent();
        intentWeb.putExtra("didipay_extra_key_model", webParams);
        intentWeb.setClass(activity, FinPayWebActivity.class);
        activity.startActivityForResult(intentWeb, requestCode);
    }

    /**
     * Returns the URL unchanged when it is null or empty or the pay task has no params. Otherwise
     * a separator is added and the four UTM fields follow, e.g. "x?a=1" becomes
     * "x?a=1&utmSource=…" and "x?" becomes "x?utmSource=…".
     */
    private String appendUtmParams(String url) {
        if (!TextUtils.isEmpty(url) && FinPayTask.getInstance().getPayParams() != null) {
            FinPaySDKPayParams finPayParams = FinPayTask.getInstance().getPayParams();
            StringBuilder sb = new StringBuilder(url);
            if (!url.contains("?")) {
                sb.append("?");
            }
            if (!url.endsWith("?")) {
                sb.append("&");
            }
            FinPayUtmInfo finPayUtmInfo = finPayParams.getUtmInfo();
            if (finPayUtmInfo != null) {
                sb.append("utmSource=");
                sb.append(finPayUtmInfo.getUtmSource());
                sb.append("&utmMedium=");
                sb.append(finPayUtmInfo.getUtmMedium());
                sb.append("&utmCampaign=");
                sb.append(finPayUtmInfo.getUtmCampaign());
                sb.append("&channelId=");
                sb.append(finPayUtmInfo.getChannelId());
            }
            return sb.toString();
        }
        return url;
    }
}
