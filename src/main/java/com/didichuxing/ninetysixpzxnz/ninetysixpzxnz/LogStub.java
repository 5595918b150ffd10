/*
 * Empty package-private class with no members or behavior.
 */
package com.didichuxing.ninetysixpzxnz.ninetysixpzxnz;

class LogStub {
}
