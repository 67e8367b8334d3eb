/*
 * Holds one flag for whether a red dot shows; it is false until set.
 */
package com.valdavel.secretarea.bean;

public class TaskRedDotBean {
    private boolean hasRedDot;

    public boolean isHasRedDot() {
        return hasRedDot;
    }

    public void setHasRedDot(boolean hasRedDot) {
        this.hasRedDot = hasRedDot;
    }
}
