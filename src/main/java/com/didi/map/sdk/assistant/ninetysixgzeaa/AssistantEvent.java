/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.didi.map.sdk.assistant.ninetysixgzeaa;

public class AssistantEvent {
}
