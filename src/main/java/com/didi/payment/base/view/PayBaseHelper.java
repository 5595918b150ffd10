/*
 * Declares no members, so the class has no state and no behaviour.
 */
package com.didi.payment.base.view;

public class PayBaseHelper {
}
