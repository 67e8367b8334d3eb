// Stand-in for the identity SDK core (com.lorritor.component): liveness check, read from
// DeviceInput.
package com.lorritor.component;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lorritor.api.DeviceInput;

/**
 * Succeeds only when DeviceInput.livingPhoto is non-empty, and then adds that value as
 * living_photo.
 */
public class LivingComponent extends AuthComponent {

    private boolean single;

    public LivingComponent setSingle(boolean single) {
        this.single = single;
        return this;
    }

    @Override
    public String run(String serialNo) {
        boolean captured = !TextUtils.isEmpty(DeviceInput.livingPhoto);
        JSONObject json = result(serialNo, captured);
        if (captured) {
            json.put("living_photo", DeviceInput.livingPhoto);
        }
        return json.toJSONString();
    }
}
