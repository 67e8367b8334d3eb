/*
 * Shows a diamond or charm-value account: balance, icon, title and, for diamonds, a list of
 * recharge packages with a record link. init reads an optional link's type and recharge type, may
 * preset the title, then loads package data. updateView then sets the title, right-button
 * visibility, help link and package list from the response's diamond type and dialog flag.
 * Choosing a package opens a RechargeDialog that creates an order, and its callback reloads the
 * package data 500 ms later, so balance and list are rebuilt.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.MainApplication;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.api.DiamondPackagesApi;
import com.valdavel.secretarea.bean.DiamondPackagesbean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.mine.adapter.DiamondRechargeAdapter;
import com.valdavel.secretarea.recharge.ActionCallback;
import com.valdavel.secretarea.recharge.RechargeDialog;
import com.valdavel.secretarea.utils.NumberUtils;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.CommonTitleLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 钻石账户
 */
public class DiamondCountActivity extends BaseActivity {
    @BindView(R.id.tv_diamond_number)
    TextView mTvDiamondNumber;
    @BindView(R.id.ctl_title)
    CommonTitleLayout mCtlTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_recharge_title)
    TextView mTvRechargeTitle;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.rv_diamond_package)
    RecyclerView mRvDiamondPackage;

    private DiamondRechargeAdapter rechargeAdapter;
    private String helpUrl;
    /**
     * Default used when the launching link carries no rechargeType; startRecharge parses it with
     * Integer.parseInt, so it must hold an integer string.
     */
    private String rechargeType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_diamon_count);
    }

    @Override
    public void init() {
        // -1 means the launching intent carried no data URI with a non-empty type parameter.
        int diamondType = -1;
        if (getIntent().getData() != null) {
            String type = getIntent().getData().getQueryParameter(IntentKeys.keyPrimary);
            if (!StringUtils.isEmpty(type)) {
                // A non-numeric type makes parseInt throw NumberFormatException.
                diamondType = Integer.parseInt(type);
            }
            String queryRechargeType = getIntent().getData().getQueryParameter("rechargeType");
            // keep the default "0" when the link carries no recharge type
            if (!StringUtils.isEmpty(queryRechargeType)) {
                this.rechargeType = queryRechargeType;
            }
        }
        // Both conditions must hold: a data URI with a type parameter, and an int extra of 2 under
        // the same key, with 1 assumed when the extra is missing. Example:
        // startDiamondAccountActivity(ctx, 2) sets the extra but no data URI, so diamondType stays
        // -1 and the title is left to updateView.
        if (diamondType != -1 && getIntent().getIntExtra(IntentKeys.keyPrimary, 1) == 2) {
            //hide right btn
            ViewUtil.hide(mCtlTitle.getmTvRight());
            mCtlTitle.setTitle("魅力值");
        }

        // Whatever init set, updateView later overwrites the title and right-button visibility
        // from the response.
        loadPackages();
    }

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

    private void showLoading(Disposable disposable) throws Exception {
        getSvProgressHud().showWithStatus("加载数据中...");
    }

    private void updateView(DiamondPackagesbean diamondPackagesbean) {
        if (diamondPackagesbean == null) return;
        // The help link needs both a dialog flag of 1 and a non-empty URL; in every other case it
        // is hidden and helpUrl keeps any earlier value.
        if (diamondPackagesbean.getDialogFlag() == 1) {
            if (!StringUtils.isEmpty(diamondPackagesbean.getHelpUrl())) {
                ViewUtil.show(mTvRule);
                helpUrl = diamondPackagesbean.getHelpUrl();
            } else {
                ViewUtil.hide(mTvRule);
            }
        } else {
            ViewUtil.hide(mTvRule);
        }

        // Diamond type 1 selects the charm-value labels and hides the record button; any other
        // value gives the diamond labels.
        mCtlTitle.setTitle(diamondPackagesbean.getDiamondType() == 1 ? "魅力值" : "钻石");
        mCtlTitle.getmTvRight().setVisibility(diamondPackagesbean.getDiamondType() == 1 ? View.GONE : View.VISIBLE);


        //加载数字字体
        Typeface typeface = Typeface.createFromAsset(MainApplication.getAppContext().getAssets(), "numberfont.ttf");
        mTvDiamondNumber.setTypeface(typeface);
        mTvDiamondNumber.setText(NumberUtils.formatDouble(diamondPackagesbean.getDiamondBalance()) + "");

        // The icon is loaded from the response URL into mIvIcon through ImageLoader2.
        ImageLoader2.builder()
                .withContext(this)
                .withTarget(mIvIcon)
                .withUrl(diamondPackagesbean.getDiamondIcon())
                .build()
                .display();
        mTvDesc.setText(diamondPackagesbean.getDiamondType() == 1 ? "我的魅力值" : "我的钻石");
        // Charm-value accounts show no package list; diamond accounts show it only when the
        // response has a package list.
        if (diamondPackagesbean.getDiamondType() == 1) {
            ViewUtil.hide(mTvRechargeTitle);
            ViewUtil.hide(mRvDiamondPackage);
        } else {

            if(diamondPackagesbean.getDiamondPackageList()!=null){

                // A new layout manager and adapter are attached on each load that reaches this
                // branch, so a reload after recharging replaces the list rather than updating it.
                mRvDiamondPackage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                mRvDiamondPackage.setAdapter(rechargeAdapter = new DiamondRechargeAdapter(this, diamondPackagesbean.getDiamondPackageList(),
                        new DiamondRechargeAdapter.OnPackageClickListener() {
                            @Override
                            public void onPackageClick(int i, DiamondPackagesbean.Package item) {
                                startRecharge(item);
                            }
                        }));

                //充值记录
                mCtlTitle.getmTvRight().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiamondRechargeRecordActivity.startRechargeRecordActivity(DiamondCountActivity.this);
                    }
                });
            }
        }
    }

    private void startRecharge(DiamondPackagesbean.Package item) {

        // The default recharge type "0" becomes 0 here.
        RechargeDialog rechargDialog = new RechargeDialog(this, Integer.parseInt(rechargeType));
        rechargDialog.setCallback(new ActionCallback() {
            @Override
            public void onAction() {
                // The reload waits 500 ms on the handler before requesting package data again.
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPackages();
                    }
                },500L);

            }
        });
        // The order is created for the chosen package, with null as the second argument.
        rechargDialog.createOrder(item,null);
    }

    /**
     * tv_rule is made visible only when updateView has set helpUrl from a response.
     */
    @OnClick({R.id.tv_rule})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                WebViewActivity.startWebViewActivity(this, helpUrl, "充值帮助");
                break;
        }
    }

    /**
     * The type goes into the extras under keyPrimary, which init reads back with getIntExtra.
     */
    public static void startDiamondAccountActivity(Context context, int type) {
        Intent intent = new Intent(context, DiamondCountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKeys.keyPrimary, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
