package com.valdavel.secretarea;

import com.alibaba.fastjson.JSONObject;

import org.junit.rules.ExternalResource;

import stubserver.AppServer;

/**
 * Runs the app's server stand-in on the port that the build's secret.gateway setting points the
 * app at, with the seed file's data; a test may change the seed before the app starts.
 */
public class ServerRule extends ExternalResource {
    public final JSONObject seed;
    public AppServer server;

    public ServerRule() {
        try {
            seed = AppServer.readSeed("stubs/stubserver/seed.json");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user who set up a profile on an earlier run: nickname and sex; a host may publish (releaseAuth). */
    public JSONObject user(String nickName, String sex, boolean releaseAuth) {
        JSONObject user = server.store.newUser();
        user.put("nickName", nickName);
        user.put("sex", sex);
        user.put("needSet", false);
        user.put("releaseAuth", releaseAuth);
        return user;
    }

    @Override
    protected void before() throws Throwable {
        server = new AppServer(seed).start(Integer.getInteger("stub.port", 18900));
    }

    @Override
    protected void after() {
        server.stop();
    }
}
