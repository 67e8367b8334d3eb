package com.valdavel.framework.eventbus;

import androidx.annotation.Keep;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 *
 * 全局消息推送管理类，RxJava2版本
 *
 */

@Keep
public final class Rx2Bus {

  /**
   * The holder class creates the single instance on the first getInstance call, through class
   * initialization.
   */
  private static class SingletonHolder {
    private static final Rx2Bus INSTANCE = new Rx2Bus();
  }

  public static Rx2Bus getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The two subjects are separate. post reaches only toObservable subscribers, and postStickyEvent
   * reaches only obtainStickyEvent subscribers.
   */
  private final Subject<Object> mPublishSubject;
  private final Subject<Object> mStickySubject;

  private Rx2Bus() {
    mPublishSubject = PublishSubject.create().toSerialized();
    mStickySubject = io.reactivex.subjects.BehaviorSubject.create().toSerialized();
  }

  public void post(Object o) {
    mPublishSubject.onNext(o);
  }

  public void postStickyEvent(Object o) {
    mStickySubject.onNext(o);
  }

  public <T> Observable<T> toObservable(Class<T> tClass) {
    return mPublishSubject.ofType(tClass);
  }

  public <T> Observable<T> obtainStickyEvent(Class<T> tClass) {
    return mStickySubject.ofType(tClass);
  }
}
