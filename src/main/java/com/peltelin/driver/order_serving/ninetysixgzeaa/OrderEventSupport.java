/*
 * Empty package-private class with no members.
 */
package com.peltelin.driver.order_serving.ninetysixgzeaa;

class OrderEventSupport {
}
