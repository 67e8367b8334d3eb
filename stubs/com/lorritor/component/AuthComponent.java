// Stand-in for the identity SDK core (com.lorritor.component): one step of an auth run.
package com.lorritor.component;

import com.alibaba.fastjson.JSONObject;

public abstract class AuthComponent {

    /** Runs the step and gives its result as JSON with "success" "true" or "false". */
    public abstract String run(String serialNo);

    public int resultCode(String result) {
        return "true".equals(JSONObject.parseObject(result).getString("success")) ? 0 : 1;
    }

    static JSONObject result(String serialNo, boolean success) {
        JSONObject json = new JSONObject();
        json.put("success", success ? "true" : "false");
        json.put("partner_order_id", serialNo);
        if (!success) {
            json.put("errorcode", "1");
            json.put("message", "未采集到");
        }
        return json;
    }
}
