/*
 * Hands out Retrofit service proxies from a singleton. Each proxy is created on its first request
 * and cached by interface class.
 */
package com.valdavel.framework.net;

import com.valdavel.framework.config.ConfigFacade;

import java.util.HashMap;

import retrofit2.Retrofit;

public class ServiceFactory {

    private static ServiceFactory instance;

    public static ServiceFactory getInstance() {
        if (instance == null) {
            synchronized (ServiceFactory.class) {
                if (instance == null) {
                    instance = new ServiceFactory();
                }
            }
        }

        return instance;
    }

    private HashMap<Class, Object> services;

    private ServiceFactory() {
        this.initServices();
    }

    private void initServices() {
        this.services = new HashMap<>();
    }

    /**
     * 获取默认 API_HOST 的 retrofit service
     */
    public <T> T getService(Class<T> serviceClass) {
        // The host is read from the API_HOST config entry and cast to String.
        return getService(serviceClass, (String) ConfigFacade.getValue("API_HOST"));
    }


    public <T> T getService(Class<T> serviceClass, String host) {
        // The cache key is the interface alone, so the first host used for a class sticks. A later
        // call with another host returns the cached proxy.
        if (services.containsKey(serviceClass)) {
            return (T) services.get(serviceClass);
        }
        //重新生成不同域名的表
        Retrofit retrofit = RetrofitProvider.createRetrofit(host);
        T object = retrofit.create(serviceClass);
        services.put(serviceClass, object);
        return object;
    }
}
