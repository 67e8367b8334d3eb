package com.valdavel.framework.disposable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Groups disposables per owner instance, so one dispose(owner) call covers every one added for it.
 * A null owner or disposable is ignored.
 */
public class DisposableManager {
    private static final class DisposableMap{
        private static HashMap<Object, CompositeDisposable> disposables = new HashMap<>();
    }

    /**
     * 存入观察容器
     *
     * @param owner
     * @param disposable
     */
    public static void addDisposable(Object owner, Disposable disposable) {
        if (owner != null && disposable != null){
            CompositeDisposable aDisposable = DisposableMap.disposables.get(owner);
            if (aDisposable != null){
                aDisposable.add(disposable);
            } else {
                aDisposable = new CompositeDisposable();
                aDisposable.add(disposable);
                DisposableMap.disposables.put(owner, aDisposable);
            }
        }
    }

    /**
     * 释放观察容器
     *
     * @param owner
     */
    public static void dispose(Object owner) {
        // Removing the entry first means a later addDisposable for the same owner starts a fresh
        // container. An unknown owner does nothing.
        CompositeDisposable aDisposable = DisposableMap.disposables.remove(owner);
        if (aDisposable != null)
            aDisposable.dispose();
    }
}
