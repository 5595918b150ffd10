package com.didi.sdk.business.view.base;

/** The view side of a page component; P is the presenter it talks to. */
public interface BaseView<P> {
}
