/*
 * Opens a signing page through the payment page SDK. It maps the integer page type to a PageType
 * constant, copies the token, and packs the tracking and scene fields into a string map. Results
 * come back through SignResultForwarder, which converts the SDK code to an int for the caller's
 * SignResultCallback.
 */
package com.didi.payment.sign;

import android.content.Context;

import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.model.pay.FinPaySDKPageParams;
import com.fennevex.pay.pay.model.pay.PageType;

import java.util.HashMap;
import java.util.Map;

/**
 * 签约入口类
 */
public class SignPageLauncher {

    public interface SignResultCallback {

        void onResult(int code, String msg, Map extInfo);
    }

    /**
     * The page type and token are fixed at construction. The remaining public fields can be set
     * before openSignPage is called and keep their defaults otherwise.
     */
    public static class SignParams {

        /**
         * 页面类型{{@link PageType}}
         */
        private int pageType;

        /**
         * 签约Token
         */
        private String token;

        /**
         * 绑卡场景
         */
        public int bindCardScene = 0;

        /**
         * 渠道
         */
        public String utmSource = "pigApp";

        /**
         * 默认 pigPay
         */
        public String utmMedium = "pigPay";

        /**
         * 活动ID
         */
        public String utmCampaign;

        /**
         * 业务方自定义
         */
        public String utmContent;

        /**
         * 渠道ID
         */
        public String channelId;

        public SignParams(int pageType, String token) {
            this.pageType = pageType;
            this.token = token;
        }
    }

    public static void openSignPage(Context context, SignParams params, SignResultCallback callback) {
        // Used as the fallback when no PageType has a matching type value. For example, an
        // unmatched int such as 99 leaves UNKNOW.
        PageType pageType = PageType.UNKNOW;
        for (PageType type : PageType.values()) {
            if (params.pageType == type.getType()) {
                pageType = type;
                break;
            }
        }

        // An anonymous subclass with an empty body, used to create the params object.
        FinPaySDKPageParams paySDKPageParams = new FinPaySDKPageParams() {};
        // pageType
        paySDKPageParams.pageType = pageType;
        // token
        paySDKPageParams.token = params.token;
        // sign extInfo
        final Map extInfo = new HashMap<>();
        // The scene is sent as a string, so the default 0 becomes "0". The utmSource and utmMedium
        // keys are always put, even if a caller has set them to null.
        extInfo.put("bindCardScene", params.bindCardScene + "");
        extInfo.put("utmSource", params.utmSource);
        extInfo.put("utmMedium", params.utmMedium);
        // The optional fields are added only when non-null, so unset values are left out of the
        // map instead of being sent as null.
        if (params.utmCampaign != null) {
            extInfo.put("utmCampaign", params.utmCampaign);
        }
        if (params.utmContent != null) {
            extInfo.put("utmContent", params.utmContent);
        }
        if (params.channelId != null) {
            extInfo.put("channelId", params.channelId);
        }
        // extInfo
        paySDKPageParams.extInfo = extInfo;
        // The caller's callback is wrapped, which lets a null callback pass through without a null
        // check here.
        FinPayPageSDK.openPageWithParams(context, paySDKPageParams, new SignResultForwarder(callback));
    }
}
