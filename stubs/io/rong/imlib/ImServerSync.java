// Stand-in for the IM SDK's link to the IM server. The IM server holds messages that the app's server
// sends a user through it (a system message from the customer service); the client fetches them for
// the connected user and stores them as received. Here the app's server stand-in plays the IM server:
// with the secret.gateway setting, the held messages are fetched from its /im/pull (authorised by the
// IM token the client connected with); without it nothing is fetched.
package io.rong.imlib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

final class ImServerSync {

    private ImServerSync() {
    }

    /** Fetches in the background what the IM server holds for the token's user; stores it on the main thread. */
    static void pull(String token) {
        String gateway = System.getProperty("secret.gateway");
        if (gateway == null || gateway.isEmpty() || token == null) {
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(gateway + "/im/pull").openConnection();
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(("imToken=" + URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                JSONArray held;
                try (InputStream in = http.getInputStream()) {
                    held = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
                }
                if (held == null || held.isEmpty()) {
                    return;
                }
                RongIMClient.runOnMain(() -> {
                    for (int i = 0; i < held.size(); i++) {
                        JSONObject each = held.getJSONObject(i);
                        Message message = Message.obtain(each.getString("fromId"), Conversation.ConversationType.PRIVATE,
                                TextMessage.obtain(each.getString("content")));
                        RongIMClient.getInstance().saveMessage(message, Message.MessageDirection.RECEIVE, each.getString("fromId"));
                    }
                });
            } catch (Exception e) {
                // The IM server can't be reached: nothing is fetched, as with no network.
            }
        }, "im-sync").start();
    }
}
