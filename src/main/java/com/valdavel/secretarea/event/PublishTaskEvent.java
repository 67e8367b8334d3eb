/*
 * Event carrying one boolean outcome, set at construction and only readable afterwards through
 * isSuccess.
 */
package com.valdavel.secretarea.event;

/**
 * 发布任务结果事件
 */
public class PublishTaskEvent {

    private boolean success;

    public PublishTaskEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
