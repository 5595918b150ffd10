/*
 * Callback that receives a refreshed home menu response.
 */
package com.peltelin.driver.home.main.homepage;

import com.peltelin.driver.home.model.NIndexMenuResponse;

public interface MenuDataListener {
    void update(NIndexMenuResponse response);
}
