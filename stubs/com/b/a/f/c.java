// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): the linked-lists picker. The first wheel
// shows the first level; the second shows the second-level list of the first wheel's item; m() reports the
// picked indexes.
package com.b.a.f;

import android.view.View;

import java.util.List;

public class c<T> extends a {
    private List<T> firstLevel;
    private List<List<T>> secondLevel;

    public c(com.b.a.c.a options) {
        super(options, 2);
        for (int i = 2; i < wheels.size(); i++) {
            wheels.get(i).setVisibility(View.GONE);
        }
        wheels.get(0).setOnItemSelectedListener(new com.contrarywind.c.b() {
            @Override
            public void a(int index) {
                showSecondLevel(index);
            }
        });
    }

    public void a(List<T> options1Items, List<List<T>> options2Items) {
        firstLevel = options1Items;
        secondLevel = options2Items;
        wheels.get(0).setAdapter(new com.b.a.a.a<>(firstLevel));
        wheels.get(0).setCurrentItem(0);
        showSecondLevel(0);
    }

    private void showSecondLevel(int first) {
        if (wheels.size() < 2) {
            return;
        }
        List<T> items = secondLevel != null && first < secondLevel.size() ? secondLevel.get(first) : null;
        wheels.get(1).setAdapter(new com.b.a.a.a<>(items));
        wheels.get(1).setCurrentItem(0);
    }

    @Override
    public void m() {
        if (options.optionsSelectListener != null) {
            int second = wheels.size() > 1 ? wheels.get(1).getCurrentItem() : 0;
            options.optionsSelectListener.a(wheels.get(0).getCurrentItem(), second, 0, j());
        }
    }
}
