// Stand-in for the identity SDK core (com.lorritor.component): ID card OCR, read from DeviceInput.
package com.lorritor.component;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lorritor.api.DeviceInput;

/**
 * Succeeds only when both DeviceInput.idName and idNumber are non-empty, and then adds them, with
 * idPortraitPhoto, to the JSON.
 */
public class OcrComponent extends AuthComponent {

    private boolean showConfirm;

    public OcrComponent showConfirm(boolean showConfirm) {
        this.showConfirm = showConfirm;
        return this;
    }

    @Override
    public String run(String serialNo) {
        boolean captured = !TextUtils.isEmpty(DeviceInput.idName) && !TextUtils.isEmpty(DeviceInput.idNumber);
        JSONObject json = result(serialNo, captured);
        if (captured) {
            json.put("id_name", DeviceInput.idName);
            json.put("id_number", DeviceInput.idNumber);
            json.put("idcard_portrait_photo", DeviceInput.idPortraitPhoto);
        }
        return json.toJSONString();
    }
}
