// Stand-in for the push SDK's PushConfig: which vendor push channels are on, with their keys. Push is a
// service that is not served, so the config is only kept.
package io.rong.push.pushconfig;

import java.util.HashMap;
import java.util.Map;

public class PushConfig {
    private final Map<String, String[]> channels;

    private PushConfig(Map<String, String[]> channels) {
        this.channels = channels;
    }

    public static class Builder {
        private final Map<String, String[]> channels = new HashMap<>();

        public Builder enableMeiZuPush(String appId, String appKey) {
            channels.put("MEIZU", new String[]{appId, appKey});
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            channels.put("OPPO", new String[]{appKey, appSecret});
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            channels.put("MI", new String[]{appId, appKey});
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            if (enable) {
                channels.put("HW", new String[0]);
            }
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            if (enable) {
                channels.put("VIVO", new String[0]);
            }
            return this;
        }

        public PushConfig build() {
            return new PushConfig(new HashMap<>(channels));
        }
    }
}
