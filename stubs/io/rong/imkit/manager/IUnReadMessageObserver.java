// Stand-in for the chat kit's IUnReadMessageObserver: hears the total unread count of some conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
