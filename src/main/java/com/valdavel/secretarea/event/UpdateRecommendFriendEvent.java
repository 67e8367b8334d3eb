package com.valdavel.secretarea.event;

/**
 * 推荐好友需要刷新
 */
public class UpdateRecommendFriendEvent {
}
