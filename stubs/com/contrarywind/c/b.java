// Stand-in for Android-PickerView's wheelview (com.contrarywind): called with the index the wheel stops on.
package com.contrarywind.c;

public interface b {
    void a(int index);
}
