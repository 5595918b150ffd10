/*
 * Package-private class with no members, visible only inside this package.
 */
package com.didichuxing.diface.ninetysixgwscu;

class PreviewStub {
}
