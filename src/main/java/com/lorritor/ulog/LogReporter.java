/*
 * Buffers log entries per stage in static LogBean fields and uploads them to the log server on
 * background threads. Each add method appends to its stage's bean. flushLog uploads a stage once
 * it holds 3 or more entries, or at once when forced, and then starts a fresh bean for that stage.
 * A failed upload stores its entries in pendingLogs by stage, and the next flush of that stage
 * sends them again. reportedActions lets callers send an action once across the front, back and
 * confirm stages.
 */
package com.lorritor.ulog;

import android.text.TextUtils;

import com.lorritor.ApiClient;
import com.lorritor.DeviceUtils;
import com.lorritor.HttpRequest;
import com.lorritor.api.AuthBuilder;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.LogBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LogReporter {

    /**
     * %s is filled with AuthBuilder.PUB_KEY when each upload is formatted, so these fields can be
     * reassigned before uploads.
     */
    public static String postLogUrl = "https://logserver.example/log/post_log/platform/android/pub_key/%s";
    public static String clockLogUrl = "https://logserver.example/log/clock/platform/android/pub_key/%s";
    public static LogBean ocrFrontLog;
    public static LogBean ocrBackLog;
    private static LogBean agreementLog;
    public static LogBean liveLog;
    public static LogBean manualLog;
    /**
     * Entries of uploads that the server rejected, keyed by stage name. It is read and written
     * under the LogReporter class lock because upload threads write to it.
     */
    public static Map<String, List<LogBean.BodyBean>> pendingLogs = new HashMap<>();
    /**
     * 用于确保只上报一次的地方
     */
    public static Map<String, Boolean> reportedActions = new HashMap<>();

    /**
     * Runs on a new thread per call. It waits up to three times 500ms (about 1.5s) for a device
     * id, stamps the upload time, posts the bean as JSON, and checks the "success" field. A value
     * other than "true" (case ignored) puts the body into pendingLogs, replacing any list already
     * stored for that stage. A request exception or a missing field is only printed, so those
     * entries are not kept.
     */
    public static void uploadLog(final LogBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int i = 0;
                    while (TextUtils.isEmpty(bean.getHeader().getDevice_id()) && i < 3) {
                        try {
                            Thread.sleep(500L);
                            bean.getHeader().setDevice_id(DeviceUtils.getDeviceId());
                            i++;
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    bean.getHeader().setUpload_time(System.currentTimeMillis());
                    HttpRequest request = new HttpRequest(String.format(postLogUrl, AuthBuilder.PUB_KEY), new Gson().toJson(bean));
                    BaseResponse response = ApiClient.INSTANCE.execute(request);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.toJson());
                        synchronized (LogReporter.class) {
                            if (pendingLogs != null && !Boolean.valueOf(jsonObject.getString("success"))) {
                                pendingLogs.put(bean.getHeader().getStage(), bean.getBody());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 添加ocr日志
     *
     * @param body        日志条目
     * @param isFrontSide 是否正面
     */
    public static void addOcrLog(final LogBean.BodyBean body, boolean isFrontSide) {
        // Adds to the front or back buffer with the batch threshold of 3.
        if (isFrontSide) {
            addOcrFrontLog(body);
        } else {
            addOcrBackLog(body);
        }
    }

    /**
     * 添加日志，可只上报一次
     *
     * @param body             日志条目
     * @param onlyForOneAction 同一action是否只上报一次
     * @param isFrontSide      是否正面
     */
    public static void addRoutedLog(final LogBean.BodyBean body, boolean onlyForOneAction, boolean isFrontSide) {
        if (isFrontSide) {
            addFrontLogOnce(body, onlyForOneAction);
        } else {
            addBackLogOnce(body, onlyForOneAction);
        }
    }

    public static void addOcrFrontLog(final LogBean.BodyBean body) {
        if (ocrFrontLog == null) {
            // The bean is created lazily and reset to null by clearStageLog after each flush.
            ocrFrontLog = LogBuilder.createLogBean(LogEnum.LogStage.OCR_F);
        }

        ocrFrontLog.getBody().add(body);
        flushLog(ocrFrontLog, true);
    }

    public static void addOcrLogAndFlush(final LogBean.BodyBean body, int maxCount, boolean isFrontSide) {
        if (isFrontSide) {
            addOcrFrontLog(body);
        } else {
            addOcrBackLog(body);
        }
        // A maxCount of 1 forces upload of whatever is buffered. If the add itself just reached 3
        // and flushed, the stage field is already null and this flush does nothing.
        if (maxCount == 1) {
            if (isFrontSide) {
                flushLog(ocrFrontLog, false);
            } else {
                flushLog(ocrBackLog, false);
            }
        }
    }

    public static void addFrontLogOnce(final LogBean.BodyBean body, boolean onlyForOneAction) {
        if (onlyForOneAction) {
            String bodyAction = body.getAction();
            // The action name is the key, and the map is shared with the back and confirm stages.
            // An action sent on the front side is therefore skipped on the back side as well.
            if (reportedActions != null && !reportedActions.containsKey(bodyAction)) {
                reportedActions.put(bodyAction, true);
                addOcrFrontLog(body);
            }
        } else {
            addOcrFrontLog(body);
        }
    }

    public static void addOcrBackLog(final LogBean.BodyBean body) {
        if (ocrBackLog == null) {
            ocrBackLog = LogBuilder.createLogBean(LogEnum.LogStage.OCR_B);
        }
        ocrBackLog.getBody().add(body);
        flushLog(ocrBackLog, true);
    }

    public static void addBackLogOnce(final LogBean.BodyBean body, boolean onlyForOneAction) {
        try {
            if (onlyForOneAction) {
                String bodyAction = body.getAction();
                // Any exception in this path is swallowed without output.
                if (reportedActions == null) reportedActions = new HashMap<>();
                if (!reportedActions.containsKey(bodyAction)) {
                    reportedActions.put(bodyAction, true);
                    addOcrBackLog(body);
                }
            } else {
                addOcrBackLog(body);
            }
        } catch (Exception e) {
        }
    }

    public static void addLiveLog(final LogBean.BodyBean body, int maxCount) {
        if (liveLog == null) {
            liveLog = LogBuilder.createLogBean(LogEnum.LogStage.LIVE);
        }

        liveLog.getBody().add(body);
        // A maxCount of 1 uploads right away; otherwise entries are sent in groups of at least 3.
        if (maxCount == 1) {
            flushLog(liveLog, false);
        } else {
            flushLog(liveLog, true);
        }
    }


    public static void addManualLog(final LogBean.BodyBean body, int maxCount) {
        if (manualLog == null) {
            manualLog = LogBuilder.createLogBean(LogEnum.LogStage.MANUAL);
        }
        manualLog.getBody().add(body);
        if (maxCount == 1) {
            flushLog(manualLog, false);
        } else {
            flushLog(manualLog, true);
        }
    }


    public static void addAgreementLog(final LogBean.BodyBean body, boolean isRequired) {
        if (agreementLog == null) {
            agreementLog = LogBuilder.createLogBean(LogEnum.LogStage.AGREEMENT);
        }
        agreementLog.getBody().add(body);

        // A required agreement uploads at once; otherwise it waits for the batch of 3.
        if (isRequired) {
            flushLog(agreementLog, false);
        } else {
            flushLog(agreementLog, true);
        }
    }

    public static void flushLog(LogBean logBean, boolean checkSize) {
        try {
            // Uploads when not checking size, or when the bean has at least 3 entries; a null bean
            // is ignored.
            if (logBean != null && ((!checkSize) || (checkSize && logBean.getBody().size() >= 3))) {
                String json = new Gson().toJson(logBean);
                // The Gson round trip makes a separate copy, so the upload thread holds its own
                // bean while the next adds create a new one.
                LogBean newBean = new Gson().fromJson(json, LogBean.class);
                String stage = newBean.getHeader().getStage();
                // Clearing the stage field before the upload starts makes the next add for this
                // stage begin an empty bean.
                clearStageLog(stage);
                synchronized (LogReporter.class) {
                    if (pendingLogs != null && pendingLogs.containsKey(stage)) {
                        // Failed entries of this stage are appended after the new ones.
                        newBean.getBody().addAll(pendingLogs.remove(stage));
                    }
                }
                // Example: 3 new front entries plus 2 pending from an earlier failure are sent
                // together as 5.
                uploadLog(newBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a stage name back to its static field. The confirm and result stages have no buffer, so
     * their names match nothing and the call does nothing.
     */
    public static void clearStageLog(String stage) {
        if (LogEnum.LogStage.OCR_F.getStageName().equals(stage)) {
            ocrFrontLog = null;
        } else if (LogEnum.LogStage.OCR_B.getStageName().equals(stage)) {
            ocrBackLog = null;
        } else if (LogEnum.LogStage.LIVE.getStageName().equals(stage)) {
            liveLog = null;
        } else if (LogEnum.LogStage.MANUAL.getStageName().equals(stage)) {
            manualLog = null;
        } else if (LogEnum.LogStage.AGREEMENT.getStageName().equals(stage)) {
            agreementLog = null;
        }
    }

    /**
     * Forces out both OCR buffers whatever their size; an empty (null) buffer is skipped.
     */
    public static void flushOcrLogs() {
        flushLog(ocrFrontLog, false);
        flushLog(ocrBackLog, false);
    }

    public static void flushManualLog() {
        flushLog(manualLog, false);
    }

    /**
     * Confirm entries are not buffered. Each accepted entry is sent at once in its own bean, and
     * onlyOnce drops repeats of an action already in reportedActions.
     */
    public static void addOcrConfirmLog(final LogBean.BodyBean body, boolean onlyOnce) {
        try {
            if (onlyOnce) {
                String bodyAction = body.getAction();
                if (reportedActions == null) reportedActions = new HashMap<>();
                if (!reportedActions.containsKey(bodyAction)) {
                    reportedActions.put(bodyAction, true);
                } else {
                    return;
                }
            }
            LogBean logBean = LogBuilder.createLogBean(LogEnum.LogStage.OCR_C);
            logBean.getBody().add(body);
            flushLog(logBean, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result entries are always sent at once in a single-entry bean, with no deduplication.
     */
    public static void addResultLog(final LogBean.BodyBean body) {
        try {
            LogBean logBean = LogBuilder.createLogBean(LogEnum.LogStage.ON_RESULT);
            logBean.getBody().add(body);
            flushLog(logBean, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map is turned into JSON on the caller's thread, and the post then runs on a new thread.
     * The response is not read, and a failure is not stored for a later retry.
     */
    public static void uploadClockLog(Map<String, Object> request) {
        final JSONObject jsonObject = new JSONObject(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequest request2 = new HttpRequest(String.format(clockLogUrl, AuthBuilder.PUB_KEY), jsonObject.toString());
                    ApiClient.INSTANCE.execute(request2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
