package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.AnchorHallTaskBean;
import com.valdavel.secretarea.bean.TaskTemplateBean;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * The lists page by lastId. insertTaskAnswer and insertVideoTaskAnswer share one path.
 */
public interface TaskApi {
    @e
    @o(a = "/secret_app/remote/task/listHallTask")
    f<NetResult<AnchorHallTaskBean>> listHallTask(@c(a = "lastId") long lastId);

    /**
     * Height comes before width, the reverse of HostVideoApi.saveHostVideo. Passing them
     * positionally in the wrong order swaps the dimensions.
     */
    @e
    @o(a = "/secret_app/remote/task/insertTaskAnswer")
    f<NetResult<String>> insertTaskAnswer(@c(a = "image") String image,
                                          @c(a = "imageHeight") int imageHeight,
                                          @c(a = "imageWidth") int imageWidth,
                                          @c(a = "taskId") String taskId);

    /**
     * Same path as insertTaskAnswer, with video fields added. A change to the shared fields must
     * be made in both methods.
     */
    @e
    @o(a = "/secret_app/remote/task/insertTaskAnswer")
    f<NetResult<String>> insertVideoTaskAnswer(@c(a = "image") String image,
                                               @c(a = "imageHeight") int imageHeight,
                                               @c(a = "imageWidth") int imageWidth,
                                               @c(a = "taskId") String taskId,
                                               @c(a = "video") String video,
                                               @c(a = "videoHeight") int videoHeight,
                                               @c(a = "videoWidth") int videoWidth);

    /**
     * diamondAmount is sent as a String, while the template id is a long.
     */
    @e
    @o(a = "/secret_app/remote/task/insertTask")
    f<NetResult<String>> insertTask(@c(a = "diamondAmount") String diamondAmount,
                                    @c(a = "taskTemplateId") long taskTemplateId);

    @e
    @o(a = "/secret_app/remote/task/listTaskTemplate")
    f<NetResult<TaskTemplateBean>> listTaskTemplates(@c(a = "lastId") long lastId);

    @e
    @o(a = "/secret_app/remote/task/listMyTask")
    f<NetResult<AnchorHallTaskBean>> listMyTask(@c(a = "lastId") long lastId);

    @e
    @o(a = "secret_app/remote/task/listMyTaskFinish")
    f<NetResult<AnchorHallTaskBean>> listMyFinishedTasks(@c(a = "lastId") long lastId);

}
