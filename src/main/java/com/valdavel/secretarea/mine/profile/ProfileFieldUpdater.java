/*
 * Sends a single profile field to the server at once, in its own map holding that field and the
 * user id, apart from PersonInfoManager's pending edits. A progress HUD is shown when the request
 * is subscribed and dismissed on success, and then the optional ResultCallback is told the
 * outcome.
 */
package com.valdavel.secretarea.mine.profile;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.secretarea.api.UserInfoApi;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ProfileFieldUpdater {

    /**
     * 提交单条字段
     *
     * @param key      修改的字段key
     * @param value    字段对应的value
     * @param updateId 用户id
     * @param activity
     * @param callback
     */
    public static void updateField(String key, String value, String updateId, final BaseActivity activity, final ResultCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put(key, value);
        // The user id goes under the literal key "id", the same key that submitInfo adds.
        param.put("id", updateId);
        ServiceFactory.getInstance().getService(UserInfoApi.class).updateUser(param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs on the thread that calls updateField, before the
                        // request moves to the io scheduler.
                        activity.getSvProgressHud().showWithStatus("更新信息中...");
                    }
                })
                .subscribe(new NetResultObserver<String>(activity) {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.getSvProgressHud().isShowing()) {
                            activity.getSvProgressHud().dismiss();
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFault(NetException exception) {
                        // The observer's own fault handling runs first, and only then is the
                        // caller's callback told.
                        super.onFault(exception);
                        if (callback != null) {
                            callback.onFailure(exception);
                        }
                    }
                });
    }
}
