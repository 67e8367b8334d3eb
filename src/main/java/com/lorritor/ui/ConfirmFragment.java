/*
 * Shows the ID name and number read by OCR so the user can confirm or correct them, beside
 * downscaled, round-cornered card photos taken from the host activity's byteMap. The scan result
 * and a ConfirmComponent arrive as fragment arguments. They are read in onAttach and must be set
 * before initViews fills the fields and chooses editable or read-only mode. On confirm,
 * onConfirmClick validates the input and stores it in the static AuthBuilder.ID_NAME and ID_NO. It
 * then either reports the values straight to the activity or, when they differ from the scan,
 * sends them through submitIdInfo on a background task whose result goes back through optionBack.
 */
package com.lorritor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lorritor.ApiClient;
import com.lorritor.AuthManager;
import com.lorritor.R;
import com.lorritor.api.AuthBuilder;
import com.lorritor.component.ConfirmComponent;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.ConfirmBean;
import com.lorritor.module.IDResponse;
import com.lorritor.ulog.LogBuilder;
import com.lorritor.ulog.LogEnum;
import com.lorritor.ulog.LogReporter;
import com.lorritor.util.AppUtils;
import com.lorritor.util.BitmapUtil;
import com.lorritor.util.LogUtil;
import com.lorritor.util.ToastUtil;
import com.lorritor.util.ValidateUtil;
import com.lorritor.widget.shadow.ShadowDrawableWrapper;
import com.lorritor.widget.shadow.ShadowProperty;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmFragment extends BaseFragment {

    /**
     * Scan result from the arguments; onPostExecute overwrites its name and number with the
     * server's values after a successful update.
     */
    private IDResponse idResponse;

    private ImageView frontImage;
    private ImageView backImage;
    private TextView warningText;
    private EditText idNumberEdit;
    private EditText idNameEdit;
    private TextView confirmButton;
    private LinearLayout infoLayout;

    private ConfirmComponent component;

    /**
     * Stores the scan result as Serializable and the component as Parcelable under "result" and
     * "component"; onAttach reads them back with the same keys, so the two places must stay in
     * step.
     */
    public static ConfirmFragment newInstance(IDResponse idResponse, ConfirmComponent component) {
        ConfirmFragment confirmFragment = new ConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", idResponse);
        bundle.putParcelable("component", component);
        confirmFragment.setArguments(bundle);
        return confirmFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are unpacked here, before onCreateView, so idResponse and component are set
        // when initViews uses them; a fragment built without newInstance has no arguments and
        // throws here.
        idResponse = (IDResponse) getArguments().getSerializable("result");
        component = getArguments().getParcelable("component");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.udcredit_fragment_confirm, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view, getResources().getString(R.string.ocr_result_title));
        view.findViewById(R.id.udcredit_toolbar_ocr_confirm).setFitsSystemWindows(true);
        androidx.core.f.t.r(view.findViewById(R.id.udcredit_toolbar_ocr_confirm));
    }

    private void initViews(View view) {

        infoLayout = (LinearLayout) view.findViewById(R.id.udcredit_layout_confirm_info);
        frontImage = (ImageView) view.findViewById(R.id.udcredit_idCard_image_front);
        backImage = (ImageView) view.findViewById(R.id.udcredit_idCard_image_back);
        confirmButton = (TextView) view.findViewById(R.id.udcredit_idCard_confirm);
        warningText = (TextView) view.findViewById(R.id.udcredit_tv_warning);
        idNameEdit = (EditText) view.findViewById(R.id.udcredit_idCard_name);
        idNumberEdit = (EditText) view.findViewById(R.id.udcredit_idCard_no);
        FrameLayout backImageLayout = (FrameLayout) view.findViewById(R.id.udcredit_idCard_image_back_layout);

        // A non-empty value in the static AuthBuilder fields, set by an earlier confirm, wins over
        // the scanned one, so reopening this screen shows what the user last confirmed.
        String idName = TextUtils.isEmpty(AuthBuilder.ID_NAME) ? idResponse.id_name : AuthBuilder.ID_NAME;
        String idNumber = TextUtils.isEmpty(AuthBuilder.ID_NO) ? idResponse.id_number : AuthBuilder.ID_NO;

        idNameEdit.setText(idName);
        idNumberEdit.setText(idNumber);

        // Editable mode puts a trailing icon on the number field with 5 dp of padding; otherwise
        // the number field is disabled and unfocusable, with 10 dp of right padding instead. The
        // name field stays editable in both modes.
        if(component.isEditable()) {
            warningText.setText(getResources().getString(R.string.super_ocr_idCard_confirm_waring));
            Drawable confirmDrawable = ActivityCompat.getDrawable(superActivity, R.drawable.udcredit_ic_ocr_confirm_next);
            if(confirmDrawable != null) {
                int dp5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        getResources().getDisplayMetrics());
                // setCompoundDrawables draws nothing for a drawable without bounds, so its
                // intrinsic size is applied first.
                confirmDrawable.setBounds(0, 0, confirmDrawable.getIntrinsicWidth(), confirmDrawable.getIntrinsicHeight());
                idNumberEdit.setCompoundDrawables(null, null, confirmDrawable, null);
                idNumberEdit.setCompoundDrawablePadding(dp5);
            }
        } else {
            warningText.setText(getResources().getString(R.string.super_ocr_idCard_confirm_waring_name));
            int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            idNumberEdit.setPadding(0, 0, dp10, 0);
            idNumberEdit.setEnabled(false);
            idNumberEdit.setFocusable(false);
            idNumberEdit.setFocusableInTouchMode(false);
        }

        bindClickListeners();
        applyStatusBarStyle();
        LogReporter.addOcrConfirmLog(LogBuilder.createBodyEntry("init", LogEnum.LogLevel.I, "msg", "into"), false);

        // 10 dp in pixels, passed to roundCorners for both photos; at density 3 this is 30.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());

        // decodeByteArray returns null for bytes it cannot decode, and for the front photo the
        // getByteCount call then throws; that exception, like any other here, is printed and
        // leaves the image views empty.
        try {
            byte[] bytes = superActivity.byteMap.get("sdk_idcard_front_photo");
            if(bytes != null && bytes.length > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder rounds inSampleSize down to a power of two, so 3 decodes at half
                // width and half height, a quarter of the pixels.
                options.inSampleSize = 3;
                Bitmap frontImageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                // Integer division logs whole KiB; 1,000,000 bytes logs as 976.
                LogUtil.log("front source scale bitmap size: " + frontImageBitmap.getByteCount()/1024);
                frontImageBitmap = BitmapUtil.roundCorners(frontImageBitmap, width, 15);
                frontImage.setImageBitmap(frontImageBitmap);
            }

            // Single mode always hides the back photo; otherwise it is hidden only when no back
            // bytes are stored.
            if(component.isSingle()) {
                backImageLayout.setVisibility(View.GONE);
            } else {
                byte[] backImageData = superActivity.byteMap.get("sdk_idcard_back_photo");
                if(backImageData != null && backImageData.length > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 3;
                    Bitmap backImageBitmap = BitmapFactory.decodeByteArray(backImageData, 0, backImageData.length, options);
                    backImageBitmap = BitmapUtil.roundCorners(backImageBitmap, width, 15);
                    backImage.setImageBitmap(backImageBitmap);
                } else {
                    backImageLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyStatusBarStyle() {
        // 为上方的信息页面，添加阴影效果
        ShadowProperty shadowProperty = new ShadowProperty()
                .setShadowColor(0x50000000)
                .setShadowDy(dpToPx(getActivity(), 0.5f))
                .setShadowRadius(dpToPx(getActivity(), 3))
                .setShadowSide(0x1111);
        ShadowDrawableWrapper shadowDrawable = new ShadowDrawableWrapper(shadowProperty, Color.WHITE, 0, 0);
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            infoLayout.setBackgroundDrawable(shadowDrawable);
        } else {
            infoLayout.setBackground(shadowDrawable);
        }
        infoLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 2.75 gives 8.25
     * + 0.5 = 8.75, so 8. If reading the density throws, for example when getActivity() returned
     * null, the dp value is returned truncated and treated as pixels.
     */
    private int dpToPx(Context context, float dp) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (int) dp;
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        warningText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the warning text are consumed without any action
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: the trimmed
     * name, then the scanned number unless it is masked with "**", then the typed number, which is
     * checked only in editable mode. On success the keyboard is hidden and the trimmed values are
     * saved to AuthBuilder before either branch runs.
     */
    final void onConfirmClick() {
        String newName = idNameEdit.getText().toString().trim();
        String newIdNumber = idNumberEdit.getText().toString().trim();
        if (!ValidateUtil.isValidName(newName)) {
            ToastUtil.show(getActivity(), getResources().getString(R.string.super_invalid_id_name_input), 1);
        } else if (!idResponse.id_number.contains("**") && !ValidateUtil.isValidIdNumber(idResponse.id_number)) {
            ToastUtil.show(getActivity(), getResources().getString(R.string.super_invalid_id_no_scan), 1);
        } else if (component.isEditable() && !ValidateUtil.isValidIdNumber(newIdNumber)) {
            ToastUtil.show(getActivity(), getResources().getString(R.string.super_invalid_id_no_input), 1);
        } else {
            AppUtils.hideKeyboard(superActivity, idNameEdit.getApplicationWindowToken());
            AuthBuilder.ID_NAME = newName;
            AuthBuilder.ID_NO = newIdNumber;
            // A change in either value from the scan goes to the server through submitIdInfo;
            // unchanged values go to the activity with a locally built success response. The input
            // is trimmed, so a scanned value with surrounding spaces counts as changed.
            if (!newName.equals(idResponse.id_name) || !newIdNumber.equals(idResponse.id_number)) {
                submitIdInfo(newName, newIdNumber);
            } else {
                superActivity.postOcrData(newName, newIdNumber);
                superActivity.optionBack(4, new BaseResponse("000000", "交易成功", "true").toJson());
            }

            // Runs right after either branch, so the fragment is popped without waiting for
            // submitIdInfo's background task; appending "" makes a null name log as the text
            // "null".
            try {
                LogReporter.addOcrConfirmLog(LogBuilder.createBodyEntry("finish", LogEnum.LogLevel.I,
                        "name_ocr", idResponse.id_name + "",
                        "name_edit", AuthBuilder.ID_NAME + "",
                        "type", "confrim"), true);
                superActivity.getFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onPreExecute registers the task with AuthManager, doInBackground turns name and number into
     * ConfirmBean JSON with Gson and calls ApiClient.updateIdCardInfo off the main thread, and
     * onPostExecute hides the progress shown below before acting on the result.
     */
    @SuppressLint("StaticFieldLeak")
    public void submitIdInfo(String newName, String newIdNumber) {
        superActivity.setProgress("处理中...");
        new AsyncTask<String, BaseResponse, BaseResponse>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AuthManager.getInstance().addTask(this);
            }

            @Override
            protected BaseResponse doInBackground(String... params) {
                ConfirmBean bean = new ConfirmBean();
                // params arrive in the order given to execute: name first, then number.
                bean.body.id_name = params[0];
                bean.body.id_number = params[1];
                String params1 = new Gson().toJson(bean);
                ApiClient client = ApiClient.INSTANCE;
                return client.updateIdCardInfo(superActivity, params1);
            }

            @Override
            protected void onPostExecute(final BaseResponse result) {
                super.onPostExecute(result);
                try {
                    BaseResponse mResult;

                    superActivity.hideProgress();
                    // A ret_code of "900002" only shows a retry toast and sends nothing back;
                    // every other outcome calls optionBack once, with a newly built failure
                    // response when the result is null or not successful.
                    if (result == null || TextUtils.isEmpty(result.getRet_code())
                            || !result.getRet_code().equals("900002")) {
                        if (result == null || !result.isSuccess()) {
                            mResult = new BaseResponse("900007", "交易失败", "true");
                            superActivity.optionBack(4, mResult.toJson());
                        } else {
                            LogUtil.log("", "result 1111 " + result.toJson());
                            JSONObject resultJson = new JSONObject(result.toJson());
                            // optString returns an empty string for a missing key, so the stored
                            // values can become empty; the static fields, idResponse and the
                            // activity all receive the server's values, not the user's input.
                            String newIdNumber = resultJson.optString("id_number");
                            String newName = resultJson.optString("id_name");
                            AuthBuilder.ID_NAME = newName;
                            AuthBuilder.ID_NO = newIdNumber;
                            idResponse.id_name = newName;
                            idResponse.id_number = newIdNumber;
                            superActivity.postOcrData(newName, newIdNumber);
                            superActivity.optionBack(4, result.toJson());
                        }
                    } else {
                        ToastUtil.show(superActivity, "网络异常,请重试", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(newName, newIdNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs with type "close"; unlike the confirm log, null names are passed unchanged here
        // rather than as the text "null".
        ToastUtil.cancel();
        LogReporter.addOcrConfirmLog(LogBuilder.createBodyEntry("finish", LogEnum.LogLevel.I,
                "name_ocr", idResponse.id_name,
                "name_edit", AuthBuilder.ID_NAME,
                "type", "close"), true);
    }
}
