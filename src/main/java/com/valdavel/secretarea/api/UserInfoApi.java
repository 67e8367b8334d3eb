/*
 * Declares the user-account calls: device activation, profile and dot updates from free-form maps,
 * detail and basic-info reads, required-info updates, bank details, the blacklist, need-set info,
 * the Wx help entry and online status. Every method is a form-encoded POST under
 * /secret_app/remote that returns NetResult, and most read calls key on a user id passed as a
 * String.
 */
package com.valdavel.secretarea.api;

import com.valdavel.framework.dao.dbBeans.BasicUserInfo;
import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.BankBean;
import com.valdavel.secretarea.bean.BlackListBean;
import com.valdavel.secretarea.bean.HelpBean;
import com.valdavel.secretarea.bean.InfoDefaultBean;
import com.valdavel.secretarea.bean.NecessaryInfoBean;
import com.valdavel.secretarea.bean.UserDetailBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInfoApi {
    /**
     * Sends only the secretChannel value, and the reply is a plain String in NetResult.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/device_active/save")
    Observable<NetResult<String>> saveDeviceActive(@Field("secretChannel") String secretChannel);

    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/updateUserDot")
    Observable<NetResult<String>> updateUserDot(@FieldMap Map<String, String> map);

    /**
     * Builds its body from map entries the same way as updateUserDot, but posts to updateUser.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/updateUser")
    Observable<NetResult<String>> updateUser(@FieldMap Map<String, String> map);

    /**
     * The Java parameter is called userId but is sent as the detailUserId form field; getBasicInfo
     * does the same.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/getUserDetail")
    Observable<NetResult<UserDetailBean>> getUserDetail(@Field("detailUserId") String userId);

    /**
     * The reply is parsed as NecessaryInfoBean, not a plain String like the other update calls.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/updateNecessaryInfo")
    Observable<NetResult<NecessaryInfoBean>> updateNecessaryInfo(@Field("headUrl") String headUrl,
                                                        @Field("nickName") String nickName,
                                                        @Field("sex") String sex,
                                                        @Field("systemVersion") String systemVersion);


    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/updateBank")
    Observable<NetResult<String>> updateBank(@Field("bankName") String bankName,
                                    @Field("bankBranch") String bankBranch,
                                    @Field("bankCardNumber") String bankCardNumber);

    /**
     * addBlack takes blackId as a String, while releaseBlack takes a long; both reach the server
     * as form text under the name blackId.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/addBlack")
    Observable<NetResult<String>> addBlack(@Field("blackId") String blackId);


    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/releaseBlack")
    Observable<NetResult<String>> releaseBlack(@Field("blackId") long blackId);

    /**
     * The blacklist is paged by lastId and comes back as a List<BlackListBean>.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/queryBlackList")
    Observable<NetResult<List<BlackListBean>>> getBlackList(@Field("lastId") long lastId);


    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/needSet")
    Observable<NetResult<InfoDefaultBean>> getNeedSetInfo(@Field("userId") String userId, @Field("systemVersion") String systemVersion);

    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/getWx")
    Observable<NetResult<HelpBean>> getWx(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/getBankInfo")
    Observable<NetResult<BankBean>> getBankInfo(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/basicInfo")
    Observable<NetResult<BasicUserInfo>> getBasicInfo(@Field("detailUserId") String userId);


    /**
     * All requested ids travel in one userIds field, and the reply is left as an unparsed String.
     */
    @FormUrlEncoded
    @POST("/secret_app/remote/userInfo/getOnlineStatusByUserId")
    Observable<NetResult<String>> getOnlineStatus(@Field("userIds") String userIds);

}
