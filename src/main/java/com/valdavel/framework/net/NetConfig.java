/*
 * Keeps the app's endpoint addresses in public static fields and fills them in through
 * setEnvironment. Environment 0 and environment 1 each assign the same twelve address fields, so
 * one call swaps every address at once. Any other value assigns none of them. Afterwards an
 * optional local gateway rewrites gatewayHost and the host part of four page addresses.
 * buildUserDetailUrl builds on closeRuleUrl, so setEnvironment has to run first.
 */
package com.valdavel.framework.net;

import com.valdavel.framework.config.DeviceInfo;

/**
 * Global endpoint settings. Every host field stays null until setEnvironment runs with 0 or 1,
 * even though environment starts at 1. The secret.gateway system property overrides gatewayHost
 * and the web pages' host.
 */
public class NetConfig {
    //现在环境0为生产，1为测试
    public static int environment = 1;
    //是否debug模式
    public static boolean debugMode = true;
    //app接口域名
    public static String appHost = null;
    //h5域名
    public static String appWebHost = null;
    /**
     * Gateway base address. It is the one field that secret.gateway replaces whole rather than
     * only its host part.
     */
    public static String gatewayHost = null;
    /**
     * Equal to gatewayHost after either branch, but never changed by secret.gateway.
     */
    public static String gatewayWebHost = null;
    //static静态资源域名
    public static String flightStaticUrl = null;
    //app h5网页静态域名
    public static String staticAppUrl = null;
    //web静态资源
    public static String staticAppBaseUrl = null;
    //埋点收集接口
    public static String analyticsUrl = null;
    //秘享说明域名
    public static String taskRuleUrl = null;
    //用户协议地址
    public static String userAgreementUrl = null;
    //隐私协议地址
    public static String privateAgreementUrl = null;
    //用户详情h5
    public static String closeRuleUrl = null;

    /**
     * The flags are stored before the branch. An unknown environment therefore still updates them,
     * while the address fields keep their previous values.
     */
    public static void setEnvironment(int environment, boolean debugMode) {
        NetConfig.environment = environment;
        NetConfig.debugMode = debugMode;

        // Production uses HTTPS throughout. The test branch uses plain HTTP except for
        // taskRuleUrl, which keeps the production address.
        if (0 == environment) {
            //生产环境
            appHost = "https://app.prodhost.example";
            appWebHost = "https://app.prodhost.example";
            gatewayHost = "https://gw.prodhost.example";
            gatewayWebHost = "https://gw.prodhost.example";
            flightStaticUrl = "https://static.mainsite.example/app/flight";
            staticAppUrl = "https://static.mainsite.example/app";
            staticAppBaseUrl = "https://static.mainsite.example/app/";
            analyticsUrl = "https://collect.prodhost.example/sa?project=mj";
            taskRuleUrl = "https://mainsite.example/secret-h5-static/rule/task";
            privateAgreementUrl = "https://mainsite.example/secret-h5-static/agreement/private";
            userAgreementUrl = "https://mainsite.example/secret-h5-static/agreement/user";
            closeRuleUrl = "https://mainsite.example/secret-h5-static/rule/close";
        } else if (1 == environment) {
            // 测试环境
            appHost = "http://apptest.testhost.example";
            appWebHost = "http://apptest.testhost.example";
            gatewayHost = "http://gw.testhost.example";
            gatewayWebHost = "http://gw.testhost.example";
            flightStaticUrl = "http://testweb.mainsite.example/apptest/travel";
            staticAppUrl = "http://testweb.mainsite.example/apptest";
            staticAppBaseUrl = "http://testweb.mainsite.example/apptest/";
            analyticsUrl = "http://collect.testhost.example/sa?project=mj";
            taskRuleUrl = "https://mainsite.example/secret-h5-static/rule/task";
            privateAgreementUrl = "http://testweb.mainsite.example/secret-h5-static/agreement/private";
            userAgreementUrl = "http://testweb.mainsite.example/secret-h5-static/agreement/user";
            closeRuleUrl = "http://testweb.mainsite.example/secret-h5-static/rule/close";
        }
        // The system property secret.gateway (e.g. http://127.0.0.1:8080) points the gateway and the
        // web pages' host (their paths kept) at a server on this machine; without it the hosts above
        // stay.
        String localGateway = System.getProperty("secret.gateway");
        if (localGateway != null && !localGateway.isEmpty()) {
            gatewayHost = localGateway;
            taskRuleUrl = taskRuleUrl.replaceFirst("^https?://[^/]+", localGateway);
            privateAgreementUrl = privateAgreementUrl.replaceFirst("^https?://[^/]+", localGateway);
            userAgreementUrl = userAgreementUrl.replaceFirst("^https?://[^/]+", localGateway);
            closeRuleUrl = closeRuleUrl.replaceFirst("^https?://[^/]+", localGateway);
        }
    }


    /**
     * Yields closeRuleUrl?userId=<current user>&detailUserId=<usrId>&token=<current token>, with
     * the values appended without URL encoding. A null closeRuleUrl makes the StringBuilder
     * constructor throw.
     */
    public static String buildUserDetailUrl(String usrId) {
        StringBuilder sb = new StringBuilder(NetConfig.closeRuleUrl);
        sb.append("?").append("userId").append("=").append(DeviceInfo.getUserId()).append("&")
                .append("detailUserId").append("=").append(usrId).append("&")
                .append("token").append("=").append(DeviceInfo.getToken());
        return sb.toString();
    }
}
