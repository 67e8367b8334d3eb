/*
 * Process-wide event bus built on RxJava subjects. post reaches only current toObservable
 * subscribers. postStickyEvent also keeps the latest event of each class, so later
 * obtainStickyEvent subscribers receive it. The two streams are separate, so sticky posts never
 * reach toObservable and plain posts never reach obtainStickyEvent.
 */
package com.valdavel.framework.eventbus;

import androidx.annotation.Keep;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 *
 * 全局消息推送管理类，RxJava2版本
 *
 */

@Keep
public final class Rx2Bus {

  private static class SingletonHolder {
    private static final Rx2Bus INSTANCE = new Rx2Bus();
  }

  public static Rx2Bus getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private final Subject<Object> mPublishSubject;
  private final Subject<Object> mStickySubject;
  private final Map<Class<?>, Object> mStickyEvents = new ConcurrentHashMap<>();

  private Rx2Bus() {
    // Serialized so onNext calls from different threads are delivered one after another.
    mPublishSubject = PublishSubject.create().toSerialized();
    mStickySubject = PublishSubject.create().toSerialized();
  }

  public void post(Object o) {
    mPublishSubject.onNext(o);
  }

  public void postStickyEvent(Object o) {
    // Keyed by exact runtime class, so a new event replaces the stored one of that class; a null
    // argument throws at getClass.
    mStickyEvents.put(o.getClass(), o);
    mStickySubject.onNext(o);
  }

  public <T> Observable<T> toObservable(Class<T> tClass) {
    return mPublishSubject.ofType(tClass);
  }

  public <T> Observable<T> obtainStickyEvent(final Class<T> tClass) {
    return Observable.defer(new Callable<ObservableSource<T>>() {
      @Override
      public ObservableSource<T> call() {
        // Runs at each subscription: every stored event of tClass or a subclass is merged with the
        // live stream, so the subscriber gets them at once plus later sticky posts.
        Observable<T> live = mStickySubject.ofType(tClass);
        for (Object event : mStickyEvents.values()) {
          if (tClass.isInstance(event)) {
            live = live.mergeWith(Observable.just(tClass.cast(event)));
          }
        }
        return live;
      }
    });
  }
}
