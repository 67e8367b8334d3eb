/*
 * Fieldless event type; it carries no data, so only its class tells receivers anything.
 */
package io.rong.event;

public class ScrollToBottomEvent {
}
