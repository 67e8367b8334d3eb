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

    @Override
    protected void before() throws Throwable {
        server = new AppServer(seed).start(Integer.getInteger("stub.port", 18900));
    }

    @Override
    protected void after() {
        server.stop();
    }
}
