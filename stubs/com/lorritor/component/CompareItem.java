// Stand-in for the identity SDK core (com.lorritor.component): one picture of a face compare.
package com.lorritor.component;

public class CompareItem {
    final String url;

    CompareItem(String url) {
        this.url = url;
    }
}
