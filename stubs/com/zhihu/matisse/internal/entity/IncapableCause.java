// Stand-in for Matisse (com.zhihu.matisse): why a filter rejects an item.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    final int form;
    final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
