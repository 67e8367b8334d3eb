/*
 * Empty marker class with no state, so receivers react to its type alone.
 */
package com.valdavel.secretarea.event;

public class RefreshGlobalBroadcastEvent {
}
