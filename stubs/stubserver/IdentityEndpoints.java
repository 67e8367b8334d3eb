/*
 * Part of the stand-in for the app's server (see AppServer): the identity check's server side. A
 * serial covers one run (OCR, real name, liveness, face compare); each step's result is kept under
 * it. The real-name check can't reach a population register: it checks the ID number's own
 * check digit (GB 11643) and that a name is given.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.AppServer.ApiError;

final class IdentityEndpoints {

    private IdentityEndpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("/identify_secret_app/v1/identifications/serial", form -> {
            JSONObject user = store.auth(form);
            String serialNo = UUID.randomUUID().toString().replace("-", "");
            JSONObject serial = new JSONObject(true);
            serial.put("serialNo", serialNo);
            serial.put("signTime", String.valueOf(System.currentTimeMillis()));
            serial.put("sign", Integer.toHexString((serialNo + form.get("bizTypes")).hashCode()));
            serial.put("userId", user.getString("userId"));
            serial.put("results", new ArrayList<Map<String, String>>());
            store.serials.put(serialNo, serial);
            return serial.toJSONString();
        });
        server.route("/identify_secret_app/v1/identifications/addResult", form -> {
            JSONObject user = store.auth(form);
            JSONObject serial = store.lastSerialOf(user.getString("userId"));
            if (serial == null) {
                throw new ApiError(AppServer.FAILED, "认证流水不存在");
            }
            ((List<Map<String, String>>) serial.get("results")).add(new LinkedHashMap<>(form));
            return serial.getString("serialNo");
        });
        server.route("/identify_secret_app/v1/identifications/validateRealName", form -> {
            store.auth(form);
            if (!store.serials.containsKey(form.get("serialNo"))) {
                throw new ApiError(AppServer.FAILED, "认证流水不存在");
            }
            boolean valid = form.get("idName") != null && !form.get("idName").trim().isEmpty()
                    && validIdNumber(form.get("idNumber"));
            JSONObject result = new JSONObject(true);
            result.put("success", String.valueOf(valid));
            result.put("verify_status", valid ? "1" : "2");
            result.put("id_name", form.get("idName"));
            result.put("id_number", form.get("idNumber"));
            return result.toJSONString();
        });
        server.route("/identify_secret_app/v1/identifications/authFinish", form -> {
            JSONObject user = store.auth(form);
            JSONObject serial = store.serials.get(form.get("serialNo"));
            if (serial == null || !user.getString("userId").equals(serial.getString("userId"))) {
                throw new ApiError(AppServer.FAILED, "认证流水不存在");
            }
            user.put("identified", passed((List<Map<String, String>>) serial.get("results")));
            return serial.getString("serialNo");
        });
    }

    /**
     * The serial's verdict from the results the app recorded: the last real-name check accepted
     * (success, verify_status 0 or 1) and the last face compare a success with its similarity at
     * least its thresholds.
     */
    static boolean passed(List<Map<String, String>> results) {
        Map<String, String> realName = null;
        Map<String, String> face = null;
        for (Map<String, String> result : results) {
            if ("REALNAME".equals(result.get("bizType"))) {
                realName = result;
            } else if ("FACE".equals(result.get("bizType"))) {
                face = result;
            }
        }
        return realName != null && "1".equals(realName.get("success"))
                && ("0".equals(realName.get("verify_status")) || "1".equals(realName.get("verify_status")))
                && face != null && "1".equals(face.get("success"))
                && number(face.get("similarity")) >= number(face.get("thresholds"));
    }

    private static double number(String value) {
        try {
            return value == null ? Double.NaN : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** An 18-character resident ID number whose last character is its check digit. */
    static boolean validIdNumber(String number) {
        if (number == null || !number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }
}
