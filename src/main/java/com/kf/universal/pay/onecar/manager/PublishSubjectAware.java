/*
 * Lets a manager give a view the RxJava PublishSubject into which it sends the user's actions.
 */
package com.kf.universal.pay.onecar.manager;

import io.reactivex.subjects.PublishSubject;

/**
 * A view that sends the user's actions into the subject its manager hands it.
 */
public interface PublishSubjectAware<T> {
    void setPublishSubject(PublishSubject<T> subject);
}
