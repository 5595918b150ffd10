/*
 * A page-routing contract: open the given Fragment class as a page, passing a Bundle of arguments.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 页面路由接口
 */
public interface PageNavigator {

    void navigateToFragment(Class<? extends Fragment> target, Bundle params);
}
