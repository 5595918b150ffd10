package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Intent;

import com.peltelin.driver.base.RawActivity;

/**
 * The trip-end page of an order (extras params_oid, params_scene: 1 an order looked up, 2 an
 * order the driver just finished, 3 a trip that ended): the trip-end presenter fills it.
 */
public class TripEndActivity extends RawActivity {

    static final String PARAMS_OID = "params_oid";
    static final String PARAMS_SCENE = "params_scene";

    public static void start(Activity activity, int scene, String oid) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TripEndActivity.class);
        intent.putExtra(PARAMS_OID, oid);
        intent.putExtra(PARAMS_SCENE, scene);
        activity.startActivity(intent);
    }
}
