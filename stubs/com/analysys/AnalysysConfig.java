// Stand-in for the Analysys analytics SDK (com.analysys): its start-up settings.
package com.analysys;

/**
 * Stores the app key, channel, auto-profile flag and encryption type as they are set.
 */
public class AnalysysConfig {
    String appKey;
    String channel;
    boolean autoProfile;
    EncryptEnum encryptType;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public void setEncryptType(EncryptEnum encryptType) {
        this.encryptType = encryptType;
    }
}
