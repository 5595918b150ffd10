package com.didi.sdk.business.view.base;

/** The view side of a presenter built by a {@link BaseViewFactory}. */
public interface IView {
}
