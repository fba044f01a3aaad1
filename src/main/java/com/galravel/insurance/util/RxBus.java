/*
 * Process-wide event bus: send pushes an Event into one shared subject, and every current
 * subscriber of toObservable receives it.
 */
package com.galravel.insurance.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 的应用内事件总线
 */
public class RxBus {

    /**
     * 总线上传递的事件
     */
    public interface Event {
    }

    private static volatile RxBus instance;

    /**
     * The serialized wrapper lets send be called from several threads; a PublishSubject replays
     * nothing, so subscribers get only events sent after they subscribe.
     */
    private final Subject<Event, Event> bus = new SerializedSubject<>(PublishSubject.<Event>create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void send(Event event) {
        bus.onNext(event);
    }

    public Observable<Event> toObservable() {
        return bus;
    }
}
