// Stand-in for the identity SDK core (com.lorritor.component): face compare of pictures A and B.
// Without a face engine the similarity is 1 for the same picture and 0 otherwise.
package com.lorritor.component;

import com.alibaba.fastjson.JSONObject;

public class CompareComponent extends AuthComponent {

    private CompareItem itemA;
    private CompareItem itemB;
    private boolean grid;

    public void setCompareItemA(CompareItem item) {
        this.itemA = item;
    }

    public void setCompareItemB(CompareItem item) {
        this.itemB = item;
    }

    public void isGrid(boolean grid) {
        this.grid = grid;
    }

    @Override
    public String run(String serialNo) {
        boolean ready = itemA != null && itemB != null && itemA.url != null && itemB.url != null;
        JSONObject json = result(serialNo, ready);
        if (ready) {
            json.put("similarity", itemA.url.equals(itemB.url) ? "1.0" : "0.0");
            json.put("thresholds", "0.7");
        }
        return json.toJSONString();
    }
}
