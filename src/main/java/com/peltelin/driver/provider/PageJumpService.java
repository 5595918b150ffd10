package com.peltelin.driver.provider;

import android.net.Uri;
import android.os.Bundle;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.PageJumper;
import com.didi.sdk.business.api.WebService;
import com.didichuxing.foundation.spi.annotation.AutoService;
import com.peltelin.driver.UriRouter;
import com.peltelin.driver.util.EventTracker;
import com.peltelin.driver.util.NavigationUtil;

/**
 * 页面跳转
 */
@AutoService(value = PageJumper.class)
public class PageJumpService implements PageJumper {

    /**
     * Jump modes matched by the overloads below; mode 0 opens the URL as a web page.
     */
    private static final int JUMP_MODE_UTIL = 1;
    private static final int JUMP_MODE_CAR_CHECK = 2;

    @Override
    public void jump(final Uri uri) {
        UriRouter.getInstance().handleUri(uri);
    }

    @Override
    public void jump(final String url) {
        // Parse and routing exceptions are logged rather than rethrown, so a bad string simply
        // results in no navigation.
        try {
            Uri uri = Uri.parse(url);
            jump(uri);
        } catch (Exception e) {
            ApiLogger.getInstance().error("PageJumpService", "Failed to jump " + url, e);
        }
    }

    @Override
    public void jump(final Uri url, final int jumpMode, final String jumpTitle) {
        switch (jumpMode) {
            case JUMP_MODE_CAR_CHECK:
                this.jump(buildUrl(getScheme(), "home/caroutcheck", null));
                break;
            case JUMP_MODE_UTIL:
                NavigationUtil.openHome(AppContextService.getInstance().getContext());
                break;
            case 0:
                WebService.getInstance().openUrl(AppContextService.getInstance().getContext(), url.toString(), jumpTitle);
                break;
            default:
                this.jump(url);
                break;
        }

    }

    @Override
    public void jump(final String url, final int jumpMode, final String jumpTitle) {
        switch (jumpMode) {
            case JUMP_MODE_CAR_CHECK:
                this.jump(buildUrl(getScheme(), "home/caroutcheck", null));
                break;
            case JUMP_MODE_UTIL:
                EventTracker.trackHomeEntry();
                NavigationUtil.openHome(AppContextService.getInstance().getContext());
                break;
            case 0:
                WebService.getInstance().openUrl(AppContextService.getInstance().getContext(), url, jumpTitle);
                break;
            default:
                this.jump(url);
                break;
        }
    }

    @Override
    public String buildUrl(final String scheme, final String section, final Bundle params) {
        final StringBuilder builder = new StringBuilder(null == scheme ? getScheme() : scheme).append("://");
        builder.append(section);
        return builder.toString();
    }

    @Override
    public boolean canHandle(Uri uri) {
        return UriRouter.getInstance().canHandle(uri);
    }

    @Override
    public String buildUrl(final String s) {
        return buildUrl(getScheme(), s, null);
    }

    @Override
    public String getInternalScheme() {
        // Differs from getScheme, which is the one buildUrl uses by default.
        return "hhinternaldriverninetysix";
    }

    @Override
    public String getScheme() {
        return "hhmvpdriverninetysix";
    }

}
