/*
 * Turns a value of type T into the bytes to send.
 */
package com.didichuxing.foundation.codec;

import java.io.IOException;

public interface Serializer<T> {

    byte[] serialize(T value) throws IOException;
}
