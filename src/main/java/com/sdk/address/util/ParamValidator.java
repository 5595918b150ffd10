/*
 * Decides whether the traffic report is shown for a request, and checks an address request for its
 * required parts, returning a numeric result code.
 */
package com.sdk.address.util;

import com.didi.sdk.map.locale.LocaleManager;
import com.sdk.address.address.ParamCheckResult;
import com.sdk.poibase.AddressParam;

import java.util.Arrays;
import java.util.List;

public class ParamValidator {

    // 不显示路况的productid
    public static final List<String> EXCLUDED_PRODUCT_IDS = Arrays.asList("362", "310", "272");

    // 是否显示路况
    public static boolean isTrafficReportEnabled(AddressParam param) {
        // Checks run in order and any one can veto: the flag, the global request, the product id,
        // then the language. A non-null param is required.
        if (!param.isDisplayTrafficReport) {
            return false;
        }

        if (param.isGlobalRequest) {
            return false;
        }

        // 被过滤的产品线不展示路况
        if (EXCLUDED_PRODUCT_IDS.contains(String.valueOf(param.productid))) {
            return false;
        }

        // 只展示中文简体的路况
        if (!LocaleManager.getInstance().getLanguage().equals(AddressConstants.LANG_ZH_CN)) {
            return false;
        }

        return true;
    }


    /**
     * Codes: null param gives 2, missing current address gives 5, missing target gives 8,
     * otherwise 1. Checks stop at the first failure, so a param missing both addresses gets 5.
     */
    public static ParamCheckResult validateParam(AddressParam param) {
        if (null == param) {
            return new ParamCheckResult(2);
        }

        if (param.currentAddress == null) {
            return new ParamCheckResult(5);
        }


        if (param.targetAddress == null) {
            return new ParamCheckResult(8);
        }

        return new ParamCheckResult(1);
    }


}
