/*
 * Contract for a no-argument true-or-false check; implementations hold whatever state they test.
 */
package com.didi.sdk.business.api.broadorder;

public interface OrderMatcher {

    boolean matches();
}
