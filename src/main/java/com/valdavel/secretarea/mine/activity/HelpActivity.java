/*
 * Support screen. init requests the help info with getWx off the main thread, with a progress HUD
 * up while it waits. On success it reveals the content, fills the description and contact text,
 * and keeps the service account id in serviceUserId and in config; for the oppo channel it also
 * shows the contact panel. A failed load shows a toast and closes the screen. The copy button puts
 * the contact text on the clipboard, and the contact button sends a system message and then opens
 * a private chat with serviceUserId.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.RongYunApi;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.HelpBean;
import com.valdavel.secretarea.utils.StringUtils;

import io.rong.callkit.RongChatPublicImpl;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.ll_root_content)
    LinearLayout mLlRootContent;
    @BindView(R.id.ll_communcation_oppo)
    LinearLayout mLlCommuncationOppo;

    /**
     * Null until loadHelpInfo succeeds with a non-empty system user id; connectCustomerService
     * reads it when it opens the chat.
     */
    private String  serviceUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_help);
    }

    @Override
    public void init() {
        loadHelpInfo();

        // Html.fromHtml renders the label underlined.
        mTvCopy.setText(Html.fromHtml("<u>复 制</u>"));
    }

    @OnClick({R.id.tv_copy,R.id.tv_communcation})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                // Copies whatever the text view holds at tap time: the loaded contact text, or the
                // layout's initial text if the load left it unset. Surrounding whitespace is
                // trimmed.
                String text = mTvWechat.getText().toString();
                //得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text.trim());
                ToastUtil.showToast(this, "复制成功", Toast.LENGTH_SHORT);
                break;

            case R.id.tv_communcation:
                connectCustomerService();
                break;
        }
    }

    private void connectCustomerService() {
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the HUD and the chat screen can be touched.
        ServiceFactory.getInstance().getService(RongYunApi.class)
                .sendSystemMsg(DeviceInfo.getUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable->showConnectingProgress(disposable))
                .subscribe(new NetResultObserver<String>(this) {
                    @Override
                    public void onSuccess(String userId) {
                        startChat(userId);
                    }

                    // the chat is opened with the service account id loaded from the help info
                    public void startChat(String userId) {
                        // Dismisses the HUD raised in doOnSubscribe before the chat opens.
                        getSvProgressHud().dismiss();

                        RongChatPublicImpl.getInstance().startPrivateChat(HelpActivity.this,serviceUserId,"");
                    }
                });
    }

    /**
     * Runs from doOnSubscribe, before the request is sent, so the HUD stays up for the whole wait.
     */
    private void showConnectingProgress(io.reactivex.disposables.Disposable disposable) throws Exception {
        getSvProgressHud().showWithStatus("连接客服中...");
    }

    private void loadHelpInfo() {
        // Same threading as connectCustomerService: the call runs on the io scheduler and the
        // result arrives on the main thread.
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .getWx(DeviceInfo.getUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        showLoading(disposable);
                    }

                    public void showLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("加载帮助信息中...");
                    }
                })
                .subscribe(new NetResultObserver<HelpBean>(this) {
                    @Override
                    public void onSuccess(HelpBean helpBean) {
                        showHelpInfo(helpBean);
                    }

                    public void showHelpInfo(HelpBean helpBean) {
                        getSvProgressHud().dismiss();

                        // The content is revealed on any successful response, even a null body.
                        // Each field is set only when the server sent a non-empty value, so the
                        // layout defaults remain otherwise.
                        ViewUtil.show(mLlRootContent);
                        if (helpBean != null) {
                            if(!StringUtils.isEmpty(helpBean.getText())) {
                                mTvDesc.setText(helpBean.getText());
                            }
                            if(!StringUtils.isEmpty(helpBean.getWx())) {
                                mTvWechat.setText(helpBean.getWx());
                            }
                            if(!StringUtils.isEmpty(helpBean.getSystemUserId())) {
                                serviceUserId = helpBean.getSystemUserId();
                                // Stored under ConfigKeys.customerIdKey, so the id is kept beyond
                                // this screen.
                                ConfigDao.getInstance()
                                        .put(new ConfigBean(ConfigKeys.customerIdKey, serviceUserId));

                                // The oppo panel appears only when the channel matches and a
                                // service id was received; other channels keep the panel's layout
                                // visibility.
                                if(StringUtils.equalsText(DeviceInfo.getChannel(), "oppo")) {
                                    ViewUtil.show(mLlCommuncationOppo);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFault(NetException err) {
                        // super.onFault runs the observer's own failure handling first; the screen
                        // then closes, since its content is revealed only on success.
                        super.onFault(err);
                        ToastUtil.showLongToastDefault("数据错误,请重试!");
                        finish();
                    }
                });
    }


    /**
     * Opens the screen with no extras; everything it shows comes from loadHelpInfo.
     */
    public static void startHelpActivity(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }
}
