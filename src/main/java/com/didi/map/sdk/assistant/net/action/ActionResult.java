package com.didi.map.sdk.assistant.net.action;

/**
 * The result of a voice-assistant action, handed to ActionCallback and carried by ActionStatus.
 */
public class ActionResult {
}
