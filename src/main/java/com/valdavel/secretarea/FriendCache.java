/*
 * Keeps FriendBean objects in a memory-bounded LRU cache behind a lazily created singleton, and
 * resolves a friend id from that cache first, then from the local database. If both miss, it
 * starts a remote user-info refresh and returns null. Each entry's size is its Java-serialized
 * length in kilobytes, so the budget is one eighth of the VM's maximum heap in KB. Only cache and
 * cacheAll fill the cache; getFriend returns database hits without storing them.
 */
package com.valdavel.secretarea;

import android.util.LruCache;

import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.dao.FriendDao;
import com.valdavel.framework.dao.dbBeans.BasicUserInfo;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.secretarea.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

public class FriendCache
{
    /**
     * Keyed by friend id, with sizes counted in KB through sizeOf.
     */
    private LruCache<String,FriendBean> cache;

    private FriendCache(){
        if (cache == null){
            //初始化大小
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);//KB
            // With a 256 MB heap limit, maxMemory is 262144 KB and the budget 32768 KB; this must
            // stay in the same KB unit that sizeOf returns.
            final int cacheSize = maxMemory/8;
            cache = new LruCache<String,FriendBean>(cacheSize){
                @Override
                protected int sizeOf(String key, FriendBean value) {
                    return sizeOfEntry(key,value);
                }

                // Serializes the whole bean on every put to measure it, so each insert costs a
                // full serialization.
                protected int sizeOfEntry(String key, FriendBean value) {
                    final byte[] bytes = serialize(value);
                    // Rounds up to whole kilobytes: 1 byte counts as 1, 1024 bytes as 1, and 1025
                    // bytes as 2, so every entry weighs at least 1.
                    return (bytes.length + 1023) / 1024;
                }
            };
        }
    }

    /**
     * The holder's static initializer runs on the first getInstance call, and the JVM runs class
     * initialization once and thread-safely.
     */
    private static class SingletonHolder{
        static FriendCache INSTANCE = new FriendCache();
    }

    public static FriendCache getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 缓存
     */
    public void cache(FriendBean friendBean){
        // LruCache rejects null keys and values, so null beans are skipped here; a bean whose
        // friend id is null would still make put throw.
        if (friendBean != null){
            // A second bean with the same id replaces the first.
            cache.put(friendBean.getFriendId(), friendBean);
        }
    }

    public void cacheAll(List<FriendBean> friendBeans){
        // A list that CollectionUtils reports as empty is ignored; within a list, later beans
        // overwrite earlier ones that share an id.
        if (!CollectionUtils.isEmpty(friendBeans)){
            for (int i = 0; i < friendBeans.size(); i++){
                cache.put(friendBeans.get(i).getFriendId(), friendBeans.get(i));
            }
        }
    }

    /**
     * 根据FriendId获取朋友资料
     * 优先级 缓存--->数据库--->服务器
     * @return FriendBean
     */
    public FriendBean getFriend(String friendId){
        // An empty id returns null without touching the cache, the database or the network.
        if (StringUtils.isEmpty(friendId)){
            return null;
        }

        //缓存中查找，有就返回
        FriendBean friendBean = cache.get(friendId);
        if (friendBean != null){
            return friendBean;
        }

        //数据库中查找，有就返回
        FriendBean localFriendBean = FriendDao.getInstance().getByFriendId(friendId);
        // A database hit is not copied into the cache, so the next call for the same id reads the
        // database again.
        if (localFriendBean != null){
            return localFriendBean;
        }

        // The refresh runs with an empty callback, so its result never reaches this caller, and
        // the method returns null on this call.
        UserInfoLoader.refreshUserInfo(friendId, new ResultCallback<BasicUserInfo>(){

        });

        return null;
    }

    /**
     * Writes the object with Java serialization into memory; on IOException, including
     * NotSerializableException, it prints the trace and returns null.
     */
    public byte[] serialize(Object cacheObj) {
        byte[] bytes = null;
        ObjectOutputStream objectOutputStream;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(cacheObj);
            // ObjectOutputStream buffers block data, so it is flushed before toByteArray reads the
            // underlying stream.
            objectOutputStream.flush();
            bytes = byteArrayOutputStream.toByteArray();
            objectOutputStream.close();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
