/*
 * Reads the pay params from its launch intent, builds the prepay view and a manager over them, and
 * asks the presenter for the pay info; the presenter's callback ends the page. A static weak
 * reference to the newest page lets close() reach it without keeping a destroyed activity alive.
 */
package com.kf.universal.pay.onecar.view.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.kf.universal.pay.onecar.view.UniversalPrepayView;

import java.lang.ref.WeakReference;

/**
 * The prepay and pay page: it shows the order's prepay panel and answers its opener with "code" 1
 * once the order is paid, 2 when the user leaves unpaid.
 */
public class UniversalPrePayActivity extends Activity {

    private static WeakReference<UniversalPrePayActivity> current;

    private UniversalPrepayView prepayView;
    private IUniversalPayManager manager;

    /** Closes the page that is open, if any; it answers unpaid. */
    public static void close() {
        UniversalPrePayActivity activity = current == null ? null : current.get();
        // isFinishing keeps close() from setting a second result on a page that is already ending.
        if (activity != null && !activity.isFinishing()) {
            activity.finishWith(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
        UniversalPayParams params = (UniversalPayParams) getIntent().getSerializableExtra("universal_pay_params");
        prepayView = new UniversalPrepayView(this);
        // The view is built before the params check, so prepayView exists for onBackPressed even
        // on a page that closes at once.
        setContentView(prepayView);
        if (params == null) {
            finishWith(2);
            return;
        }
        manager = new UniversalPrePayManager(this, params, prepayView);
        manager.getPresenter().addCallBack(new PrePayPageCallback(this));
        manager.getPresenter().doGetPayInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (manager != null) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the page; it only sends a quit intent through the view.
        prepayView.quit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.release();
        }
        // The reference is cleared only while it still points here, so a newer page opened before
        // this one is destroyed stays reachable by close().
        if (current != null && current.get() == this) {
            current = null;
        }
    }

    void finishWith(int code) {
        // RESULT_OK is set in both cases; the opener tells paid from unpaid only by the code
        // extra.
        setResult(RESULT_OK, new Intent().putExtra("code", code));
        finish();
    }
}
