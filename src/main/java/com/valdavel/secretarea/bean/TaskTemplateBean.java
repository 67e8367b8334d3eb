/*
 * Wraps a list of task templates, each a plain id, title and icon. The outer class only stores the
 * list and checks nothing.
 */
package com.valdavel.secretarea.bean;

import java.util.List;

/**
 * 任务模板列表
 */
public class TaskTemplateBean {

    /**
     * Null until set, so callers that iterate it must guard against null. The getter returns the
     * stored list itself.
     */
    private List<Template> taskTemplateList;

    public List<Template> getTaskTemplateList() {
        return taskTemplateList;
    }

    public void setTaskTemplateList(List<Template> taskTemplateList) {
        this.taskTemplateList = taskTemplateList;
    }


    /**
     * 任务模板
     */
    public static class Template {

        private long id;
        private String title;
        private String icon;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }
}
