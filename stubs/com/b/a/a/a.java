// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): a wheel adapter over a list.
package com.b.a.a;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class a<T> implements WheelAdapter<T> {
    private final List<T> items;

    public a(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
