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

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * User ids are mostly String. releaseBlack and getBlackList take long ids.
 */
public interface UserInfoApi2 {

    /**
     * Takes an open map rather than named parameters, so callers decide which keys reach the
     * server.
     */
    @e
    @o(a = "/secret_app/remote/userInfo/updateUserDot")
    f<NetResult<String>> updateUserDot(@d Map<String, String> map);

    @e
    @o(a = "/secret_app/remote/userInfo/updateUser")
    f<NetResult<String>> updateUser(@d Map<String, String> map);

    /**
     * The argument is called userId but goes out as "detailUserId". getBasicInfo does the same.
     */
    @e
    @o(a = "/secret_app/remote/userInfo/getUserDetail")
    f<NetResult<UserDetailBean>> getUserDetail(@c(a = "detailUserId") String userId);

    @e
    @o(a = "/secret_app/remote/userInfo/updateNecessaryInfo")
    f<NetResult<NecessaryInfoBean>> updateNecessaryInfo(@c(a = "headUrl") String headUrl,
                                                        @c(a = "nickName") String nickName,
                                                        @c(a = "sex") String sex,
                                                        @c(a = "systemVersion") String systemVersion);


    @e
    @o(a = "/secret_app/remote/userInfo/updateBank")
    f<NetResult<String>> updateBank(@c(a = "bankName") String bankName,
                                    @c(a = "bankBranch") String bankBranch,
                                    @c(a = "bankCardNumber") String bankCardNumber);

    /**
     * blackId is a String here but a long in releaseBlack. The same id needs converting between
     * the two calls.
     */
    @e
    @o(a = "/secret_app/remote/userInfo/addBlack")
    f<NetResult<String>> addBlack(@c(a = "blackId") String blackId);


    @e
    @o(a = "/secret_app/remote/userInfo/releaseBlack")
    f<NetResult<String>> releaseBlack(@c(a = "blackId") long blackId);

    /**
     * Paged by lastId, and the list comes back as returned.
     */
    @e
    @o(a = "/secret_app/remote/userInfo/queryBlackList")
    f<NetResult<List<BlackListBean>>> getBlackList(@c(a = "lastId") long lastId);


    @e
    @o(a = "/secret_app/remote/userInfo/needSet")
    f<NetResult<InfoDefaultBean>> getNeedSetInfo(@c(a = "userId") String userId, @c(a = "systemVersion") String systemVersion);

    @e
    @o(a = "/secret_app/remote/userInfo/getWx")
    f<NetResult<HelpBean>> getWx(@c(a = "userId") String userId);

    @e
    @o(a = "/secret_app/remote/userInfo/getBankInfo")
    f<NetResult<BankBean>> getBankInfo(@c(a = "userId") String userId);

    @e
    @o(a = "/secret_app/remote/userInfo/basicInfo")
    f<NetResult<BasicUserInfo>> getBasicInfo(@c(a = "detailUserId") String userId);


    /**
     * Several ids travel in one "userIds" String. Callers build the joined form, and the result
     * also comes back as a single String.
     */
    @e
    @o(a = "/secret_app/remote/userInfo/getOnlineStatusByUserId")
    f<NetResult<String>> getOnlineStatus(@c(a = "userIds") String userIds);

}
