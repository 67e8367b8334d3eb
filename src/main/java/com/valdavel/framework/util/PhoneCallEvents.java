/*
 * Holds seventeen string event names, all prefixed MJ_PHONE_, each with a comment naming the call
 * step it marks.
 */
package com.valdavel.framework.util;

public class PhoneCallEvents {
	/**
	 * These fields are public and not final, so any code can reassign them at runtime, and they
	 * are not constants usable as switch case labels.
	 */
	public static String startCall = "MJ_PHONE_START_CALL";//拨打电话
	public static String cancelCall = "MJ_PHONE_CANCEL_CALL";//取消拨打的电话
	public static String pushClick = "MJ_PHONE_PUSH_CLICK";//点击推送通知
	public static String connectCall = "MJ_PHONE_CONNECT_CALL";//拨打电话后响应,连接
	public static String joinRoomMsg = "MJ_PHONE_JOIN_ROOM_MSG";//加入房间消息
	public static String acceptRejectWindow = "MJ_PHONE_ACCEPT_REJECT_WINDOW";//接听挂断面板
	public static String acceptButton = "MJ_PHONE_ACCEPT_BUTTON";//接听按钮
	public static String rejectButton = "MJ_PHONE_REJECT_BUTTON";//挂断（拒接接听）按钮
	public static String selfJoinRoom = "MJ_PHONE_SELF_JOIN_ROOM";//本地客户端有人加入房间
	public static String remoteJoinRoom = "MJ_PHONE_REMOTE_JOIN_ROOM";//远程加入房间
	public static String heartBeat = "MJ_PHONE_HEART_BEAT";//心跳
	public static String hangUpButton = "MJ_PHONE_HANG_UP_BUTTON";//挂断（通话时）
	public static String hangUpNotify = "MJ_PHONE_HANG_UP_NOTIFY";//挂断通知
	public static String onUserOffline = "MJ_PHONE_ON_USER_OFFLINE";//用户离开
	public static String onConnectionLost = "MJ_PHONE_ON_CONNECTION_LOST";//用与服务器断开连接
	public static String onNetworkQuality = "MJ_PHONE_ON_NETWORK_QUALITY";//网络质量
	public static String finishSession = "MJ_PHONE_FINISH_SESSION";//结束会话

}
