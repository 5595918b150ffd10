/*
 * Final class with only a private constructor, so other classes cannot instantiate it.
 */
package xcrash.lib;

public final class ninetysixgzeaa_2 {
    private ninetysixgzeaa_2() {
    }
}
