// Stand-in for the identity SDK core (com.lorritor.api): builds one auth run from its components
// and reports each component's result as JSON on the main thread.
package com.lorritor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorritor.component.AuthComponent;
import com.lorritor.component.CompareComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Each added component runs synchronously on the calling thread, in the order added, with the
 * serial number. Only the delivery of each result is posted to the main looper: to the listener in
 * start, or to the view in picCompare.
 */
public class AuthBuilder {

    private final String serialNo;
    private final String pubKey;
    private final String bizTypes;
    private final String bizSource;
    private final OnResultListener listener;
    private final List<AuthComponent> follows = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AuthBuilder(String serialNo, String pubKey, String bizTypes, String bizSource, OnResultListener listener) {
        this.serialNo = serialNo;
        this.pubKey = pubKey;
        this.bizTypes = bizTypes;
        this.bizSource = bizSource;
        this.listener = listener;
    }

    public AuthBuilder addFollow(AuthComponent component) {
        follows.add(component);
        return this;
    }

    public void start(Context context) {
        for (final AuthComponent component : follows) {
            final String result = component.run(serialNo);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(component.resultCode(result), result);
                    }
                }
            });
        }
    }

    public void picCompare(final AuthPresenter.IView view, Context context, final CompareComponent component) {
        final String result = component.run(serialNo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.optionBack(component.resultCode(result), result);
            }
        });
    }
}
