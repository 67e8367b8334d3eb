/*
 * Gathers edited profile fields in a singleton map from names to string values until submitInfo
 * sends them all in one updateUser request. saveInfo and saveBirthday add entries and post a
 * PersonInfoEditEvent, and removeInfo deletes an entry and posts a not-modified event once at most
 * two entries remain. After a successful submit, a changed nickname is also written to local
 * config and to the RongIM user cache. clear() empties the map and drops the singleton, so the
 * next getInstance starts with a new, empty map.
 */
package com.valdavel.secretarea.mine.profile;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.event.PersonInfoEditEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PersonInfoManager {

    /**
     * volatile lets the double-checked lock in getInstance hand the finished instance safely to
     * other threads.
     */
    private static volatile PersonInfoManager instance;
    private HashMap<String, String> infoMap = new HashMap<>(35);// 需要修改的字段map，key：修改字段名，value：修改对应值

    public static PersonInfoManager getInstance() {
        if (instance == null) {
            synchronized (PersonInfoManager.class) {
                if (instance == null) {
                    instance = new PersonInfoManager();
                }
            }
        }
        return instance;
    }

    private PersonInfoManager() {
    }

    /**
     * The map is built again when it is null, so callers never have to check for null.
     */
    private HashMap<String, String> getInfoMap() {
        if (infoMap == null) {
            infoMap = new HashMap<>(35);
        }
        return infoMap;
    }

    /**
     * 用户修改个人信息后，保存修改的字段
     *
     * @param key
     * @param val
     */
    public static void saveInfo(String key, String val) {
        // Every save posts an event, so one saveBirthday posts four: three from these calls and
        // one of its own.
        getInstance().getInfoMap().put(key, val);
        //发送个人信息修改事件
        Rx2Bus.getInstance().post(new PersonInfoEditEvent());
    }

    /**
     * 移除个人信息key
     *
     * @param key
     */
    public static void removeInfo(String key) {
        getInstance().getInfoMap().remove(key);
        //剩余字段不超过2个时，通知未修改
        if (getInstance().getInfoMap().size() <= 2) {
            PersonInfoEditEvent event = new PersonInfoEditEvent();
            event.setModify(false);
            Rx2Bus.getInstance().post(event);
        }
    }

    /**
     * 用户修改了生日后，保存生日字段，其与修改头像或背景区别在于，修改了三个字段，year,month,day
     *
     * @param date
     */
    public static void saveBirthday(Date date) {
        getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        saveInfo(PersonInfoKeys.yearKey, calendar.get(Calendar.YEAR) + "");
        // Calendar.MONTH counts from 0, so March gives 2 and is stored as "3"; DATE is the day of
        // the month.
        saveInfo(PersonInfoKeys.monthKey, (calendar.get(Calendar.MONTH) + 1) + "");
        saveInfo(PersonInfoKeys.dayKey, calendar.get(Calendar.DATE) + "");
        //发送个人信息修改事件
        Rx2Bus.getInstance().post(new PersonInfoEditEvent());
    }


    /**
     * 用户提交个人信息
     *
     * @param updateId 用户id
     * @param activity
     * @param callback
     */
    public void submitInfo(String updateId, final BaseActivity activity, final ResultCallback callback) {
        // With no edits, the callback reports success at once and no request is sent.
        if (infoMap == null || infoMap.size() == 0) {//如果没有修改任何东西，直接返回
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // "id" goes into the same map as the edits, so it is sent with them and is still there
        // after the call, until clear() is called.
        instance.getInfoMap().put("id", updateId);
        ServiceFactory.getInstance().getService(UserInfoApi.class).updateUser(instance.getInfoMap())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        activity.getSvProgressHud().showWithStatus("更新信息中...");
                    }
                })
                .subscribe(new NetResultObserver<String>(activity) {
                    @Override
                    public void onSuccess(String result) {
                        //更改用户昵称
                        if (infoMap.containsKey(PersonInfoKeys.nickNameKey)) {
                            String nickname = infoMap.get(PersonInfoKeys.nickNameKey);
                            ConfigDao.getInstance().put(new ConfigBean(ParamKeys.usernameKey, nickname));
                            // The current user's id is read from stored settings so that the
                            // matching cached chat profile can be found.
                            final String userId = SpUtil.getString2(ConfigKeys.userIdKey);
                            UserInfo mUserInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
                            // The chat cache is updated only if it already holds this user;
                            // otherwise only the local config gets the new name.
                            if (mUserInfo != null) {
                                mUserInfo.setName(nickname);
                                RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                            }
                        }
                        if (activity.getSvProgressHud().isShowing()) {
                            activity.getSvProgressHud().dismiss();
                        }

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFault(NetException exception) {
                        super.onFault(exception);
                        if (callback != null) {
                            callback.onFailure(exception);
                        }
                    }
                });

    }

    /**
     * 清除所有修改字段缓存集合，释放资源
     */
    public void clear() {
        // Unsent edits are dropped here, and because instance is also nulled, getInstance will
        // build a new manager.
        if (infoMap != null) {
            infoMap.clear();
            infoMap = null;
            instance = null;
        }
    }

}
