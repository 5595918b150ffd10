package com.didi.security.diface.appeal.event;

/** Posted when the user leaves the appeal, so its other pages close too. */
public class AppealExitEvent {
}
