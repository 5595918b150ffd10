package com.peltelin.driver.base;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Base of the app's own pages (the trip-end page among them); the page stack it reads through
 * getTopActivity/getCurrentActivity is BaseRawActivity's.
 */
public class RawActivity extends BaseRawActivity {
}
