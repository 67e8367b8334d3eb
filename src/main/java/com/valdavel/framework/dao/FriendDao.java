/*
 * Keeps friend rows for the logged-in user in an ObjectBox box, scoped by that user's id. Reads
 * and writes match on the pair of owner id and friend id, and put and putAll copy the id of an
 * existing matching row onto each bean so the box replaces it. While the owner id is empty,
 * everything is skipped: lookups return null and nothing is stored.
 */
package com.valdavel.framework.dao;

import android.text.TextUtils;

import com.valdavel.framework.base.BaseApplication;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.framework.dao.dbBeans.FriendBean_;
import com.valdavel.framework.util.LogUtil;

import java.util.List;

public class FriendDao extends BaseDao<FriendBean>{

    /**
     * Read once, when the single instance is built; later changes to the configured value are not
     * seen by this instance.
     */
    private String loginUserId = (String) ConfigFacade.getValue("LOGIN_USER_ID");

    private final String tag = getClass().getCanonicalName();

    private FriendDao(){
        box = BaseApplication.getBoxStore().boxFor(FriendBean.class);
    }

    public static FriendDao getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static final FriendDao instance = new FriendDao();
    }

    public FriendBean getByFriendId(String friendId) {
        if (TextUtils.isEmpty(friendId) || TextUtils.isEmpty(loginUserId)) {
            return null;
        }
        return box.query().equal(FriendBean_.friendId, friendId)
                .equal(FriendBean_.ownUserId, loginUserId).build().findFirst();
    }

    @Override
    public void put(FriendBean bean) {
        if (TextUtils.isEmpty(loginUserId) || TextUtils.isEmpty(bean.getFriendId())) {
            return;
        }
        try {
            // A found row's id makes super.put overwrite that row; a failed lookup stores nothing.
            FriendBean query = box.query().equal(FriendBean_.ownUserId, loginUserId)
                    .equal(FriendBean_.friendId, bean.getFriendId()).build().findFirst();
            if(query != null){
                bean.setId(query.getId());
            }
            bean.setOwnUserId(loginUserId);
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.errorLong(tag,"查询出错 key = "+bean.getFriendId()+"，错误原因："+e.getMessage());
            return;
        }
        super.put(bean);
    }

    @Override
    public void putAll(List<FriendBean> list){
        if (TextUtils.isEmpty(loginUserId) || list == null || list.size() <= 0) {
            return;
        }

        try {
            for (FriendBean friendBean : list) {

                friendBean.setOwnUserId(loginUserId);
                // Lookups see only rows already stored, so two beans in one list with the same new
                // friend id get no id copied and are each put as they are. Any exception stores
                // none of the list.
                FriendBean query = box.query().equal(FriendBean_.ownUserId, loginUserId)
                        .equal(FriendBean_.friendId, friendBean.getFriendId()).build().findFirst();

                if (query != null) {
                    friendBean.setId(query.getId());
                }
            }

            super.putAll(list);
        }catch (Exception e){
            LogUtil.errorLong(tag,"查询出错 ，错误原因："+e.getMessage());
            e.printStackTrace();
        }
    }
}
