/*
 * Declares the task form-POST calls: paging the hall, one's own open and finished tasks and the
 * task templates by a lastId cursor, creating a task from a template, and submitting answers.
 * Image and video answers share the insertTaskAnswer endpoint and differ only in the extra video
 * fields sent.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.AnchorHallTaskBean;
import com.valdavel.secretarea.bean.TaskTemplateBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TaskApi {
    @FormUrlEncoded
    @POST("/secret_app/remote/task/listHallTask")
    Observable<NetResult<AnchorHallTaskBean>> listHallTask(@Field("lastId") long lastId);

    @FormUrlEncoded
    @POST("/secret_app/remote/task/insertTaskAnswer")
    Observable<NetResult<String>> insertTaskAnswer(@Field("image") String image,
                                          @Field("imageHeight") int imageHeight,
                                          @Field("imageWidth") int imageWidth,
                                          @Field("taskId") String taskId);

    /**
     * Posts to the same path as insertTaskAnswer and adds the video URL and its size, while the
     * image fields still go with it.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/task/insertTaskAnswer")
    Observable<NetResult<String>> insertVideoTaskAnswer(@Field("image") String image,
                                               @Field("imageHeight") int imageHeight,
                                               @Field("imageWidth") int imageWidth,
                                               @Field("taskId") String taskId,
                                               @Field("video") String video,
                                               @Field("videoHeight") int videoHeight,
                                               @Field("videoWidth") int videoWidth);

    /**
     * diamondAmount is a String while taskTemplateId is a long, so the amount is sent exactly as
     * the caller formatted it.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/task/insertTask")
    Observable<NetResult<String>> insertTask(@Field("diamondAmount") String diamondAmount,
                                    @Field("taskTemplateId") long taskTemplateId);

    @FormUrlEncoded
    @POST("/secret_app/remote/task/listTaskTemplate")
    Observable<NetResult<TaskTemplateBean>> listTaskTemplates(@Field("lastId") long lastId);

    @FormUrlEncoded
    @POST("/secret_app/remote/task/listMyTask")
    Observable<NetResult<AnchorHallTaskBean>> listMyTask(@Field("lastId") long lastId);

    @FormUrlEncoded
    @POST("secret_app/remote/task/listMyTaskFinish")
    Observable<NetResult<AnchorHallTaskBean>> listMyFinishedTasks(@Field("lastId") long lastId);

}
