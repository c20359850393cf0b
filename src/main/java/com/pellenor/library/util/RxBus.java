package com.pellenor.library.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava. Events reach the subscribers of their class on the sender's thread.
 */
public class RxBus {

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    /**
     * Last sticky event of each class.
     */
    private final Map<Class<?>, Object> mStickyEventMap = new ConcurrentHashMap<>();

    private RxBus() {
    }

    private static class RxBusHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return RxBusHolder.INSTANCE;
    }

    public void send(Object event) {
        mBus.onNext(event);
    }

    /**
     * Events of the given class sent from now on.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    public void removeStickyEvent(Class<?> eventType) {
        mStickyEventMap.remove(eventType);
    }
}
