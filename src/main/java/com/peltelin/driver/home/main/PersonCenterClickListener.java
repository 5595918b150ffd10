/*
 * Opens DriverActivity from the main view's context on a tap; the tapped view argument is ignored.
 */
package com.peltelin.driver.home.main;

import android.content.Intent;
import android.view.View;

class PersonCenterClickListener implements View.OnClickListener {

    final MainView view;

    PersonCenterClickListener(MainView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.context.startActivity(
                new Intent(this.view.context, DriverActivity.class));
    }
}
