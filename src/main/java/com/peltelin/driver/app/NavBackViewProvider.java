/*
 * Supplies the nav-back layout and its text view only for type 1; any other type gets -1 as the
 * layout id and null as the view.
 */
package com.peltelin.driver.app;

import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.util.NavBackViewHelper;

class NavBackViewProvider implements NavBackViewHelper.ViewProvider {
    final DriverApplicationDelegate delegate;

    NavBackViewProvider(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getLayoutId(int i) {
        if (1 != i) {
            return -1;
        }
        return R.layout.view_nav_back_layout;
    }

    @Override
    public TextView findTextView(int i, View view) {
        if (1 != i) {
            return null;
        }
        // The view must come from view_nav_back_layout, since nav_back_tv is looked up in it and
        // cast to TextView.
        return (TextView) view.findViewById(R.id.nav_back_tv);
    }
}
