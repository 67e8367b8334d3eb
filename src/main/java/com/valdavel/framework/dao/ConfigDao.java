/*
 * Stores per-user key/value settings in an ObjectBox box, where rows are matched on the pair of
 * current user id and key. put and putAll first look up a stored row with the same user and key
 * and copy its id onto the incoming bean, so the box overwrites that row instead of adding
 * another. The user id is read from preferences on every call, so changing the stored id changes
 * which rows are seen. getByKey never returns null: a missing user, key or row yields a fresh bean
 * with an empty value.
 */
package com.valdavel.framework.dao;

import android.text.TextUtils;

import com.valdavel.framework.base.BaseApplication;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.dao.dbBeans.ConfigBean_;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.framework.util.SpUtil;

import java.util.List;

public class ConfigDao extends BaseDao<ConfigBean> {

    private final String tag = getClass().getCanonicalName();

    /**
     * Runs once, on the first getInstance call, through the holder class;
     * BaseApplication.getBoxStore() must already return an open store then, because boxFor is
     * called on it.
     */
    private ConfigDao(){
        box = BaseApplication.getBoxStore().boxFor(ConfigBean.class);
    }
    private static class Holder{
       static final ConfigDao instance = new ConfigDao();
    }

    public static ConfigDao getInstance(){
        return Holder.instance;
    }


    @Override
    public void put(ConfigBean entity){
        // This is null while no user id is stored. In that case, and for an empty key, nothing is
        // stored.
        String userId = getCurrentUserId();
        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(entity.getKey())) {
            try {
                // Copying the found row's id makes the later put replace that row; with no match
                // the bean's id stays as given. If this lookup throws, the error is logged and the
                // bean is still stored below.
                ConfigBean query = box.query().equal(ConfigBean_.userId, userId)
                        .equal(ConfigBean_.key, entity.getKey()).build().findFirst();
                if(query != null){
                    entity.setId(query.getId());
                }
                entity.setUserId(userId);
            }catch (Exception e){
                e.printStackTrace();
                LogUtil.errorLong(tag,"查询出错 key = "+entity.getKey()+"，错误原因："+e.getMessage());
            }

            super.put(entity);
        }
    }

    @Override
    public void putAll(List<ConfigBean> list) {
        String userId = getCurrentUserId();
        if(!TextUtils.isEmpty(userId) && list != null && list.size() > 0 ) {
            try {
                for (ConfigBean configBean : list) {
                    configBean.setUserId(userId);
                    ConfigBean query = box.query().equal(ConfigBean_.userId, userId)
                            .equal(ConfigBean_.key, configBean.getKey()).build().findFirst();
                    if (query != null) {
                        configBean.setId(query.getId());
                    }
                }

                super.putAll(list);
            }catch (Exception e){
                LogUtil.errorLong(tag,"查询出错 ，错误原因："+e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public ConfigBean getByKey(String key){
        String userId = getCurrentUserId();
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(key)){
            // Placeholder bean whose value is "", so callers can test isEmpty() instead of
            // checking for null.
            return new ConfigBean(key,"");
        }

        try {
            ConfigBean data = box.query().equal(ConfigBean_.key, key).equal(ConfigBean_.userId, userId).build().findFirst();
            if(data != null) {
                return data;
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.errorLong(tag,"查询出错 key = "+key+"错误原因："+e.getMessage());
        }
        return new ConfigBean(key,"");
    }


    public String getCurrentUserId() {
        // Rows belong to the signed-in user whose id is kept in preferences.
        if(!TextUtils.isEmpty(SpUtil.getString2(ConfigKeys.userIdKey))) {
            return SpUtil.getString2(ConfigKeys.userIdKey);
        }else {
            return null;
        }
    }


}
