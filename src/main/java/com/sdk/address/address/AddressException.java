/*
 * A checked exception, so callers of navigate must handle it; code carries the validator's result
 * code.
 */
package com.sdk.address.address;

/** Thrown when an address page cannot be opened with the parameters given. */
public class AddressException extends Exception {
    public final int code;

    public AddressException(int code, String message) {
        super(message);
        this.code = code;
    }
}
