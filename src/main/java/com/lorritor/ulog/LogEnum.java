/*
 * Enumerates the log stages and levels together with the exact strings written into uploaded logs.
 * LogReporter compares stage names to find which buffered log to clear.
 */
package com.lorritor.ulog;

public class LogEnum {
    public enum LogStage {
        OCR_F("sdk_ocr_front"),//OCR识别申请
        OCR_B("sdk_ocr_back"),//OCR识别申请
        OCR_C("sdk_ocr_confirm"),//OCR确认结果
        LIVE("sdk_liveness"),//活体认证
        ON_RESULT("sdk_result"),//结果
        AGREEMENT("sdk_license"),//同意授权协议
        MANUAL("sdk_ocr_manual")   //手动输入
        ;

        LogStage(String alias) {
            this.stageName = alias;
        }

        /**
         * This string is what goes into the header stage and what the pendingLogs map is keyed by.
         */
        String stageName;

        public String getStageName() {
            return stageName;
        }
    }

    public enum LogLevel{
        D("debug"),
        I("info"),
        W("warn"),
        E("error");

        LogLevel(String level){
            this.levelName = level;
        }
        /**
         * Written into each entry's log_level field by LogBuilder.createBodyEntry.
         */
        String levelName;
        public String getLevelName() {
            return levelName;
        }
    }
}
