package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.broadorder.model.BroadOrderTagInfo;

/** One tag of the passenger card's status message, as the message box sends it: a card tag. */
public class PassengerTag extends BroadOrderTagInfo {
}
