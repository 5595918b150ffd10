/*
 * Builds a bare container at runtime and puts into it the sheet that the launching intent asks
 * for: identity check, pay info, or contract by default. On creation it registers itself with the
 * SDK singleton as the host activity. On destroy it clears that registration only if it is still
 * the registered one. When the SDK's pay params also implement DiscountSource, they become the new
 * sheet's presenter before the sheet is added.
 */
package com.garmetro.finance.hebe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.actualpay.BaseContractFragment;
import com.garmetro.finance.hebe.actualpay.ContractFragment;
import com.garmetro.finance.hebe.actualpay.DiscountSource;
import com.garmetro.finance.hebe.actualpay.IdentityVerifyFragment;
import com.garmetro.finance.hebe.actualpay.PayInfoFragment;

/**
 * Hosts one of the SDK's sheets, named by the extra EXTRA_PAGE.
 */
public class HebeBaseActivity extends FragmentActivity {
    public static final String EXTRA_PAGE = "hebe_page";
    public static final String EXTRA_AMOUNT = "actual_amount";
    public static final String EXTRA_BIZ_INFO = "biz_info";
    public static final String PAGE_CONTRACT = "contract";
    public static final String PAGE_IDENTITY = "identity";
    public static final String PAGE_PAY = "pay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // A generated id is needed because the fragment transaction adds into its container by id.
        content.setId(View.generateViewId());
        setContentView(content);
        HebeSdk.getInstance().setHostActivity(this);
        // On recreation the fragment manager restores the earlier fragment itself, so adding a new
        // one here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        String page = getIntent().getStringExtra(EXTRA_PAGE);
        BaseContractFragment fragment;
        if (PAGE_IDENTITY.equals(page)) {
            // A missing amount extra reads as 0.
            fragment = IdentityVerifyFragment.newInstance(getIntent().getLongExtra(EXTRA_AMOUNT, 0),
                    getIntent().getStringExtra(EXTRA_BIZ_INFO));
        } else if (PAGE_PAY.equals(page)) {
            fragment = PayInfoFragment.newInstance();
        } else {
            // Any other or missing page value falls back to the contract sheet.
            fragment = ContractFragment.newInstance();
        }
        HebePayParams params = HebeSdk.getInstance().getPayParams();
        if (params instanceof DiscountSource) {
            fragment.setPresenter((DiscountSource) params);
        }
        getSupportFragmentManager().beginTransaction().add(content.getId(), (Fragment) fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This check stops an older instance, destroyed late, from clearing a newer instance that
        // has already registered itself.
        if (HebeSdk.getInstance().getHostActivity() == this) {
            HebeSdk.getInstance().setHostActivity(null);
        }
    }
}
