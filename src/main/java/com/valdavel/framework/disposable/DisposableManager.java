package com.valdavel.framework.disposable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Groups disposables per owner class, so one dispose(aClass) call covers every one added for it. A
 * null class or disposable is ignored.
 */
public class DisposableManager {
    private static final class DisposableMap{
        private static HashMap<Class, CompositeDisposable> disposables = new HashMap<>();
    }

    /**
     * 存入观察容器
     *
     * @param aClass
     * @param disposable
     */
    public static void addDisposable(Class aClass, Disposable disposable) {
        if (aClass != null && disposable != null){
            CompositeDisposable aDisposable = DisposableMap.disposables.get(aClass);
            if (aDisposable != null){
                aDisposable.add(disposable);
            } else {
                aDisposable = new CompositeDisposable();
                aDisposable.add(disposable);
                DisposableMap.disposables.put(aClass, aDisposable);
            }
        }
    }

    /**
     * 释放观察容器
     *
     * @param aClass
     */
    public static void dispose(Class aClass) {
        // Removing the entry first means a later addDisposable for the same class starts a fresh
        // container. An unknown class does nothing.
        CompositeDisposable aDisposable = DisposableMap.disposables.remove(aClass);
        if (aDisposable != null)
            aDisposable.dispose();
    }
}
