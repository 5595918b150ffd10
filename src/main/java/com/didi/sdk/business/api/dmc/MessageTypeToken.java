package com.didi.sdk.business.api.dmc;

/**
 * Names the body type of a pushed message by its type argument: a caller writes
 * {@code new MessageTypeToken<Body>() {}} and the message parses its body as Body.
 */
public abstract class MessageTypeToken<T> {
}
