/*
 * Marker event with no data; only its type carries meaning.
 */
package com.valdavel.framework.event;

public class UnLoginEvent {


    public UnLoginEvent() {
    }
}
