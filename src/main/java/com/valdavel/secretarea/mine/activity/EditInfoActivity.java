/*
 * Lets the user edit their profile. It takes a UserDetailBean from the intent extras, which
 * startEditInfoActivity puts there. It then fills the avatar, text rows, page background, video
 * cover and a horizontal strip of home pictures from that bean, and listens on Rx2Bus for field
 * updates, edit-state changes and video-certification results. Each edit is staged with
 * PersonInfoManager as it happens. Images are first uploaded by UploadPhotoService, and
 * UploadCallbackImpl routes the returned URL back into the staged data and the views. saveUserInfo
 * stages the home-picture keys and submits everything. Most handlers dereference userDetail
 * without a null check, so they rely on init having read it.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.disposable.DisposableManager;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.UserDetailBean;
import com.valdavel.secretarea.bean.UserHomePictureBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.CertificVideoSuccessEvent;
import com.valdavel.secretarea.event.EditInfoSuccessEvent;
import com.valdavel.secretarea.event.PersonInfoEditEvent;
import com.valdavel.secretarea.event.UpdateUserInfoEvent;
import com.valdavel.secretarea.mine.adapter.BackgroundAdapter;
import com.valdavel.secretarea.mine.listener.InputListener;
import com.valdavel.secretarea.mine.listener.ItemCheckListener;
import com.valdavel.secretarea.mine.popwindow.UpdateBackgroundDialogUtils;
import com.valdavel.secretarea.mine.profile.PersonInfoKeys;
import com.valdavel.secretarea.mine.profile.PersonInfoManager;
import com.valdavel.secretarea.mine.profile.ResultCallback;
import com.valdavel.secretarea.mine.touch.BackgroundItemTouchCallback;
import com.valdavel.secretarea.upload.UploadCallback;
import com.valdavel.secretarea.upload.UploadPhotoService;
import com.valdavel.secretarea.utils.ChangeHeadCallback;
import com.valdavel.secretarea.utils.ChangeHeadDialog;
import com.valdavel.secretarea.utils.DateUtils;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.video.activity.VideoCertifStatusActivity;
import com.valdavel.secretarea.video.activity.VideoCertificationStepMainActivity;
import com.valdavel.secretarea.widget.CustomInfoLayout;
import com.valdavel.secretarea.widget.aspect.AddressPickListener;
import com.valdavel.secretarea.widget.aspect.DatePickListener;
import com.valdavel.secretarea.widget.aspect.StringPickListener;
import com.valdavel.secretarea.widget.aspect.WheelViewDialogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class EditInfoActivity extends BaseActivity {
    /**
     * Cover frame delivered by CertificVideoSuccessEvent, kept after Glide shows it so onDestroy
     * can recycle it.
     */
    private Bitmap certificBitmap;
    /**
     * In-memory copy of the profile from the intent; handlers read it, and the home-list helpers
     * and the event observers change it in place.
     */
    private UserDetailBean userDetail;
    /**
     * Local path of the avatar image picked most recently. After a successful upload,
     * updateField's head-URL branch displays this path rather than the uploaded URL, and the
     * avatar preview prefers it over the server head URL.
     */
    private String avatarPath;
    /**
     * Local path of the page background picked most recently, used like avatarPath. A failed
     * submit with a background error code sets it back to null, so the preview falls back to the
     * bean's URL.
     */
    private String pagePath;

    @BindView(R.id.ll_edit_root)
    LinearLayout mLlEditRoot;
    @BindView(R.id.tv_right_edit)
    TextView mTvRightEdit;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;

    @BindView(R.id.cil_nick_name)
    CustomInfoLayout mCilNickName;
    @BindView(R.id.cil_work)
    CustomInfoLayout mCilWork;
    @BindView(R.id.cif_height)
    CustomInfoLayout mCifHeight;
    @BindView(R.id.cif_birthday)
    CustomInfoLayout mCifBirthday;

    @BindView(R.id.rl_change_page)
    RelativeLayout mRlChangePage;
    @BindView(R.id.civ_page)
    CircleImageView mCivPage;
    @BindView(R.id.civ_video)
    CircleImageView mCivVideo;
    @BindView(R.id.rl_change_video)
    RelativeLayout mRlChangeVideo;
    @BindView(R.id.tv_certific_status)
    TextView mTvCertificStatus;
    @BindView(R.id.cil_signature)
    CustomInfoLayout mCilSignature;
    @BindView(R.id.cif_address)
    CustomInfoLayout mCifAddress;

    @BindView(R.id.rv_background)
    RecyclerView mRvBackground;
    /**
     * Created only in fillUserInfo, so it stays null when init returns early; this is why
     * updateHomeList and removeHomeItem check it.
     */
    private BackgroundAdapter backgroundAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_info);
    }

    /**
     * Reads the profile from the extras. A missing bundle or bean only shows a toast and returns,
     * leaving the views empty and no events observed. A bean whose getUserInfoVo() is null skips
     * both fillUserInfo and observeEvents without any toast.
     */
    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userDetail = bundle.getParcelable(IntentKeys.userInfo);
            if (userDetail != null) {
                //填充数据
                if (userDetail != null && userDetail.getUserInfoVo() != null) {
                    fillUserInfo();
                    observeEvents();
                }
            } else {
                ToastUtil.showLongToastDefault("");
                return;
            }
        } else {
            ToastUtil.showLongToastDefault("");
            return;
        }

    }

    /**
     * Copies the bean into the views and wires up the home-picture list. It runs once from init,
     * before observeEvents, so the observers always see an initialised adapter.
     */
    private void fillUserInfo() {
        // The avatar is loaded only for a non-empty head URL; otherwise the view keeps the image
        // the layout gives it.
        if (!StringUtils.isEmpty(userDetail.getUserInfoVo().getHeadUrl())) {
            ImageLoader2.builder()
                    .withContext(this)
                    .withTarget(mCivAvatar)
                    .withUrl(userDetail.getUserInfoVo().getHeadUrl()).withPlaceholder(R.drawable.bg_def_avatar)
                    .build()
                    .display();
        }
        mCilNickName.getValueText().setText(StringUtils.emptyIfNull(userDetail.getUserInfoVo().getNickName()));
        mCilWork.getValueText().setText(StringUtils.emptyIfNull(userDetail.getUserInfoVo().getProfessional()));
        mCifHeight.getValueText().setText(StringUtils.emptyIfNull(userDetail.getUserInfoVo().getHeight()));
        mCifBirthday.getValueText().setText(StringUtils.emptyIfNull(userDetail.getUserInfoVo().getBirthDate()));

        // Without release permission, the page-background and video rows are hidden and neither
        // image is loaded.
        if (!userDetail.isReleaseAuth()) {//无发布权限
            ViewUtil.hide(mRlChangePage);
            ViewUtil.hide(mRlChangeVideo);
        } else {
            //背景
            ImageLoader2.builder()
                    .withContext(this)
                    .withTarget(mCivPage)
                    .withUrl(userDetail.getUserInfoVo().getBackgroundUrl()).withPlaceholder(R.drawable.bg_def_avatar)
                    .build()
                    .display();
            //视频封面
            ImageLoader2.builder()
                    .withContext(this)
                    .withTarget(mCivVideo)
                    .withUrl(userDetail.getVideoImageUrl())
                    .withPlaceholder(R.mipmap.background_person)
                    .build()
                    .display();

            // The status label appears only when a video cover URL exists. Each of the three
            // IntentKeys flags sets its own text, and any other status leaves the label's current
            // text.
            if (StringUtils.isEmpty(userDetail.getVideoImageUrl())) {
                ViewUtil.hide(mTvCertificStatus);
            } else {
                ViewUtil.show(mTvCertificStatus);
                if (userDetail.getVideoStatus() == IntentKeys.emptyFlag) {
                    mTvCertificStatus.setText("");
                } else if (userDetail.getVideoStatus() == IntentKeys.flagOne) {
                    mTvCertificStatus.setText("");
                } else if (userDetail.getVideoStatus() == IntentKeys.flagTwo) {
                    mTvCertificStatus.setText("");
                }
            }
        }

        mCilSignature.getValueText().setText(StringUtils.emptyIfNull(userDetail.getUserInfoVo().getPersonSign()));
        // The address is shown as province, two spaces, then city, the same format the address
        // picker writes. An empty province leaves the row blank even if a city is set.
        if (!StringUtils.isEmpty(userDetail.getUserInfoVo().getProvince())) {
            mCifAddress.getValueText().setText(userDetail.getUserInfoVo().getProvince() + "  " + userDetail.getUserInfoVo().getCity());
        }

        //home 背景
        mRvBackground.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvBackground.setAdapter(backgroundAdapter = new BackgroundAdapter(this));

        ItemTouchHelper.Callback callback = new BackgroundItemTouchCallback(backgroundAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRvBackground);

        // The adapter reports the tapped slot and whether it is an add; chooseHomePicture receives
        // that flag as updateList.
        backgroundAdapter.setListener(new ItemCheckListener() {
            @Override
            public void onItemChecked(int pos, boolean isAdd) {
                chooseHomePicture(pos, isAdd);
            }
        });

        // The adapter is only filled when the bean has home pictures; otherwise it keeps its
        // initial state.
        if (CollectionUtils.isNotEmpty(userDetail.getHomeList())) {
            backgroundAdapter.setPictures(userDetail.getHomeList());
        }
    }

    /**
     * Opens the background dialog for one home slot. A non-empty submitted path is uploaded under
     * homeListKey, and the slot position and add flag travel with the callback, so the result
     * reaches updateHomeList. Clearing removes the slot at once, with no upload.
     */
    private void chooseHomePicture(final int position, final boolean updateList) {
        new UpdateBackgroundDialogUtils().showUpdateDialog(this, new InputListener() {
            @Override
            public void onSubmit(String path) {
                if (!StringUtils.isEmpty(path)) {
                    UploadPhotoService.start(EditInfoActivity.this, path, 0,
                            new UploadCallbackImpl(EditInfoActivity.this, PersonInfoKeys.homeListKey, position, updateList, path));
                }
            }

            @Override
            public void onClear() {
                removeHomeItem(position);
            }
        }, updateList);
    }

    /**
     * Applies an uploaded home picture to userDetail's list. Called from UploadCallbackImpl, path
     * receives the local file path and key receives the URL the upload returned; saveUserInfo
     * later submits the getKey() values. With updateList true, a new bean is appended, and the
     * list is created if it is empty. Otherwise the bean at position is overwritten, so position
     * must index an existing entry. Example: a list of 2 with position 1 and updateList false
     * replaces the second bean's values and keeps the size at 2.
     */
    private void updateHomeList(boolean updateList, int position, String path, String key) {
        if (updateList) {//add
            UserHomePictureBean bean = new UserHomePictureBean();
            bean.setHomeUrl(path);
            bean.setKey(key);
            if (CollectionUtils.isEmpty(userDetail.getHomeList())) {
                List<UserHomePictureBean> list = new ArrayList<>();
                list.add(bean);
                userDetail.setHomeList(list);
            } else {
                userDetail.getHomeList().add(bean);
            }
        } else {
            userDetail.getHomeList().get(position).setHomeUrl(path);
            userDetail.getHomeList().get(position).setKey(key);
        }
        // The adapter is re-fed with the whole list. The edit event is posted only inside this
        // check, so nothing is posted if the adapter was never created.
        if (backgroundAdapter != null) {
            backgroundAdapter.setPictures(userDetail.getHomeList());
            Rx2Bus.getInstance().post(new PersonInfoEditEvent());
        }
    }

    /**
     * Drops the picture at position. This only works when position is inside the list, and it
     * skips the removal if the list is null or empty.
     */
    private void removeHomeItem(int position) {
        if (CollectionUtils.isNotEmpty(userDetail.getHomeList())) {
            userDetail.getHomeList().remove(position);
            if (backgroundAdapter != null) {
                backgroundAdapter.setPictures(userDetail.getHomeList());
            }
        }
        // Posted even when nothing was removed; the PersonInfoEditEvent observer then sets the
        // submit button from the event's isModify.
        Rx2Bus.getInstance().post(new PersonInfoEditEvent());

    }

    /**
     * Subscribes to three bus events, each delivered on the main thread, so every handler can
     * touch views directly.
     */
    private void observeEvents() {
        // Filed under this activity, so BaseActivity releases them at onDestroy.
        DisposableManager.addDisposable(this, Rx2Bus.getInstance().toObservable(UpdateUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateUserInfoEvent>() {
                    @Override
                    public void accept(UpdateUserInfoEvent updateUserInfoEvent) throws Exception {
                        if (updateUserInfoEvent != null) {
                            // Each update carries a key and a value, and updateField decides which
                            // row or image it changes.
                            updateField(updateUserInfoEvent.getKey(), updateUserInfoEvent.getValue());
                        }
                    }
                }));

        DisposableManager.addDisposable(this, Rx2Bus.getInstance().toObservable(PersonInfoEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PersonInfoEditEvent>() {
                    @Override
                    public void accept(PersonInfoEditEvent editEvent) throws Exception {
                        // When the event carries a list, only the bean's list is replaced; the
                        // adapter is not re-fed here.
                        if (editEvent != null && editEvent.isUpdateList()) {
                            userDetail.setHomeList(editEvent.getHomeList());
                        }
                        if (editEvent != null) {
                            // Submit-button visibility tracks isModify, and handleBack reads that
                            // visibility as the "has unsaved edits" flag.
                            ViewUtil.setVisibleFlag(mTvRightEdit, editEvent.isModify());
                        }
                    }
                }));

        DisposableManager.addDisposable(this, Rx2Bus.getInstance().toObservable(CertificVideoSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CertificVideoSuccessEvent>() {
                    @Override
                    public void accept(CertificVideoSuccessEvent successEvent) throws Exception {
                        // Ignores results that arrive while the activity is finishing, so no views
                        // are touched then.
                        if (isFinishing()) {
                            return;
                        }
                        if (successEvent != null) {
                            // The bitmap is kept in a field so onDestroy can recycle it. The
                            // bean's video status becomes 0, and the video row later passes that
                            // value to VideoCertifStatusActivity; the bean's cover URL is not
                            // changed.
                            certificBitmap = successEvent.getBitmap();
                            if (certificBitmap != null) {
                                if (mCivVideo != null && mCivVideo != null && mTvCertificStatus != null) {
                                    Glide.with(EditInfoActivity.this)
                                            .load(certificBitmap)
                                            .into(mCivVideo);
                                    userDetail.setVideoStatus(0);
                                    mTvCertificStatus.setText("");
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Sends one staged change to its view by key. Text keys write the value directly. The head-URL
     * and background-URL keys ignore the value and load avatarPath or pagePath instead. Unknown
     * keys, birthday and address do nothing here.
     */
    private void updateField(String key, String value) {
        if (StringUtils.equalsText(key, PersonInfoKeys.nickNameKey)) {
            mCilNickName.getValueText().setText(value);
        } else if (StringUtils.equalsText(key, PersonInfoKeys.professionalKey)) {
            mCilWork.getValueText().setText(value);
        } else if (StringUtils.equalsText(key, PersonInfoKeys.heightKey)) {
            mCifHeight.getValueText().setText(value);
        } else if (StringUtils.equalsText(key, PersonInfoKeys.headUrlKey)) {
            ImageLoader2.builder()
                    .withContext(this)
                    .withUrl(avatarPath)
                    .withTarget(mCivAvatar)
                    .build()
                    .display();
        } else if (StringUtils.equalsText(key, PersonInfoKeys.personSignKey)) {
            mCilSignature.getValueText().setText(value);
        } else if (StringUtils.equalsText(key, PersonInfoKeys.backgroundUrlKey)) {//页面背景
            ImageLoader2.builder()
                    .withContext(this)
                    .withUrl(pagePath)
                    .withTarget(mCivPage)
                    .build()
                    .display();
        }

    }

    //返回监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to handleBack, so the hardware key and the toolbar
        // back button ask the same question; other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A visible submit button means there are edits to submit. The dialog cannot be cancelled, so
     * the user must pick one of its two buttons.
     */
    private void handleBack() {
        if (mTvRightEdit.getVisibility() != View.VISIBLE) {//没有要提交的内容
            finish();
            return;
        }
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setLayoutId(R.layout.dialog_edit_info_warning)
                .setCancelable(false)
                .build();
        // Discards the edits: it finishes without submitting, and onDestroy then clears
        // PersonInfoManager's staged data.
        dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the edits; the activity finishes only when saveUserInfo's submit
                // succeeds, so a failure leaves the user on this screen.
                saveUserInfo();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * One handler serves every bound id. Each branch either opens a picker or editor that stages a
     * value, starts an upload, opens a preview, or submits.
     */
    @OnClick({R.id.cif_address, R.id.cif_birthday, R.id.cif_height, R.id.cil_nick_name, R.id.cil_signature,
            R.id.cil_work, R.id.civ_avatar, R.id.civ_page, R.id.iv_edit_back, R.id.rl_change_avatar,
            R.id.rl_change_page, R.id.rl_change_video, R.id.tv_right_edit})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_back:
                handleBack();
                break;
            //提交
            case R.id.tv_right_edit:
                saveUserInfo();
                break;
            //头像
            case R.id.rl_change_avatar:
                new ChangeHeadDialog().showChangeHeaderDialog(this, new ChangeHeadCallback() {
                    @Override
                    public void onImageSelected(String url) {
                        // The local path is stored before the upload so updateField can show it
                        // once the upload succeeds.
                        avatarPath = url;
                        if (!StringUtils.isEmpty(avatarPath)) {
                            //上传图片
                            UploadPhotoService.start(EditInfoActivity.this, avatarPath, new UploadCallbackImpl(EditInfoActivity.this, PersonInfoKeys.headUrlKey));
                        }
                    }
                });
                break;
            //页面背景
            case R.id.rl_change_page:
                new ChangeHeadDialog().showChangeHeaderDialog(this, new ChangeHeadCallback() {
                    @Override
                    public void onImageSelected(String url) {
                        // The page background goes through the same flow as the avatar, but it
                        // uses the four-argument upload start and stages under backgroundUrlKey.
                        pagePath = url;
                        if (!StringUtils.isEmpty(pagePath)) {
                            //上传图片
                            UploadPhotoService.start(EditInfoActivity.this, pagePath, 0, new UploadCallbackImpl(EditInfoActivity.this, PersonInfoKeys.backgroundUrlKey));
                        }
                    }
                });
                break;
            //视频封面
            case R.id.rl_change_video:
                //没有视频封面  去认证  否则 查看认证状态
                if (StringUtils.isEmpty(userDetail.getVideoImageUrl())) {
                    // With no cover URL the user goes to certification. Otherwise the status
                    // screen gets the bean's current videoStatus, which a
                    // CertificVideoSuccessEvent may already have changed.
                    VideoCertificationStepMainActivity.startCertificActivity(this);
                } else {
                    VideoCertifStatusActivity.startCertificStatusActivity(this, userDetail.getVideoStatus());
                }
                break;
            //昵称
            case R.id.cil_nick_name:
                // The text editor receives the key, the text currently shown and the user id; the
                // edited result is applied through updateField when an UpdateUserInfoEvent
                // arrives.
                EditCommonInfoActivity.startCommonInfoActivity(this, PersonInfoKeys.nickNameKey, mCilNickName.getValueText().getText().toString(), userDetail.getUserInfoVo().getId(), "");
                break;
            //职业
            case R.id.cil_work:
                EditCommonInfoActivity.startCommonInfoActivity(this, PersonInfoKeys.professionalKey, mCilWork.getValueText().getText().toString(), userDetail.getUserInfoVo().getId(), "");
                break;
            //身高
            case R.id.cif_height:
                // Height is chosen from the R.array.array_height entries; the confirmed entry is
                // staged and shown by showSingleWheelDialog.
                showSingleWheelDialog(R.array.array_height, PersonInfoKeys.heightKey);
                break;
            //生日
            case R.id.cif_birthday:
                WheelViewDialogUtil.showTimeDialog(this, new DatePickListener() {
                    @Override
                    public void onDatePicked(Date date) {
                        // The birthday is staged with saveBirthday on the Date itself, not through
                        // saveInfo and updateField, so only the formatted text is written to the
                        // view here.
                        mCifBirthday.getValueText().setText(DateUtils.format(date, ""));
                        PersonInfoManager.saveBirthday(date);
                    }
                });
                break;
            //签名
            case R.id.cil_signature:
                EditCommonInfoActivity.startCommonInfoActivity(this, PersonInfoKeys.personSignKey, mCilSignature.getValueText().getText().toString(), userDetail.getUserInfoVo().getId(), "");
                break;
            case R.id.cif_address:
                WheelViewDialogUtil.showAddressDialog(this, new AddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city) {
                        // Province and city are staged under two separate keys, but they are shown
                        // together on one row.
                        mCifAddress.getValueText().setText(province + "  " + city);
                        PersonInfoManager.saveInfo(PersonInfoKeys.provinceKey, province);
                        PersonInfoManager.saveInfo(PersonInfoKeys.cityKey, city);
                    }
                });
                break;

            case R.id.civ_avatar:
                // The preview shows the locally picked image when there is one, since the staged
                // upload is not yet in the bean.
                if (!StringUtils.isEmpty(avatarPath)) {
                    PrewImageWithLoadingActivity.startPrewImageActivity(this, avatarPath);
                } else {
                    PrewImageWithLoadingActivity.startPrewImageActivity(this, userDetail.getUserInfoVo().getHeadUrl());
                }
                break;

            case R.id.civ_page:
                if (!StringUtils.isEmpty(pagePath)) {
                    PrewImageWithLoadingActivity.startPrewImageActivity(this, pagePath);
                } else {
                    PrewImageWithLoadingActivity.startPrewImageActivity(this, userDetail.getUserInfoVo().getBackgroundUrl());
                }
                break;
        }
    }

    /**
     * 提交用户信息
     */
    final void saveUserInfo() {
        //home list
        List<String> list = new ArrayList<>(3);
        // Collects each home picture's key, in list order, into a JSON array staged under
        // homeListKey. For example, beans with keys a and b give ["a","b"], and a null or empty
        // list gives [], so the submitted list is emptied.
        if (CollectionUtils.isNotEmpty(userDetail.getHomeList())) {
            for (UserHomePictureBean pictureBean : userDetail.getHomeList()) {
                list.add(pictureBean.getKey());
            }
        }
        PersonInfoManager.saveInfo(PersonInfoKeys.homeListKey, JSON.toJSONString(list));

        // On success it finishes first and then posts EditInfoSuccessEvent.
        PersonInfoManager.getInstance().submitInfo(userDetail.getUserInfoVo().getId(), this, new ResultCallback() {
            @Override
            public void onSuccess() {
                finish();
                Rx2Bus.getInstance().post(new EditInfoSuccessEvent());
            }

            @Override
            public void onFailure(NetException t) {
                // After showing the server message, two pairs of error codes roll back one staged
                // field each. The nickname pair removes the staged nickname and restores the
                // bean's text. The background pair removes the staged background, reloads the
                // bean's URL and clears pagePath.
                getSvProgressHud().showErrorWithStatus(t.getMessage());

                if (StringUtils.equalsText(t.getCode(), "") || StringUtils.equalsText(t.getCode(), "")) {
                    PersonInfoManager.removeInfo(PersonInfoKeys.nickNameKey);
                    mCilNickName.getValueText().setText(userDetail.getUserInfoVo().getNickName());
                } else if (StringUtils.equalsText(t.getCode(), "") || StringUtils.equalsText(t.getCode(), "")) {
                    PersonInfoManager.removeInfo(PersonInfoKeys.backgroundUrlKey);
                    ImageLoader2.builder()
                            .withContext(EditInfoActivity.this)
                            .withTarget(mCivPage)
                            .withUrl(userDetail.getUserInfoVo().getBackgroundUrl()).withPlaceholder(R.drawable.bg_def_avatar)
                            .build()
                            .display();
                    pagePath = null;
                }
            }
        });
    }

    /**
     * Shows a single wheel over the given string array. Confirming stages the choice under key and
     * shows it through updateField, so key must be one updateField handles for the row to change.
     * Scroll events are ignored.
     */
    public void showSingleWheelDialog(int arrayId, final String key) {
        WheelViewDialogUtil.showSingleWheelDialog(this, Arrays.asList(getResources().getStringArray(arrayId)), new StringPickListener() {
            @Override
            public void onConfirmed(String result) {
                PersonInfoManager.saveInfo(key, result + "");
                updateField(key, result + "");
            }

            @Override
            public void onScrolled(String result) {

            }
        });
    }

    /**
     * Receives upload events and routes the result. The two-argument constructor serves the avatar
     * and page background, and the five-argument one carries the home-list slot data. The activity
     * is reached through a WeakReference and checked before use.
     */
    private class UploadCallbackImpl implements UploadCallback {

        private WeakReference<EditInfoActivity> activityRef;
        private String uploadKey;
        private boolean updateList;
        private int position;
        private String newKey;

        public UploadCallbackImpl(EditInfoActivity activity, String uploadKey) {
            this.activityRef = new WeakReference<>(activity);
            this.uploadKey = uploadKey;
        }

        public UploadCallbackImpl(EditInfoActivity activity, String uploadKey, int position, boolean updateList, String newKey) {
            this.activityRef = new WeakReference<>(activity);
            this.uploadKey = uploadKey;
            this.updateList = updateList;
            this.position = position;
            this.newKey = newKey;
        }

        @Override
        public void onStart() {
            // The HUD is shown on the UI thread, since onStart may be called from another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().getSvProgressHud().showWithStatus("");
                    }
                }
            });
        }

        @Override
        public void onUploadResult(boolean result, final String url) {
            // Results for an activity that has been collected, is finishing or is destroyed are
            // dropped before any view work.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
                return;
            }
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (activityRef.get().getSvProgressHud().isShowing()) {
                        activityRef.get().getSvProgressHud().dismiss();
                    }
                }
            });

            if (result) {
                // Home pictures are not staged here; updateHomeList only changes the bean, and
                // saveUserInfo later stages their keys.
                if (StringUtils.equalsText(uploadKey, PersonInfoKeys.homeListKey)) {
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            updateHomeList(updateList, position, newKey, url);
                        }
                    });
                } else {
                    // Other keys are staged on the calling thread; only the view update is posted
                    // to the handler.
                    PersonInfoManager.saveInfo(uploadKey, url);
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            updateField(uploadKey, url);
                        }
                    });
                }
            } else {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The progress HUD is closed at once so the error status replaces it
                        // without waiting for the dismiss animation.
                        activityRef.get().getSvProgressHud().dismissImmediately();
                        activityRef.get().getSvProgressHud().showErrorWithStatus("");
                    }
                });
            }
        }

        @Override
        public void onProgress(double current, int total) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the staged values so they do not carry over into a later editing session, then
        // recycles the certification bitmap and drops the reference.
        PersonInfoManager.getInstance().clear();
        if (certificBitmap != null) {
            certificBitmap.recycle();
            certificBitmap = null;
        }
    }

    /**
     * Parcels the bean under IntentKeys.userInfo, the same key init reads it back from.
     */
    public static void startEditInfoActivity(Context context, UserDetailBean bean) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(IntentKeys.userInfo, bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
