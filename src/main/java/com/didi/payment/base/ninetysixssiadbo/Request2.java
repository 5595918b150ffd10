/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.didi.payment.base.ninetysixssiadbo;

class Request2 {
}
