/*
 * Supplies payment settings: a source code built from the product id, the shared pay host constant
 * and a fixed app id.
 */
package com.peltelin.driver.app;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.PayService;
import com.peltelin.driver.util.AppConstants;

final class ShareConfig implements PayService.Config {
    @Override
    public String getSourceCode() {
        // Example: product id 7 formats to "101-7-001".
        return String.format("101-%s-001", AppInfoService.getInstance().getProductId());
    }

    @Override
    public String getPayHost() {
        return AppConstants.PAY_HOST;
    }

    @Override
    public String getWxAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
