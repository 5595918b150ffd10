/*
 * Turns a response stream into a value of type T.
 */
package com.didichuxing.foundation.codec;

import java.io.IOException;
import java.io.InputStream;

public interface Deserializer<T> {

    /** Reads the stream to its end and closes it. */
    T deserialize(InputStream in) throws IOException;
}
