package com.didi.security.diface.appeal.event;

/** Posted when an appeal has been handed in, so the appeal's pages close. */
public class AppealDoneEvent {
}
