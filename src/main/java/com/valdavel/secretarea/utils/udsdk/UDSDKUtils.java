/*
 * Drives a chained identity check with four steps: ID-card OCR and liveness capture through the
 * auth SDK, a backend real-name check, and an SDK face comparison of the live photo against the
 * card portrait. jumpLivingAuth first subscribes a handler to UDSdkEvent on Rx2Bus, then requests
 * a serial number and signing data and starts OCR. Each step that reports success posts a
 * UDSdkEvent. The handler logs that result with addResult and starts the next step only when the
 * log succeeds, so the order is OCR, real name, liveness, face, then a finish notice. Static
 * fields carry the parsed serial data, both photo URLs and the bus subscription between steps, so
 * a new run overwrites the previous run's values. The caller's liveCallBack finally receives
 * whether the comparison succeeded with a similarity of at least 0.7, or false when a log or
 * finish request faults.
 */
package com.valdavel.secretarea.utils.udsdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorritor.api.AuthBuilder;
import com.lorritor.api.AuthPresenter;
import com.lorritor.api.OnResultListener;
import com.lorritor.component.AuthComponentFactory;
import com.lorritor.component.CompareComponent;
import com.lorritor.component.CompareItemFactory;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UDSDKUtils {


    /**
     * Both photos are set only after that step's result has been logged: the ID portrait from the
     * OCR result, the live photo from the liveness result. openFaceCompareURL reads both as URLs.
     */
    private static String living_photo;         // 活体路径
    private static String identfication_photo;   // 身份证路径

    /**
     * Parsed from getData's response in jumpLivingAuth. Every later step reads its serial number,
     * sign time and sign from it, so it stays null until the first serial response arrives.
     */
    private static UDSdkParamModel UDSdkParamModel;
    /**
     * Replaced on every face comparison with a new component from the factory.
     */
    private static CompareComponent compareComponent;
    /**
     * Clearing this holder disposes the previous run's bus subscription, so only the newest
     * handler reacts to events.
     */
    private static CompositeDisposable mSubscribeList;

    /**
     * Reads the public key from string resources and builds the SDK's AuthBuilder. The SDK
     * listener forwards its code and response string unchanged to callBack.lianlianCallBack, which
     * is how OCR and liveness results return to their starters.
     */
    private static AuthBuilder getAuthBuilder(String serialNo, String bizTypes, String bizSource, LianLianSdkCallBack callBack) {
        String pubkey = ViewUtil.getStringById(R.string.lianliansdk_pubkey);
        return new AuthBuilder(serialNo, pubkey, bizTypes, bizSource,
                new OnResultListener() {
                    @Override
                    public void onResult(int i, String s) {
                        callBack.lianlianCallBack(i, s);
                    }
                });
    }

    /**
     * Starts the OCR component with its confirmation screen turned on; the result arrives through
     * the listener set up in getAuthBuilder.
     */
    private static void openOCR(Context context, String serialNo, String bizTypes, String bizSource, LianLianSdkCallBack callBack) {
        getAuthBuilder(serialNo, bizTypes, bizSource, callBack)
                .addFollow(AuthComponentFactory.getOcrComponent().showConfirm(true))
                .start(context);
    }

    /**
     * Same path as openOCR but with the living component; startLiveAuth receives the result
     * through the callBack.
     */
    private static void openLivingAuth(Context context, String serialNo, String bizTypes, String bizSource, boolean isGrid, LianLianSdkCallBack callBack) {
        getAuthBuilder(serialNo, bizTypes, bizSource, callBack)
                .addFollow(AuthComponentFactory.getLivingComponent().setSingle(true))
                .start(context);
    }

    private static void openFaceCompareURL(Context context, String serialNo, String bizTypes, String bizSource, boolean isGrid, LianLianSdkCallBack callBack) {

        compareComponent = AuthComponentFactory.getCompareComponent();
        // The two compare items and the grid flag are set only when both stored photos are
        // non-empty. If either is empty, the component goes to picCompare without them.
        if (!TextUtils.isEmpty(living_photo) && !TextUtils.isEmpty(identfication_photo)) {
            compareComponent.setCompareItemA(CompareItemFactory.getCompareItemByUrl(living_photo)); /*根据URL设置A*/
            compareComponent.setCompareItemB(CompareItemFactory.getCompareItemByUrl(identfication_photo)); /*根据URL设置B*/
            compareComponent.isGrid(isGrid);
        }
        // Unlike the other steps, the comparison runs through picCompare, and its result reaches
        // callBack through optionBack.
        getAuthBuilder(serialNo, bizTypes, bizSource, callBack)
                .picCompare(new AuthPresenter.IView() {
                                // The SDK's progress calls are ignored; the activity HUD is driven
                                // by the bus handler instead.
                                @Override
                                public void setProgress(String str) {
                                }

                                @Override
                                public void hideProgress() {
                                }

                                @Override
                                public void optionBack(int i, String s) {
                                    callBack.lianlianCallBack(i, s);
                                }
                            },
                        context,
                        compareComponent);
    }


    /**
     * function: 启动OCR
     */

    private static void startOCR(BaseActivity activity, UDSdkParamModel UDSdkParamModel) {
        // With no parsed serial data the run stops here silently. No event is posted, and getData
        // has already dismissed its HUD.
        if (UDSdkParamModel == null) {
            return;
        }
        openOCR(activity,
                UDSdkParamModel.getSerialNo(),
                UDSdkParamModel.getSignTime(),
                UDSdkParamModel.getSign(),
                new LianLianSdkCallBack() {
                    @Override
                    public void lianlianCallBack(int code, String response) {

                        // Only a success value of the string "true" posts the OCR event, carrying
                        // the recognized id_name and id_number. A failed or cancelled capture
                        // posts nothing, and the chain stops.
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject.containsKey("success") && TextUtils.equals(jsonObject.getString("success"), "true")) {
                            Rx2Bus.getInstance().post(new UDSdkEvent(response, jsonObject.getString("id_name"), jsonObject.getString("id_number"), Constant.OCR, false));

                        }
                    }
                }
        );
    }

    /**
     *  function: 实名认证ISNAMEAUTH
     */
    private static void startRealnameAuth(BaseActivity baseActivity, boolean isStayAuth, String name, String idNo, String serialNo) {
        // Sends the name and ID number read by OCR, with this run's serial number, to the backend
        // check.
        Map<String, String> params = new HashMap<>();
        params.put("idName", name);
        params.put("idNumber", idNo);
        params.put("serialNo", serialNo);
        params.put("source", "99");
        ServiceFactory.getInstance().getService(UDsdkApi.class).validateRealName(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetResultObserver<String>() {

            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                // The posted event carries isStayAuth, and the bus handler acts on a REAL_NAME
                // event only when that flag is true. Any other response hides the HUD and shows a
                // name-format toast.
                if (jsonObject.containsKey("success") && TextUtils.equals(jsonObject.getString("success"), "true")) {
                    Rx2Bus.getInstance().post(new UDSdkEvent(response, name, idNo, Constant.REAL_NAME, isStayAuth));
                } else {
                    baseActivity.getSvProgressHud().dismiss();
                    ToastUtil.showLongToast(baseActivity,"姓名格式有误，请确认");
                }
            }

            @Override
            public void onFault(NetException e) {
                // A network fault hides the HUD and posts no event, so the chain ends.
                super.onFault(e);
                baseActivity.getSvProgressHud().dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * function: 启动活体认证
     */
    private static void startLiveAuth(BaseActivity activity, boolean result, UDSdkParamModel UDSdkParamModel) {
        // result is passed through as openLivingAuth's isGrid.
        if (UDSdkParamModel == null) {
            return;
        }
        openLivingAuth(activity, UDSdkParamModel.getSerialNo(), UDSdkParamModel.getSignTime(), UDSdkParamModel.getSign(), result, new LianLianSdkCallBack() {
            @Override
            public void lianlianCallBack(int code, String response) {

                JSONObject jsonObject = JSON.parseObject(response);
                // The LIVE event has no name or number, so addResult can fill id_name and
                // id_number only from the SDK response itself.
                if (jsonObject.containsKey("success") && TextUtils.equals(jsonObject.getString("success"), "true")) {
                    Rx2Bus.getInstance().post(new UDSdkEvent(response, null, null, Constant.LIVE, false));
                }
            }
        });
    }

    /**
     * function: 启动人脸相似度比对
     */
    private static void startCompareUrl(BaseActivity activity, boolean result, UDSdkParamModel UDSdkParamModel) {

        // result becomes the grid flag on the comparison component, which is applied only when
        // both photos are stored.
        if (UDSdkParamModel == null) {
            return;
        }
        openFaceCompareURL(activity, UDSdkParamModel.getSerialNo(), UDSdkParamModel.getSignTime(), UDSdkParamModel.getSign(), result, new LianLianSdkCallBack() {
            @Override
            public void lianlianCallBack(int code, String response) {


                JSONObject jsonObject = JSON.parseObject(response);
                // The FACE event carries the full SDK response; livingAuthResult later reads its
                // success and similarity from it.
                if (jsonObject.containsKey("success") && TextUtils.equals(jsonObject.getString("success"), "true")) {
                    Rx2Bus.getInstance().post(new UDSdkEvent(response, null, null, Constant.FACE, false));
                }
            }
        });
    }


    /**
     * function: 获取流水号
     */
    public static void getData(BaseActivity activity, final String bizTypes, final String bizSource, final LianLianSdkCallBack callBack) {

        // The request sends three keys: bizTypes, channel (taken from bizSource) and source "99".
        Map<String, String> params = new TreeMap<>();

        params.put("bizTypes", bizTypes);

        params.put("channel", bizSource);
        params.put("source", "99");

        // When activity is non-null, the HUD is shown as the request is subscribed and dismissed
        // in onSuccess, onFault and onError.
        ServiceFactory.getInstance().getService(UDsdkApi.class).getSerial(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (activity != null) {
                    activity.getSvProgressHud().showWithStatus("加载中...");
                }
            }
        }).subscribe(

                new NetResultObserver<String>(activity) {
                    @Override
                    public void onSuccess(String response) {
                        if (activity != null) {
                            activity.getSvProgressHud().dismiss();
                        }


                        // The raw response string goes to the caller; jumpLivingAuth parses it
                        // into the static param model.
                        callBack.getSDKParamCallBack(response);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        if (activity != null) {
                            activity.getSvProgressHud().dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (activity != null) {
                            activity.getSvProgressHud().dismiss();
                        }
                    }
                });
    }

    /**
     * function: 添加认证日志
     */
    private static void addResult(final String result, String bizType, final String name, final String number, final LianLianSdkCallBack callBack) {

        // Builds the log request from a step's JSON result by copying each known key only when its
        // value is non-empty. For example, result {"success":"true","similarity":"0.82"} with
        // bizType FACE and null name and number gives {bizType=FACE, similarity=0.82, source=99,
        // success=1}.
        JSONObject jsonObject = JSON.parseObject(result);


        Map<String, String> params = new TreeMap<>();
        if (!TextUtils.isEmpty(jsonObject.getString("address"))) {
            params.put("address", jsonObject.getString("address"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("age"))) {
            params.put("age", jsonObject.getString("age"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("birthday"))) {
            params.put("birthday", jsonObject.getString("birthday"));
        }
        params.put("bizType", bizType);
        if (!TextUtils.isEmpty(jsonObject.getString("errorcode"))) {
            params.put("errorcode", jsonObject.getString("errorcode"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("gender"))) {
            params.put("gender", jsonObject.getString("gender"));
        }
        // id_name and id_number prefer the values in the result and fall back to the event's name
        // and number. Those two are non-null only for OCR and real-name events.
        if (!TextUtils.isEmpty(jsonObject.getString("id_name"))) {
            params.put("id_name", jsonObject.getString("id_name"));
        } else {
            if (!TextUtils.isEmpty(name)) {
                params.put("id_name", name);
            }
        }
        if (!TextUtils.isEmpty(jsonObject.getString("id_number"))) {
            params.put("id_number", jsonObject.getString("id_number"));
        } else {
            if (!TextUtils.isEmpty(number)) {
                params.put("id_number", number);
            }
        }

        if (!TextUtils.isEmpty(jsonObject.getString("idcard_back_photo"))) {
            params.put("idcard_back_photo", jsonObject.getString("idcard_back_photo"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("idcard_front_photo"))) {
            params.put("idcard_front_photo", jsonObject.getString("idcard_front_photo"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("idcard_portrait_photo"))) {
            params.put("idcard_portrait_photo", jsonObject.getString("idcard_portrait_photo"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("issuing_authority"))) {
            params.put("issuing_authority", jsonObject.getString("issuing_authority"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("living_photo"))) {
            params.put("living_photo", jsonObject.getString("living_photo"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("message"))) {
            params.put("message", jsonObject.getString("message"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("nation"))) {
            params.put("nation", jsonObject.getString("nation"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("partner_order_id"))) {
            params.put("partner_order_id", jsonObject.getString("partner_order_id"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("risk_tag"))) {
            params.put("risk_tag", jsonObject.getString("risk_tag"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("session_id"))) {
            params.put("session_id", jsonObject.getString("session_id"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("similarity"))) {
            params.put("similarity", jsonObject.getString("similarity"));
        }

        // "true" is sent as "1" and "false" as "0". Any other or missing value leaves the success
        // key out.
        if (TextUtils.equals(jsonObject.getString("success"), "true")) {
            params.put("success", "1");
        } else if (TextUtils.equals(jsonObject.getString("success"), "false")) {
            params.put("success", "0");
        }

        if (!TextUtils.isEmpty(jsonObject.getString("similarity"))) {
            params.put("similarity", jsonObject.getString("similarity"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("thresholds"))) {
            params.put("thresholds", jsonObject.getString("thresholds"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("validity_period"))) {
            params.put("validity_period", jsonObject.getString("validity_period"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("validity_period_expired"))) {
            params.put("validity_period_expired", jsonObject.getString("validity_period_expired"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("verify_status"))) {
            params.put("verify_status", jsonObject.getString("verify_status"));
        }
        if (!TextUtils.isEmpty(jsonObject.getString("verify_type"))) {
            params.put("verify_type", jsonObject.getString("verify_type"));
        }
        params.put("source", "99");
        // addResultCallBack runs only on success. A fault or error calls liveCallBack(false) and
        // ends the chain, because each next step starts from addResultCallBack.
        ServiceFactory.getInstance().getService(UDsdkApi.class).addResult(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetResultObserver<String>() {

            @Override
            public void onSuccess(String response) {

                // The caller gets the backend response and the original step result; every chain
                // step moves on from here.
                callBack.addResultCallBack(response, result);

            }

            @Override
            public void onFault(NetException e) {
                super.onFault(e);
                callBack.liveCallBack(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });


    }

    /***
     * function: 认证结果通知
     */
    private static void notifyFinish(BaseActivity activity, String serialNo, final LianLianSdkCallBack callBack) {

        // Sent only after the FACE result has been logged, to mark this serial number's run as
        // complete on the backend.
        Map<String, String> params = new TreeMap<>();
        params.put("serialNo", serialNo);
        params.put("source", "99");
        // authFinishCallBack runs only on success; a failed notice calls liveCallBack(false).
        ServiceFactory.getInstance().getService(UDsdkApi.class).notifyFinish(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetResultObserver<String>(activity) {

            @Override
            public void onSuccess(String response) {

                callBack.authFinishCallBack();

            }

            @Override
            public void onFault(NetException e) {
                super.onFault(e);
                callBack.liveCallBack(false);
            }
        });
    }


    /**
     * 含Disposable 回调方式  跳转活体认证界面
     */
    public static void jumpLivingAuth(BaseActivity activity, String bizSource, final LianLianSdkCallBack callBack) {


        // Subscribe before requesting serial data so the OCR event posted later has a listener.
        // The old holder has clear() called before it is replaced. With a null callBack the existing
        // subscription, if any, is kept and handles this run.
        if (callBack != null) {
            if (mSubscribeList != null) {
                mSubscribeList.clear();
            }
            mSubscribeList = new CompositeDisposable();
            Disposable disposable = getLivingAuthSubscription(activity, callBack);
            mSubscribeList.add(disposable);
        }

        // Asks for serial data covering all four step types at once. Its response replaces the
        // static param model that every later step reads.
        getData(activity, Constant.COMPOSE_USE, bizSource, new LianLianSdkCallBack() {
            @Override
            public void getSDKParamCallBack(String response) {

                // The model is parsed before startOCR, so the OCR step and each bus-handler step
                // after it use this run's serial number.
                UDSdkParamModel = JSON.parseObject(response, UDSdkParamModel.class);
                startOCR(activity, UDSdkParamModel);
            }
        });
    }

    private static Disposable getLivingAuthSubscription( BaseActivity activity,  LianLianSdkCallBack callBack) {
        // A step whose log or finish request fails hides the HUD and reports failure to the caller.
        class ChainStepCallBack extends LianLianSdkCallBack {
            @Override
            public void liveCallBack(boolean success) {
                activity.getSvProgressHud().dismiss();
                callBack.liveCallBack(false);
            }
        }
        // Events arrive on the main thread and are dispatched by their bizTypes tag. Each branch
        // logs the result and starts the next step only from addResultCallBack.
        Disposable disposable = Rx2Bus.getInstance().toObservable(UDSdkEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UDSdkEvent>() {
                    @Override
                    public void accept(UDSdkEvent udSdkEvent) throws Exception {
                        // The HUD is shown for every event. It is hidden only on a real-name
                        // failure, a failed log request, an unmatched event, or after the finish notice.
                        activity.getSvProgressHud().showWithStatus("认证中");
                        if (TextUtils.equals(udSdkEvent.bizTypes, Constant.OCR)) {
                            // OCR返回的结果

                            final JSONObject jsonObject = JSON.parseObject(udSdkEvent.result);
                            addResult(udSdkEvent.result, udSdkEvent.bizTypes, udSdkEvent.name, udSdkEvent.number, new ChainStepCallBack() {
                                @Override
                                public void addResultCallBack(String response, String result) {

                                    // The ID portrait is stored before the real-name check, so the
                                    // later face comparison has it. If the serial data is missing,
                                    // the chain stops after this.
                                    setIdentifactionPhoto(jsonObject.getString("idcard_portrait_photo"));
                                    if (UDSdkParamModel == null) {
                                        return;
                                    }
                                    // isStayAuth is true so the resulting REAL_NAME event passes
                                    // the isAccept test below.
                                    startRealnameAuth(activity, true, udSdkEvent.name, udSdkEvent.number, UDSdkParamModel.getSerialNo());
                                }
                            });

                        } else if (TextUtils.equals(udSdkEvent.bizTypes, Constant.REAL_NAME) && udSdkEvent.isAccept) {
                            JSONObject jsonObject = JSON.parseObject(udSdkEvent.result);
                            // Accepted only when success is "true" and verify_status is "0" or
                            // "1". For example, {"success":"true","verify_status":"2"} takes the
                            // toast branch and ends the chain.
                            if (jsonObject.containsKey("success") && TextUtils.equals(jsonObject.getString("success"), "true") && (TextUtils.equals(jsonObject.getString("verify_status"), "0") || TextUtils.equals(jsonObject.getString("verify_status"), "1"))) {
                                // 实名认证返回的结果
                                addResult(udSdkEvent.result, udSdkEvent.bizTypes, udSdkEvent.name, udSdkEvent.number, new ChainStepCallBack() {
                                    @Override
                                    public void addResultCallBack(String response, String result) {
                                        // Liveness starts with the grid flag false; startLiveAuth
                                        // returns without effect when the param model is null.
                                        startLiveAuth(activity, false, UDSdkParamModel);
                                    }
                                });

                            } else {
                                activity.getSvProgressHud().dismiss();
                                ToastUtil.showLongToast(activity,"实名认证失败，确认姓名和身份证号");

                            }

                        } else if (TextUtils.equals(udSdkEvent.bizTypes, Constant.LIVE)) {
                            // 活体认证返回的结果
                            final JSONObject jsonObject = JSON.parseObject(udSdkEvent.result);

                            addResult(udSdkEvent.result, udSdkEvent.bizTypes, udSdkEvent.name, udSdkEvent.number, new ChainStepCallBack() {
                                @Override
                                public void addResultCallBack(String response, String result) {
                                    // The live photo is stored before startCompareUrl, since
                                    // openFaceCompareURL reads it together with the ID portrait.
                                    setLivingPhoto(jsonObject.getString("living_photo"));
                                    startCompareUrl(activity, false, UDSdkParamModel);
                                }
                            });


                        } else if (TextUtils.equals(udSdkEvent.bizTypes, Constant.FACE)) {
                            // 人脸比对返回的结果
                            addResult(udSdkEvent.result, udSdkEvent.bizTypes, udSdkEvent.name, udSdkEvent.number, new ChainStepCallBack() {
                                @Override
                                public void addResultCallBack(String response, String result) {
                                    // After the FACE log succeeds, the finish notice is sent. On
                                    // its success, after a 500 ms delay, the HUD is hidden and the
                                    // caller receives the comparison verdict from this FACE event.
                                    notifyFinish(activity, UDSdkParamModel.getSerialNo(), new ChainStepCallBack() {
                                        @Override
                                        public void authFinishCallBack() {
                                            HandlerUtils.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.getSvProgressHud().dismiss();
                                                    callBack.liveCallBack(livingAuthResult(udSdkEvent));
                                                }
                                            },500L);
                                        }
                                    });
                                }
                            });
                        }else {
                            // Reached by REAL_NAME events whose isAccept is false, and by any
                            // unknown tag; only the HUD is hidden.
                            activity.getSvProgressHud().dismiss();
                        }
                    }
                });
        return disposable;
    }

    /**
     * 活体认证SDK 完成后相似度的计算
     */
    private static boolean livingAuthResult(UDSdkEvent udSdkEvent) {
        // Judges the FACE result. A null parse gives false, and an empty similarity counts as "0".
        // So "0.7" with success "true" passes, while "0.69" or a missing similarity fails.
        JSONObject jsonObject = JSON.parseObject(udSdkEvent.result);
        if (jsonObject == null) {
            return false;
        }
        String similarity = TextUtils.isEmpty(jsonObject.getString("similarity")) ? "0" : jsonObject.getString("similarity");
        return jsonObject.containsKey("success") && TextUtils.equals(jsonObject.getString("success"), "true") && Double.parseDouble(similarity) >= 0.7;
    }

    /**
     * Stored for openFaceCompareURL; an empty value makes that step skip setting compare items.
     */
    private static void setIdentifactionPhoto(String idcard_portrait_photo) {
        identfication_photo = idcard_portrait_photo;

    }

    /**
     * Stored for openFaceCompareURL after the liveness result is logged.
     */
    private static void setLivingPhoto(String living_photo) {
        UDSDKUtils.living_photo = living_photo;
    }


    /**
     * 回调接口
     */
    public static class LianLianSdkCallBack implements LianLianCallBackListener {
        /**
         * Every method in this adapter is empty, so callers override only the steps they handle
         * and calls to the rest are dropped.
         */
        @Override
        public void lianlianCallBack(int code, String response) {

        }

        @Override
        public void realNameCallBack(boolean success) {

        }

        @Override
        public void liveCallBack(boolean success) {
        }

        @Override
        public void addResultCallBack(String response, String result) {

        }

        @Override
        public void getSDKParamCallBack(String response) {

        }



        @Override
        public void authFinishCallBack() {

        }

    }

    /**
     * 回调接口
     */
    public interface LianLianCallBackListener {
        /**
         * Receives the SDK's raw code and JSON response; the handlers in this class read only the
         * response.
         */
        void lianlianCallBack(int code, String response);

        void realNameCallBack(boolean success);

        /**
         * Carries the final verdict. It is also called with false when a log or finish request
         * faults.
         */
        void liveCallBack(boolean success);

        /**
         * Gives the backend's log response together with the step result that was logged.
         */
        void addResultCallBack(String response, String result);

        /**
         * Receives getData's raw serial response.
         */
        void getSDKParamCallBack(String response);


        /**
         * Called once the backend accepts the finish notice.
         */
        void authFinishCallBack();

    }

}
