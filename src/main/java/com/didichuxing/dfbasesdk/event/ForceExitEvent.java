package com.didichuxing.dfbasesdk.event;

/** Posted on the bus when a safety SDK session must close all its pages at once. */
public class ForceExitEvent {
}
