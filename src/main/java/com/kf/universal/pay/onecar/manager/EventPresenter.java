/*
 * Lets a manager give a presenter the RxJava PublishSubject that carries its events out.
 */
package com.kf.universal.pay.onecar.manager;

import io.reactivex.subjects.PublishSubject;

/**
 * A presenter that sends its events into the subject its manager hands it.
 */
public interface EventPresenter<T> {

    void setPublishSubject(PublishSubject<T> subject);
}
