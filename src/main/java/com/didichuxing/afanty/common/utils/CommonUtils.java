/*
 * Static helpers for the feedback screens: the platform API level, two-place rounding and readable
 * byte sizes, a short toast, and a check that a WebView's current page sits on an allowed domain.
 * For that check, isValidWebView reads the page URL and passes it to isDomainAllowed.
 * isDomainAllowed refills the static list through initDomainWhitelist on each call and compares
 * the URL's host against each entry.
 */
package com.didichuxing.afanty.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.didichuxing.omega.sdk.feedback.util.SwarmUtil;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String formatDecimal(double d) {
        // The double goes through its decimal string and rounding mode 4 (ROUND_HALF_UP), so
        // halves round up as written: 1.5 gives "1.50", and 2.345 gives "2.35".
        return new BigDecimal("" + d).setScale(2, 4).toPlainString();
    }

    public static String formatSize(long bytes) {
        String size = "";
        // The first unit whose value stays below 1 of the next unit is chosen: 500 gives "500B",
        // 1536 gives kb 1.5 and "1.50KB", and 1048576 gives mb 1.0 and "1.00MB". Counts below
        // 1024, negative ones included, are printed unscaled.
        double kb = bytes * 1.0 / 1024L;
        if (kb < 1.0D) {
            size = bytes + "B";
        } else {
            double mb = kb / 1024L;
            if (mb < 1.0D) {
                size = formatDecimal(kb) + "KB";
            } else {
                double gb = mb / 1024L;
                if (gb < 1.0D) {
                    size = formatDecimal(mb) + "MB";
                } else {
                    size = formatDecimal(gb) + "GB";
                }
            }
        }
        return size;
    }

    public static void showToast(String msg) {
        Context context = SwarmUtil.getApplication();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 对webview内容做安全校验
     */
    public static boolean isValidWebView(WebView webView) {
        boolean isValidWebView = false;

        if (webView != null) {
            // Checks the URL the page currently shows, after any redirects.
            String validateUrl = webView.getUrl();
            FeedbackLog.info("validateUrl:" + validateUrl);
            // With no page loaded the URL is null, which makes the URI parse throw inside
            // isDomainAllowed, so the result is false.
            if (isDomainAllowed(validateUrl)) {
                isValidWebView = true;
            }
        }

        FeedbackLog.info("validateUrl:" + isValidWebView);
        return isValidWebView;
    }

    private static List<String> domainWhitelist;

    private static List<String> initDomainWhitelist() {
        domainWhitelist = new ArrayList<>();

        domainWhitelist.add("carforum.example");
        domainWhitelist.add("cmbchina.com");
        domainWhitelist.add("shared.bikeshare.example");
        domainWhitelist.add("shortlink.example");
        domainWhitelist.add("food-service.example");
        domainWhitelist.add("rideapp.example");
        domainWhitelist.add("lift-service.example");
        domainWhitelist.add("mobility-corp.example");
        domainWhitelist.add("mobility-global.example");
        domainWhitelist.add("developer-api.example");
        domainWhitelist.add("wallet-service.example");
        domainWhitelist.add("auto-service.example");
        domainWhitelist.add("business-service.example");
        domainWhitelist.add("static-assets.example");
        domainWhitelist.add("cab-service.example");
        domainWhitelist.add("cdn.carpool.example");
        domainWhitelist.add("tollpay.example");
        domainWhitelist.add("graph.qq.com");
        domainWhitelist.add("portal.techcorp.example");
        domainWhitelist.add("quickride.example");
        domainWhitelist.add("partner.bikeshare.example");
        domainWhitelist.add("partner.bikeshare.example");
        domainWhitelist.add("qa-shared.bikeshare.example");
        domainWhitelist.add("render-pre.alipay.com");
        domainWhitelist.add("render.alipay.com");
        domainWhitelist.add("research-center.example");
        domainWhitelist.add("go.rideapp.example");
        domainWhitelist.add("trial.techcorp.example");
        domainWhitelist.add("carpool.example");
        domainWhitelist.add("payment-partner.example");
        domainWhitelist.add("carcare.example");
        domainWhitelist.add("techcorp.example");
        domainWhitelist.add("partner-site.example");
        domainWhitelist.add("shuttle-bus.example");
        domainWhitelist.add("insurance-partner.example");
        domainWhitelist.add("zmxy.com.cn");

        return domainWhitelist;
    }

    /**
     * domain白名单校验
     */
    public static boolean isDomainAllowed(String url) {
        boolean isAllowed = false;
        List<String> allowedDomains = initDomainWhitelist();
        for (String domain : allowedDomains) {
            try {
                // url itself is rewritten below, so only the first pass adds a prefix and later
                // passes parse the prefixed form.
                URI uri = new URI(url);
                if (uri.getScheme() == null) {

                    String scheme = "http://";
                    url = (scheme + url);
                    uri = new URI(url);
                }
                // 取host（域名）
                String host = uri.getHost();
                // 若域名为空
                if (TextUtils.isEmpty(host)) {
                    // The host is the same for every entry, so stopping here just returns false
                    // early.
                    break;
                } else {
                    domain = domain.toLowerCase();
                    host = host.toLowerCase();
                    // 校验域名是否以后缀结尾
                    if (host.endsWith("." + domain) || host.equals(domain)) {
                        // A match needs the exact domain or a dot before it: "m.rideapp.example"
                        // passes for "rideapp.example", while "xrideapp.example" does not.
                        isAllowed = true;
                        break;
                    }
                }


            } catch (Exception e) {
                // A malformed or null URL fails the same way for every entry, so the loop ends
                // with false.
                break;
            }
        }

        return isAllowed;
    }
}
