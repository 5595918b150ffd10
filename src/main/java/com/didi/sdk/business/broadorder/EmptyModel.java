/*
 * An empty package-private class with no fields or methods.
 */
package com.didi.sdk.business.broadorder;

class EmptyModel {
}
