package com.valdavel.secretarea.api;

import com.valdavel.framework.net.response.NetResult;
import com.valdavel.secretarea.bean.ExtraRecordBean;
import com.valdavel.secretarea.bean.ExtractMoneyBean;

import java.util.List;

import io.reactivex.f;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * extractFirst and extractMoney take the same userId and both reply with ExtractMoneyBean. The
 * record query filters by year and month, both passed as strings.
 */
public interface WithDrawRecordApi {
    /**
     * 提现信息
     */
    @e
    @o(a = "/secret_app/remote/extractMoney/extractFirst")
    f<NetResult<ExtractMoneyBean>> extractFirst(
            @c(a = "userId") String userId
    );

    /**
     * 申请提现
     */
    @e
    @o(a = "/secret_app/remote/extractMoney/extractMoney")
    f<NetResult<ExtractMoneyBean>> extractMoney(
            @c(a = "userId") String userId
    );

    /**
     * 提现记录
     */
    @e
    @o(a = "/secret_app/remote/extractMoney/extractMoneyRecord")
    f<NetResult<List<ExtraRecordBean>>> extractMoneyRecord(
            @c(a = "year") String year,
            @c(a = "month") String month
    );
}
