/*
 * Empty package-private class with no members or behavior.
 */
package com.didi.cardscan.ninetysixgwscu;

class Placeholder {
}
