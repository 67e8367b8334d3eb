/*
 * Shows a withdrawal screen. init reads the help URL from the launch intent, wires both clickable
 * views to onClick, and requests the withdrawable amount and bank card. Both network calls run on
 * an io thread and deliver results on the main thread through NetResultObserver, and this class
 * overrides only onSuccess. startWithDrawActivity is how the screen is opened; it stores the help
 * URL that init reads back.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.api.WithDrawRecordApi;
import com.valdavel.secretarea.bean.ExtractMoneyBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.utils.NumberUtils;
import com.valdavel.secretarea.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 提现。先取提现信息(可提现的魅力值与银行卡)，申请提现交给服务端处理，成功后关闭页面；帮助链接由魅力值账户页传入。
 */
public class WithDrawActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in init from the intent extra. The help branch of onClick passes it unchanged to
     * WebViewActivity.
     */
    private String helpUrl;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_with_draw);
    }

    @Override
    public void init() {
        helpUrl = getIntent().getStringExtra(IntentKeys.keyPrimary);
        // The help link is shown only when the account page had a help URL.
        ViewUtil.setVisibleFlag(findViewById(R.id.tv_rule_withdraw), !StringUtils.isEmpty(helpUrl));
        findViewById(R.id.tv_rule_withdraw).setOnClickListener(this);
        findViewById(R.id.btn_apply_withdraw).setOnClickListener(this);
        loadWithDrawInfo();
    }

    /**
     * 提现信息: 可提现的魅力值与到账银行卡; 未绑定银行卡时服务端拒绝, 错误信息照常提示
     */
    private void loadWithDrawInfo() {
        ServiceFactory.getInstance().getService(WithDrawRecordApi.class)
                .extractFirst(DeviceInfo.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<ExtractMoneyBean>(this) {
                    @Override
                    public void onSuccess(ExtractMoneyBean bean) {
                        // A null bean leaves both text views as the layout left them.
                        if (bean == null) return;
                        ((TextView) findViewById(R.id.tv_withdraw_money)).setText("可提现 " + NumberUtils.formatDouble(bean.getMoney()));
                        // The tail keeps the last four characters. For "6222021234", Math.max(0,
                        // 10 - 4) = 6 gives "1234". For a short card like "12", max(0, -2) = 0
                        // shows the whole string instead of a negative index.
                        String card = StringUtils.defaultIfEmpty(bean.getBankCardNumber(), "");
                        ((TextView) findViewById(R.id.tv_withdraw_card)).setText(StringUtils.defaultIfEmpty(bean.getBankName(), "")
                                + " 尾号" + card.substring(Math.max(0, card.length() - 4)));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the two views wired in init reach this switch, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_apply_withdraw:
                applyWithDraw();
                break;
            case R.id.tv_rule_withdraw:
                WebViewActivity.startWebViewActivity(this, helpUrl, "提现帮助");
                break;
        }
    }

    private void applyWithDraw() {
        ServiceFactory.getInstance().getService(WithDrawRecordApi.class)
                .extractMoney(DeviceInfo.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getSvProgressHud().showWithStatus("提交中..."))
                .subscribe(new NetResultObserver<ExtractMoneyBean>(this) {
                    @Override
                    public void onSuccess(ExtractMoneyBean bean) {
                        getSvProgressHud().dismiss();
                        ToastUtil.showLongToastDefault("提现申请已提交");
                        finish();
                    }
                });
    }

    /**
     * The helpUrl stored under IntentKeys.keyPrimary is what init reads. An empty value hides the
     * help link on the new screen.
     */
    public static void startWithDrawActivity(Context context, String helpUrl) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtra(IntentKeys.keyPrimary, helpUrl);
        context.startActivity(intent);
    }
}
