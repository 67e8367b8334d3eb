// Stand-in for the identity SDK core (com.lorritor.component): makes compare pictures.
package com.lorritor.component;

public class CompareItemFactory {

    public static CompareItem getCompareItemByUrl(String url) {
        return new CompareItem(url);
    }
}
