/*
 * An empty event type with no fields, so an instance carries only its class.
 */
package cn.rongcloud.rtc.events;

public class SendGiftSuccess {
}
