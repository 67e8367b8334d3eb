/*
 * Edits one text field of the user's profile, such as profession, signature or nickname, and saves
 * it. init reads the field type, current value and title from the intent built by
 * startCommonInfoActivity, and sets the input's length limit and hint by type. The title bar's
 * right text acts as the save button and is enabled only while the trimmed input is non-empty. Its
 * click goes to EditCommonInfoActivitySaveInfoClickListener, which calls showConfirmDialog or
 * saveInfo. saveInfo stores the value, posts it on the event bus and closes the screen.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.UpdateUserInfoEvent;
import com.valdavel.secretarea.mine.profile.PersonInfoKeys;
import com.valdavel.secretarea.mine.profile.PersonInfoManager;
import com.valdavel.secretarea.widget.CommonTitleLayout;

public class EditCommonInfoActivity extends BaseActivity {

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.ctl_title)
    CommonTitleLayout mCtlTitle;
    /**
     * Set in setupInput to the title bar's right text view.
     */
    TextView saveButton;

    private String title;
    /**
     * Package-visible so EditCommonInfoActivitySaveInfoClickListener can branch on it.
     */
    String infoType;
    private String extraValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_common_info);
    }

    @Override
    public void init() {
        String editValue = getIntent().getStringExtra(IntentKeys.editKey);
        infoType = getIntent().getStringExtra(IntentKeys.keyGeneric);
        extraValue = getIntent().getStringExtra(IntentKeys.idKey);
        title = getIntent().getStringExtra(IntentKeys.titleAltKey);
        // An empty or missing value leaves the input blank, and a missing title keeps the layout's
        // own title.
        if (!TextUtils.isEmpty(editValue)) {
            mEtInput.setText(editValue);
        }
        if (!TextUtils.isEmpty(title)) {
            mCtlTitle.setTitle(title);
        }

        setupInput();
    }

    private void setupInput() {
        // Profession and signature accept 20 characters and get their own hints. Any other type,
        // nickname included, accepts 13 characters and keeps the layout's hint.
        if (TextUtils.equals(infoType, PersonInfoKeys.professionalKey)) {
            mEtInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
            mEtInput.setHint("请输入您的职业");
        } else if (TextUtils.equals(infoType, PersonInfoKeys.personSignKey)) {
            mEtInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
            mEtInput.setHint("请输入个性签名");
        }else{
            mEtInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
        }
        saveButton = mCtlTitle.getmTvRight();
        // The watcher is attached after init has filled in any existing value, so the button's
        // colour and enabled state change only on the first edit. For example, input of three
        // spaces trims to empty and disables the button.
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEtInput.getText().toString().trim().length() > 0) {
                    saveButton.setTextColor(getResources().getColor(R.color.color_DD1074_100));
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setTextColor(getResources().getColor(R.color.color_DD1074_30));
                    saveButton.setEnabled(false);
                }
            }
        });

        // The save click runs through EditCommonInfoActivitySaveInfoClickListener, which asks for confirmation before
        // saving a nickname.
        saveButton.setOnClickListener(new EditCommonInfoActivitySaveInfoClickListener(EditCommonInfoActivity.this));
    }

    /**
     * content is the trimmed text at the moment of the save click. The confirm listener passes
     * this same string to saveInfo, while cancel only dismisses the dialog.
     */
    final void showConfirmDialog(String content) {
        CommonDialog dialog = new CommonDialog.Builder(this).setLayoutId(R.layout.dialog_edit_common_info).build();
        dialog.setOnClickListener(R.id.tv_cancel, new EditCommonInfoActivityCancelClickListener(EditCommonInfoActivity.this, dialog));
        dialog.setOnClickListener(R.id.tv_sure, new EditCommonInfoActivityConfirmClickListener(EditCommonInfoActivity.this, content, dialog));
        dialog.show();
    }

    /**
     * The event carries both infoType and the new value and is posted before finish, so
     * subscribers can update that field; the screen then closes.
     */
    final void saveInfo(String content) {
        PersonInfoManager.saveInfo(infoType, content);
        Rx2Bus.getInstance().post(new UpdateUserInfoEvent(infoType, content));
        finish();
    }

    @OnClick({R.id.iv_clear})
    void onClick(View view) {
        // Clearing the text fires the watcher, which greys out and disables the save button.
        if (view.getId() == R.id.iv_clear) {
            mEtInput.setText("");
        }
    }

    /**
     * Each argument is stored under the intent key that init reads back: infoType as keyGeneric,
     * editValue as editKey, typeId as idKey and aimTitle as titleAltKey.
     */
    public static void startCommonInfoActivity(Context context, String infoType, String editValue, String typeId, String aimTitle) {
        Intent intent = new Intent(context, EditCommonInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.keyGeneric, infoType);
        bundle.putString(IntentKeys.editKey, editValue);
        bundle.putString(IntentKeys.idKey, typeId);
        bundle.putString(IntentKeys.titleAltKey, aimTitle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
