/*
 * Builds log records for the reporting code. createBodyEntry makes one timestamped entry whose
 * content is a JSON object assembled from alternating key and value strings. createLogBean makes
 * an empty container tagged with a stage name, and entries are then appended to its body.
 */
package com.lorritor.ulog;

import com.lorritor.module.LogBean;
import com.google.gson.JsonObject;

public class LogBuilder {
    /**
     * 创建log body entry
     * @param action 操作行为，自定义
     * @param level  日志类型
     * @param content 依次为键、值的日志内容
     * @return 日志条目
     */
    public static LogBean.BodyBean createBodyEntry(final String action, final LogEnum.LogLevel level, String... content){
        LogBean.BodyBean ocrLogEntry = new LogBean.BodyBean();
        ocrLogEntry.setLog_time(System.currentTimeMillis());
        ocrLogEntry.setAction(action);
        ocrLogEntry.setLog_level(level.getLevelName());
        try{
            JsonObject jsonObject = new JsonObject();
            String key = null;
            // Even positions hold keys and odd positions hold values. ("code","0","msg","ok")
            // gives {"code":"0","msg":"ok"}. A trailing key with no value is dropped, and a
            // repeated key keeps its later value.
            for(int i =0;i<content.length;i++){
                if(i%2==0){
                    key = content[i];
                }else{
                    jsonObject.addProperty(key,content[i]);
                }
            }
            ocrLogEntry.setLog_content(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ocrLogEntry;
    }

    public static LogBean createLogBean(final LogEnum.LogStage stage){
        LogBean ocrLog = new LogBean();
        // Only the stage is set on the header here; device id and upload time are filled in later
        // by LogReporter.uploadLog.
        ocrLog.getHeader().setStage(stage.getStageName());
        return ocrLog;
    }
}
