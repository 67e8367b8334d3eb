/*
 * Collects a nickname, a gender and an optional avatar, then submits them and sends the user on to
 * the next screen. init selects male by default and reads the default info (per-gender default
 * avatars and a nickname) and the user id from the extras. It also fetches an upload token ahead
 * of time. On submit the nickname is checked, and choosing female first requires a liveness check
 * through UDSDKUtils. A picked avatar is uploaded through UploadPhotoService, whose callback calls
 * submitInfo with the returned URL; otherwise submitInfo runs with null. On success the user id is
 * recorded, the other activities are finished, and female users go to AnchorApplyActivity while
 * others go to HomeActivity.
 */
package com.valdavel.secretarea.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.crashreport.CrashReport;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.InfoDefaultBean;
import com.valdavel.secretarea.bean.NecessaryInfoBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.home.activity.HomeActivity;
import com.valdavel.secretarea.upload.UploadPhotoService;
import com.valdavel.secretarea.utils.ChangeHeadCallback;
import com.valdavel.secretarea.utils.ChangeHeadDialog;
import com.valdavel.secretarea.utils.UploadTokenFetcher;
import com.valdavel.secretarea.utils.udsdk.UDSDKUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class FillPersonInfoActivity extends BaseActivity {

    /**
     * Static, so it outlives the instance and is replaced by each init that has extras.
     * selectGender reads it for the default avatars.
     */
    private static InfoDefaultBean defaultInfo;
    /**
     * Bundle key shared by startFillInfoActivity and init.
     */
    private static String infoKey = "key";
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.iv_nickname_clear)
    ImageView mIvNicknameClear;
    @BindView(R.id.ll_male)
    LinearLayout mLlMale;
    @BindView(R.id.ll_female)
    LinearLayout mLlFemale;
    @BindView(R.id.tv_upload_info)
    TextView mTvUploadInfo;
    /**
     * Read from the extras and applied to config, analytics and crash reports only after a
     * successful submit.
     */
    private String userId;

    /**
     * Local path chosen in pickAvatar. When it is non-empty, submitting uploads it first, and
     * gender switches no longer replace the preview.
     */
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_fill_person_info);
    }

    @Override
    public void init() {
        // Male is the default. submitInfo sends "1" unless female is selected.
        mLlMale.setSelected(true);
        mLlFemale.setSelected(false);
        bindNicknameWatcher();


        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            defaultInfo = bundle.getParcelable(infoKey);
            userId = getIntent().getStringExtra(IntentKeys.checkUserId);

            if (defaultInfo != null) {
                // Shows the man's default head because male is preselected just above.
                ImageLoader2.builder().withTarget(mCivAvatar).withContext(this).withUrl(defaultInfo.getManHead()).build().display();
                if (!TextUtils.isEmpty(defaultInfo.getNickName())) {
                    mEtNickname.setText(defaultInfo.getNickName());
                }
            }
        }

        //先获取一遍凭证等着使
        UploadTokenFetcher.fetchUploadToken(1);
    }

    /**
     * With an avatar, the progress HUD is shown by UploadCallback.onStart and submitInfo runs
     * after the upload. Without one, the HUD is shown here and submitInfo receives null, which it
     * sends as "".
     */
    private void uploadAndSubmit() {
        if (!TextUtils.isEmpty(avatarPath)) {
            UploadPhotoService.start(this, avatarPath, new UploadCallback(this));
        } else {
            getSvProgressHud().showWithStatus("提交信息中...");
            submitInfo(null);
        }
    }

    /**
     * The check uses the trimmed text, so "   " is rejected. Female requires the liveness result:
     * success uploads and submits, failure only shows a toast and nothing is sent.
     */
    public void judgeNeedAuthenticate() {
        //校验昵称信息
        if (TextUtils.isEmpty(mEtNickname.getText().toString().trim())) {
            ToastUtil.showLongToastDefault("昵称不能为空");
            return;
        }

        if (mLlFemale.isSelected()) {
            UDSDKUtils.jumpLivingAuth(this, "MJ", new UDSDKUtils.LianLianSdkCallBack() {

                @Override
                public void liveCallBack(boolean success) {
                    super.liveCallBack(success);
                    if (success) {
                        uploadAndSubmit();
                    } else {
                        ToastUtil.showLongToastDefault("认证失败");
                    }
                }
            });
        } else {
            uploadAndSubmit();
        }
    }

    /**
     * Gender is "2" for female and "1" otherwise. A null or empty URL is sent as "", so the server
     * receives no avatar.
     */
    private void submitInfo(String avatarUrl) {
        String nickname = mEtNickname.getText().toString().trim();
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .updateNecessaryInfo(TextUtils.isEmpty(avatarUrl) ? "" : avatarUrl, nickname, mLlFemale.isSelected() ? "2" : "1", "" + Build.VERSION.SDK_INT)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(this) {

                    @Override
                    public void onSuccess(Object o) {
                        handleNecessaryInfo((NecessaryInfoBean) o);
                    }

                    public void handleNecessaryInfo(NecessaryInfoBean bean) {
                        // The HUD is dismissed first on every success path, including a null bean.
                        FillPersonInfoActivity.this.getSvProgressHud().dismiss();
                        // On a null bean the user still goes Home, but no user id or nickname is
                        // recorded.
                        if (bean != null) {
                            ConfigFacade.getConfig().setLoginUserId(FillPersonInfoActivity.this.userId);
                            AnalyticsUtil.identifyUser(FillPersonInfoActivity.this.userId);
                            CrashReport.setUserId(FillPersonInfoActivity.this.userId);
                            ConfigDao.getInstance().put(new ConfigBean(ParamKeys.usernameKey, bean.getNickName()));
                            // Finishes every activity that is not a FillPersonInfoActivity. This
                            // one finishes itself right after starting the next screen.
                            for (int i = 0; i < ActivityStack.getActivityCount(); i++) {
                                Activity activity = ActivityStack.getActivity(i);
                                if (!(activity instanceof FillPersonInfoActivity)) {
                                    activity.finish();
                                }
                            }
                            // Reads the selection at response time, so the current gender decides
                            // where the user goes next.
                            if (mLlFemale.isSelected()) {
                                AnchorApplyActivity.startApplyActivity(FillPersonInfoActivity.this, bean.getWx(), bean.isReleaseAuth());
                                finish();
                            } else {
                                HomeActivity.startHomeActivity(FillPersonInfoActivity.this, false);
                                finish();
                            }
                        } else {
                            HomeActivity.startHomeActivity(FillPersonInfoActivity.this, false);
                            finish();
                        }
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                    }
                });
    }

    /**
     * civ_avatar and tv_click_upload share the picker case. tv_upload_info is the submit button.
     */
    @OnClick({R.id.civ_avatar, R.id.iv_nickname_clear, R.id.ll_male, R.id.ll_female, R.id.tv_upload_info, R.id.tv_click_upload})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_avatar:
            case R.id.tv_click_upload:
                pickAvatar();
                break;

            case R.id.iv_nickname_clear:
                mEtNickname.setText("");
                break;

            case R.id.ll_male:
                selectGender(true);
                break;

            case R.id.ll_female:
                selectGender(false);
                break;

            case R.id.tv_upload_info:
                judgeNeedAuthenticate();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the tapped gender is already selected. A switch replaces the preview with
     * that gender's default avatar only if no avatar was picked.
     */
    private void selectGender(boolean male) {
        if (male) {
            if (!mLlMale.isSelected()) {
                mLlMale.setSelected(true);
                mLlFemale.setSelected(false);
                if (TextUtils.isEmpty(avatarPath)) {
                    ImageLoader2.builder().withTarget(mCivAvatar).withContext(this).withUrl(defaultInfo.getManHead()).build().display();
                }
            }
        } else {
            if (!mLlFemale.isSelected()) {
                mLlMale.setSelected(false);
                mLlFemale.setSelected(true);
                if (TextUtils.isEmpty(avatarPath)) {
                    ImageLoader2.builder().withTarget(mCivAvatar).withContext(this).withUrl(defaultInfo.getWomanHead()).build().display();
                }
            }
        }
    }

    private void bindNicknameWatcher() {
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Whitespace-only text hides the clear button and disables submit. The cursor is moved
            // to the end so text set by init or by the clear button doesn't leave it at the start.
            @Override
            public void afterTextChanged(Editable s) {
                String nickname = mEtNickname.getText().toString();
                if (!TextUtils.isEmpty(nickname.trim())) {
                    mIvNicknameClear.setVisibility(View.VISIBLE);
                    mTvUploadInfo.setEnabled(true);
                    mEtNickname.setSelection(nickname.length());
                } else {
                    mIvNicknameClear.setVisibility(View.GONE);
                    mTvUploadInfo.setEnabled(false);
                }
            }
        });
    }

    /**
     * Only stores the path and shows a preview. The upload waits until submit.
     */
    private void pickAvatar() {
        ChangeHeadDialog dialog = new ChangeHeadDialog();
        dialog.showChangeHeaderDialog(this, new ChangeHeadCallback() {
            @Override
            public void onImageSelected(String path) {
                avatarPath = path;
                ImageLoader2.builder().withContext(FillPersonInfoActivity.this).withUrl(path).withTarget(mCivAvatar).build().display();
            }
        });
    }


    /**
     * Packs the default info under infoKey and the user id under checkUserId, the keys init reads.
     */
    public static void startFillInfoActivity(Context context, InfoDefaultBean defaultBean, String userId) {
        Intent intent = new Intent(context, FillPersonInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(infoKey, defaultBean);
        bundle.putString(IntentKeys.checkUserId, userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Holds the activity through a WeakReference so the upload callbacks can check whether the
     * screen still exists.
     */
    private class UploadCallback implements com.valdavel.secretarea.upload.UploadCallback {
        private WeakReference<FillPersonInfoActivity> activityRef;

        public UploadCallback(FillPersonInfoActivity context) {
            activityRef = new WeakReference<>(context);
        }


        @Override
        public void onStart() {
            // The HUD is touched on the main thread, so the call is posted there through
            // runOnUiThread.
            FillPersonInfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().getSvProgressHud().showWithStatus("提交信息中...");
                    }
                }
            });
        }

        @Override
        public void onProgress(double percentage, int percent) {

        }

        @Override
        public void onUploadResult(boolean isOk, String resp) {
            // Nothing is submitted if the activity is gone, finishing or destroyed.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
                return;
            }
            // On failure it only dismisses the HUD. No message is shown, and submit stays
            // available to try again.
            if (!isOk) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activityRef.get().getSvProgressHud().isShowing()) {
                            activityRef.get().getSvProgressHud().dismiss();
                        }
                    }
                });
            } else {
                // The upload response is used as the avatar URL for submitInfo.
                activityRef.get().submitInfo(resp);
            }
        }
    }
}
