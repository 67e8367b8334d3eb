/*
 * Shows the charm-bean account balance and links to withdrawal, income detail, withdrawal records,
 * bank cards and withdrawal help. Nothing is loaded in init; onResume requests the package data
 * each time the screen comes to the foreground, so the balance is fetched again after returning
 * from any linked screen. The response fills the balance and decides whether the help link is
 * shown and which URL helpUrl holds. click then routes each bound view to its screen, passing
 * helpUrl to the withdrawal and help screens.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.MainApplication;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.api.DiamondPackagesApi;
import com.valdavel.secretarea.bean.DiamondPackagesbean;
import com.valdavel.secretarea.financial.activity.BankCardActivity;
import com.valdavel.secretarea.financial.activity.IncomingDetailActivity;
import com.valdavel.secretarea.financial.activity.WithDrawRecordActivity;
import com.valdavel.secretarea.utils.NumberUtils;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.CustomInfoLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 魅力豆账户
 */
public class CharmCountActivity extends BaseActivity {
    @BindView(R.id.tv_charm_count)
    TextView mTvCharmCount;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;
    @BindView(R.id.cil_income)
    CustomInfoLayout mCilIncome;
    @BindView(R.id.cil_withdraw)
    CustomInfoLayout mCilWithdraw;
    @BindView(R.id.cil_bank_card)
    CustomInfoLayout mCilBankCard;
    @BindView(R.id.tv_rule_withdraw)
    TextView mTvRuleWithdraw;
    /**
     * Stays null until a response carries a non-empty help URL, and keeps its last value if a
     * later response has none.
     */
    private String helpUrl;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_charm_count);
    }

    @Override
    public void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which is why init is empty.
        loadPackages();
    }

    /**
     * 获取钻石包
     */
    private void loadPackages() {
        ServiceFactory.getInstance().getService(DiamondPackagesApi.class)
                .getDiamondPackages("Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .subscribe(new NetResultObserver<DiamondPackagesbean>(this) {
                    @Override
                    public void onSuccess(DiamondPackagesbean diamondPackagesbean) {
                        handleResult(diamondPackagesbean);
                    }

                    private void handleResult(DiamondPackagesbean diamondPackagesbean) {
                        getSvProgressHud().dismiss();
                        updateView(diamondPackagesbean);
                    }
                });
    }

    /**
     * The unused Disposable and the throws clause fit the RxJava Consumer shape that doOnSubscribe
     * takes.
     */
    private void showLoading(Disposable disposable) throws Exception {
        getSvProgressHud().showWithStatus("加载数据中...");
    }

    private void updateView(DiamondPackagesbean diamondPackagesbean) {
        // A null body leaves every view as it was.
        if (diamondPackagesbean==null) return;
        if (!StringUtils.isEmpty(diamondPackagesbean.getHelpUrl())) {
            ViewUtil.show(mTvRuleWithdraw);
            helpUrl = diamondPackagesbean.getHelpUrl();
        } else {
            ViewUtil.hide(mTvRuleWithdraw);
        }
        //加载数字字体
        Typeface typeface = Typeface.createFromAsset(MainApplication.getAppContext().getAssets(), "numberfont.ttf");
        mTvCharmCount.setTypeface(typeface);
        // The balance comes from the diamond balance field, formatted by NumberUtils and turned
        // into a String by concatenation.
        mTvCharmCount.setText(NumberUtils.formatDouble(diamondPackagesbean.getDiamondBalance()) + "");
    }

    /**
     * One handler serves all five bound views, switching on the clicked view's id.
     */
    @OnClick({R.id.btn_withdraw, R.id.cil_income, R.id.cil_withdraw, R.id.cil_bank_card, R.id.tv_rule_withdraw})
    void click(View v){
        switch (v.getId()){
            case R.id.btn_withdraw:
                // helpUrl may still be null here if no response with a help URL has arrived yet.
                WithDrawActivity.startWithDrawActivity(this, helpUrl);
                break;
            case R.id.cil_income:
                IncomingDetailActivity.startIncomingDetailActivity(this);
                break;
            case R.id.cil_withdraw:
                WithDrawRecordActivity.startWithDrawRecordActivity(this);
                break;
            case R.id.cil_bank_card:
                BankCardActivity.startBankCardActivity(this);
                break;
            case R.id.tv_rule_withdraw:
                WebViewActivity.startWebViewActivity(this, helpUrl, "提现帮助");
                break;
        }
    }

    public static void startCharmCountActivity(Context context) {
        context.startActivity(new Intent(context, CharmCountActivity.class));
    }
}
