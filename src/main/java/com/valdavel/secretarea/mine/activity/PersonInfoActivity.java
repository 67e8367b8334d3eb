/*
 * Shows the account settings screen: the bound phone, the voice and video call switches with their
 * per-minute diamond prices, the beauty setting, the blacklist, help and logout. init reads a
 * UserDetailBean from the intent extras, copies its values into the views and subscribes to
 * beauty-setting events from the Rx2Bus. onResume refreshes the phone number from ConfigDao.
 * Switch toggles and the fee dialog each send one profile field through
 * ProfileFieldUpdater.updateField, and update the bean or views only on success. A failed switch
 * update rolls the switch back, and the shared isFailure flag suppresses the callback that
 * rollback triggers.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.BindPhoneActivity;
import com.valdavel.secretarea.api.LoginApi;
import com.valdavel.secretarea.bean.UserDetailBean;
import com.valdavel.secretarea.chat.activity.BeautySettingActivity;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.BeautySettingSuccessEvent;
import com.valdavel.secretarea.event.LoginEvent;
import com.valdavel.secretarea.login.activity.ClearActivity;
import com.valdavel.secretarea.mine.profile.PersonInfoKeys;
import com.valdavel.secretarea.mine.profile.ProfileFieldUpdater;
import com.valdavel.secretarea.mine.profile.ResultCallback;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.CustomInfoLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.cil_account)
    CustomInfoLayout      mCilAccount;
    @BindView(R.id.cil_help)
    CustomInfoLayout      mCilHelp;
    @BindView(R.id.cil_set_fee)
    CustomInfoLayout      mCilSetFee;
    @BindView(R.id.cil_set_fee_video)
    CustomInfoLayout      mCilSetFeeVideo;
    @BindView(R.id.cil_set_beauty)
    CustomInfoLayout      mCilSetBeautyOption;
    @BindView(R.id.sb_voice)
    SwitchButton          mVoiceSwitchButton;
    @BindView(R.id.sb_video)
    SwitchButton          mVideoSwitchButton;
    @BindView(R.id.ll_anchor_set)
    LinearLayout          mLlAnchorSet;
    /**
     * Set only in init from the intent extras. applyUserSettings reads it, and setCanTelSet writes
     * the call flags back into its UserInfoVo after a successful switch update.
     */
    UserDetailBean userDetail;
    /**
     * Disposed in onDestroy so the bus stops delivering events to a destroyed activity. It stays
     * null when init returns early.
     */
    private Disposable beautyDisposable;

    /**
     * Set to true by a failed switch update just before the switch is rolled back. The next
     * onCheckedChanged then skips its request and resets the flag.
     */
    public boolean isFailure = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Null when init returned before subscribing, because the bean had no UserInfoVo.
        if (beautyDisposable != null) {
            beautyDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_person_info);
    }

    @Override
    public void init() {
        // Without extras, no settings are applied and the views keep their layout defaults, but
        // the beauty subscription is still made.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userDetail = bundle.getParcelable(IntentKeys.userInfo);
            if (userDetail != null) {
                // A missing UserInfoVo returns here, before subscribeBeautySetting, so
                // beautyDisposable stays null.
                if (userDetail == null || userDetail.getUserInfoVo() == null) return;
                applyUserSettings();
            }
        }

        subscribeBeautySetting();
    }

    private void subscribeBeautySetting() {
        // Events are observed on the main thread because the handler writes to a view. The null
        // check guards against a view that is no longer bound.
        beautyDisposable = Rx2Bus.getInstance()
              .toObservable(BeautySettingSuccessEvent.class)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<BeautySettingSuccessEvent>() {
                  @Override
                  public void accept(BeautySettingSuccessEvent o) throws Exception {
                      onBeautySettingSuccess(o);
                  }

                  public void onBeautySettingSuccess(BeautySettingSuccessEvent event) throws Exception {
                      if (mCilSetBeautyOption != null) {
                          mCilSetBeautyOption.getValueText().setText("已设置");
                      }
                  }
              });
    }

    private void applyUserSettings() {
        if(userDetail == null || userDetail.getUserInfoVo() == null) {
            return;
        }

        // Anchor settings are filled in only when release auth is granted. Each switch's checked
        // state is set before its listener is attached, so seeding the initial state sends no
        // update to the server.
        if(userDetail.isReleaseAuth()) {
            mVoiceSwitchButton.setChecked(userDetail.getUserInfoVo().getTelSet() == 1);
            mVoiceSwitchButton.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));

            mVideoSwitchButton.setChecked(userDetail.getUserInfoVo().getVideoSet() == 1);
            mVideoSwitchButton.setOnCheckedChangeListener(new SwitchCheckListener(this, 2));

            // For example, a telPrice of 20 is shown as "20/分钟".
            mCilSetFee.getValueText().setText(userDetail.getUserInfoVo().getTelPrice() + "/分钟");
            mCilSetFeeVideo.getValueText().setText(userDetail.getUserInfoVo().getVideoTelPrice() + "/分钟");
            if(userDetail.isBeautyOption()) {
                mCilSetBeautyOption.getValueText().setText("已设置");
            }
        }
        // The fee rows are enabled from the current telSet and videoSet flags, whether or not
        // release auth is granted. With telSet 0, the voice fee row cannot be tapped.
        ViewUtil.setVisibleFlag(mLlAnchorSet, userDetail.isReleaseAuth());
        ViewUtil.setEnabledSafe(mCilSetFee, userDetail.getUserInfoVo().getTelSet() == 1);
        ViewUtil.setEnabledSafe(mCilSetFeeVideo, userDetail.getUserInfoVo().getVideoSet() == 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read on every resume, so returning from BindPhoneActivity shows a newly bound
        // number. A missing or empty value clears the field.
        ConfigBean cb = ConfigDao.getInstance().getByKey(ConfigKeys.phoneKey);
        if (cb != null && !StringUtils.isEmpty(cb.getValue())) {
            mCilAccount.getValueText().setText(cb.getValue() + "");
        } else {
            mCilAccount.getValueText().setText("");
        }
    }

    @OnClick({R.id.cil_help, R.id.cil_set_fee, R.id.cil_set_fee_video, R.id.tv_logout, R.id.cil_black_list, R.id.cil_account, R.id.cil_set_beauty})
    void onClick(View view) {
        // Fee rows pass 1 for voice and 2 for video. SwitchCheckListener, getSwitchButton and
        // setCanTelSet use the same codes.
        switch (view.getId()) {
            case R.id.cil_help:
                HelpActivity.startHelpActivity(this);
                break;
            case R.id.cil_set_fee:
                showFeeDialog(1);
                break;
            case R.id.cil_set_fee_video:
                showFeeDialog(2);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.cil_black_list:
                BlackListActivity.startBlackListActivity(this);
                break;
            case R.id.cil_account:
                BindPhoneActivity.launch(this);
                break;
            case R.id.cil_set_beauty:
                BeautySettingActivity.launch(this);
                break;
            default:
                break;
        }
    }

    /**
     * @param feeType 1为语音，2为视频
     */
    private void showFeeDialog(int feeType) {
        // The dialog is full width and opens from the bottom. Its close icon dismisses it without
        // saving.
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setLayoutId(R.layout.dialog_pay_fee_set)
                .setWidthMatchParent()
                .setFromBottom(true)
                .build();
        dialog.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        final EditText amountField = (EditText) dialog.findView(R.id.et_diamond_number);
        final TextView totalText = (TextView) dialog.findView(R.id.tv_total_diamond);
        // Video replaces the range text and shows the price description row. Voice hides that row
        // with INVISIBLE, which keeps its space in the layout.
        if (feeType == 2) {
            TextView descText = (TextView) dialog.findViewById(R.id.tv_desc);
            descText.setText("设置范围：99-999钻石");
            dialog.findViewById(R.id.rv_price_desc).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.rv_price_desc).setVisibility(View.INVISIBLE);
        }
        // Mirrors the typed amount into the total text, and shows "0" when the field is empty.
        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(amountField.getText().toString())) {
                    totalText.setText(amountField.getText().toString());
                } else {
                    totalText.setText("0");
                }
            }
        });

        dialog.setOnClickListener(R.id.btn_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounds are inclusive: 10 to 99 for voice, 99 to 999 for video. For video, 1000
                // is above 999 and gets the maximum warning. For voice, 5 gets the minimum
                // warning. Non-numeric input, or a number too large for an int, raises
                // NumberFormatException and also gets the maximum warning.
                int min = 10;
                int max = 99;
                if (feeType == 2) {
                    min = 99;
                    max = 999;
                }
                String str = amountField.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    int amountPerMin;
                    try {
                        amountPerMin = Integer.valueOf(str);
                    } catch (NumberFormatException e) {
                        showDiamondCountWarning(true, max, min);
                        return;
                    }
                    if (amountPerMin < min) {
                        showDiamondCountWarning(false, max, min);
                        return;
                    }
                    if (amountPerMin > max) {
                        showDiamondCountWarning(true, max, min);
                        return;
                    }
                    // The dialog is closed before the request is sent. On failure only a toast
                    // appears, and the row keeps its previous text.
                    dialog.dismiss();

                    // The price is sent as a decimal string under the telPrice or videoTelPrice
                    // key, with the user id from the bean. On success only the row text is
                    // updated.
                    String field = PersonInfoKeys.telPriceKey;
                    if (feeType == 2) {
                        field = PersonInfoKeys.videoTelPriceKey;
                    }
                    ProfileFieldUpdater.updateField(field, amountPerMin + "", userDetail.getUserInfoVo().getId(),
                            PersonInfoActivity.this, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            if (feeType == 2) {
                                mCilSetFeeVideo.getValueText().setText(amountPerMin + "/分钟");
                            } else {
                                mCilSetFee.getValueText().setText(amountPerMin + "/分钟");
                            }
                        }

                        @Override
                        public void onFailure(NetException e) {
                            ToastUtil.showLongToastDefault(StringUtils.defaultIfEmpty(e.getMessage(), "设置失败,请重试!"));
                        }
                    });
                } else {
                    ToastUtil.showLongToastDefault("请输入赏金数");
                }
            }
        });
        dialog.show();
    }

    /**
     * The max flag picks which bound the message names. The fee dialog also passes true when the
     * input cannot be parsed.
     */
    public void showDiamondCountWarning(boolean max, int maxCount, int minCount) {
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setLayoutId(R.layout.dialog_diamond_amount_warning)
                .build();
        if (max) {
            dialog.setText(R.id.tv_diamond_desc, "费用最高" + maxCount + "钻石");
        } else {
            dialog.setText(R.id.tv_diamond_desc, "费用最低" + minCount + "钻石");
        }

        dialog.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showLogoutDialog() {
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setLayoutId(R.layout.dialog_logout)
                .build();

        dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout request runs asynchronously, so the dialog closes right away and does
                // not wait for the server.
                logout2();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the server logout with the app version name. Local state is cleared only in onSuccess:
     * release auth is turned off both in memory and in ConfigDao, ClearActivity is started, the
     * RongIM session is logged out, and LoginEvent(0) is posted on the bus.
     */
    final void logout2() {
        ServiceFactory.getInstance().getService(LoginApi.class)
                .logOut(DeviceInfo.getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<Boolean>(this) {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ConfigFacade.getConfig().setReleaseAuth(false);

                        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.releaseAuthKey, false));
                        ClearActivity.startClearActivity(PersonInfoActivity.this);
                        RongIM.getInstance().logout();
                        Rx2Bus.getInstance().post(new LoginEvent(0));
                    }
                });

    }


    /**
     * Type 1 controls the voice (telSet) setting, and any other type controls video (videoSet).
     * Each toggle sends "1" or "0" for the new state.
     */
    public class SwitchCheckListener implements SwitchButton.OnCheckedChangeListener{
        private WeakReference<PersonInfoActivity> activityRef;
        private int switchType;
        public SwitchCheckListener(PersonInfoActivity activity, int type){
            activityRef = new WeakReference(activity);
            this.switchType = type;
        }

        @Override
        public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
            // 请求失败后回滚开关状态会再次触发回调，此时跳过
            if(activityRef.get().isFailure){
                // The flag is reset so that the next real toggle by the user sends its request
                // again.
                activityRef.get().isFailure = false;
                return;
            }
            String id = PersonInfoKeys.telSetKey;
            if(switchType != 1){
                id = PersonInfoKeys.videoSetKey;
            }
            ProfileFieldUpdater.updateField(id, isChecked ? "1" : "0", userDetail.getUserInfoVo().getId(),
                    PersonInfoActivity.this, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            // On success the bean's flag is updated, and the matching fee row is
                            // enabled or disabled to match. Turning video off, for example,
                            // disables the video fee row.
                            activityRef.get().setCanTelSet(isChecked, switchType);
                            ViewUtil.setEnabledSafe(switchType == 1 ? mCilSetFee : mCilSetFeeVideo, isChecked);
                        }

                        @Override
                        public void onFailure(NetException e) {
                            ToastUtil.showLongToastDefault(StringUtils.defaultIfEmpty(e.getMessage(), "设置失败,请重试!"));
                            // The flag must be set before setChecked(!isChecked), because that
                            // call re-enters onCheckedChanged. If the order were reversed, the
                            // rollback would send the opposite value to the server.
                            activityRef.get().isFailure = true;
                            activityRef.get().getSwitchButton(switchType).setChecked(!isChecked);
                        }
                    });
        }
    }

    /**
     * Type 1 returns the voice switch; any other value returns the video switch.
     */
    public SwitchButton getSwitchButton(int type){
        return (type == 1) ? mVoiceSwitchButton : mVideoSwitchButton;
    }

    /**
     * Stores 1 or 0 in the bean's telSet or videoSet, so the bean matches the value the server
     * just accepted.
     */
    public void setCanTelSet(boolean isChecked, int type){
        if(type == 1){
            userDetail.getUserInfoVo().setTelSet(isChecked ? 1 : 0);
        } else {
            userDetail.getUserInfoVo().setVideoSet(isChecked ? 1 : 0);
        }
    }

    /**
     * Parcels the bean under IntentKeys.userInfo, which is the key init reads it back from.
     */
    public static void startPersonInfoActivity(Context context, UserDetailBean userInfo) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(IntentKeys.userInfo, userInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
