/*
 * Runs the home screen. onCreate installs HomeFragment, posts StartupTask, prepares the home
 * banner with MainBannerHost and pulls broadcast orders, and onDestroy cancels the banner. Each
 * resume and every focus change goes to the activity-scoped HomeViewModel. A static field points
 * at the live activity, and orderSafetyShown tracks the order-safety dialog from broadcasts.
 */
package com.peltelin.driver.home.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.home.HomeViewModel;
import com.peltelin.driver.home.banner.HomeBanner;
import com.peltelin.driver.home.component.mainview.HomeFragment;

/**
 * The launcher screen: the home title and the home list (HomeFragment), whose data the home view
 * model asks for each time the screen comes back to the front.
 */
public class MainActivity extends BaseRawActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so a
     * newer instance is kept.
     */
    private static MainActivity instance;

    final FocusCallback focusCallback = new FocusCallback();

    /** The order-safety dialog's show and hide broadcasts, registered by StartupTask. */
    final BroadcastReceiver orderSafetyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action, including the hide broadcast, sets the flag to false.
            orderSafetyShown = "action_show_order_safety_dialog".equals(intent.getAction());
        }
    };

    boolean orderSafetyShown;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarEnabled = false;
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        // Only on a fresh start. After recreation the fragment manager restores the HomeFragment,
        // and replacing it would put an empty new one in its place.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, new HomeFragment()).commit();
        }
        // Posted, so StartupTask runs later on the main thread, after onCreate has returned.
        getWindow().getDecorView().post(new StartupTask(this));
        // Paired with HomeBanner.cancelShow in onDestroy.
        HomeBanner.prepareShow(new MainBannerHost(this));
        BroadOrderManager.getInstance().pullOrder(new BroadOrderListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included.
        viewModel().refreshAll();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        focusCallback.handleWindowFocus(hasFocus);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        HomeBanner.cancelShow();
        super.onDestroy();
    }

    private HomeViewModel viewModel() {
        // ViewModelProvider returns the same activity-scoped HomeViewModel each time, so repeated
        // calls create no new instances.
        return new ViewModelProvider(this).get(HomeViewModel.class);
    }

    /** With the window focused, the home page checks the location permission. */
    final class FocusCallback {
        void handleWindowFocus(boolean hasFocus) {
            // Both the gain and the loss of focus are passed on.
            viewModel().notifyCheckLocPermission(hasFocus);
        }
    }
}
