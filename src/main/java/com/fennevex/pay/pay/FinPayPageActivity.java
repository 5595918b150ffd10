package com.fennevex.pay.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennevex.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fennevex.pay.pay.page.PageController;
import com.fennevex.pay.pay.page.PageEventListener;
import com.fennevex.pay.pay.presenter.page.PageStackManager;
import com.fennevex.pay.pay.presenter.page.VerifyPwdPage;

/**
 * Hosts the password page on a page stack: the page's view is the content, results of the pages
 * it opens come back to it, and it hears the pause (unless the host is finishing) and its exit.
 */
public class FinPayPageActivity extends Activity implements PageEventListener {
    public static final String EXTRA_PARAMS = "finpay_page_params";

    private PageStackManager stack;
    private VerifyPwdPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinPaySDKVerifyPwdPageParams params = (FinPaySDKVerifyPwdPageParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        stack = new PageStackManager(this, this);
        page = new VerifyPwdPage(this, params);
        stack.push(page);
        stack.pushWithRequestCode(page, 4097);
        stack.pushWithRequestCode(page, 4098);
        setContentView(page.getView().getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        stack.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null && !isFinishing()) {
            page.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            stack.pop(page);
        }
        super.onDestroy();
    }

    @Override
    public void onResult(PageController from, int requestCode, int resultCode, Intent data, boolean finishSelf) {
        if (finishSelf) {
            finish();
        }
    }

    @Override
    public void onEvent(PageController from, int event, Object data) {
    }
}
