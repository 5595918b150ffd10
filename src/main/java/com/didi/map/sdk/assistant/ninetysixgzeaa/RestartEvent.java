/*
 * Empty event type; SubscriberIndex maps it to ActionResultSubscriber's needRestart method.
 */
package com.didi.map.sdk.assistant.ninetysixgzeaa;

public class RestartEvent {
}
