package com.valdavel.framework.net.api;

import com.valdavel.framework.net.response.NetResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Call sessions (rooms) between two users. Each answer's data is a JSON string: a SessionBean for
 * insert, heartbeat and finish, {"token": ...} for generateToken.
 */
public interface SessionApi {
    /**
     * 创建通话房间
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/session/insert")
    Observable<NetResult<String>> insert(@Field("fromUserId") String fromUserId, @Field("targetUserId") String targetUserId,
                                         @Field("roomId") String roomId, @Field("type") String type);

    /**
     * 房间维持心跳
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/session/heartbeat")
    Observable<NetResult<String>> heartbeat(@Field("roomId") String roomId, @Field("userId") String userId);

    /**
     * 设置房间状态为结束
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/session/finish")
    Observable<NetResult<String>> finish(@Field("userId") String userId, @Field("roomId") String roomId);

    /**
     * 获取声网Token
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/session/generateToken")
    Observable<NetResult<String>> generateToken(@Field("sessionId") String sessionId);
}
