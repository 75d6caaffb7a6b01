/*
 * Lets the user photograph the front and back of an ID card, uploads each photo for recognition,
 * and merges the fields read from both sides into one IdentityInfo. A card tap asks for camera and
 * storage permission and opens OcrCameraActivity. The returned photo is shown and, 400 ms later,
 * sent base64-encoded through OcrIdRequest, whose callbacks set the success icon and the frontAble
 * or backAble flag for that side. goNext continues only when both flags are true. With a
 * "uniqueID" extra it reports the result to IdentityManager; otherwise it opens
 * InputConfirmActivity. A CertificationEvent on EventBus closes the screen.
 */
package com.branerio.sdk.facesign.certification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branerio.sdk.facesign.ErrorCode;
import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.base.BaseActivity;
import com.branerio.sdk.facesign.callback.DialogAdapter;
import com.branerio.sdk.facesign.helper.DialogHelper;
import com.branerio.sdk.facesign.helper.FileUtils2;
import com.branerio.sdk.facesign.helper.ImageUtil;
import com.branerio.sdk.facesign.helper.ModuleLoader;
import com.branerio.sdk.facesign.helper.PermissionHelper;
import com.branerio.sdk.facesign.helper.PermissionSettings;
import com.branerio.sdk.facesign.helper.SandboxStorage;
import com.branerio.sdk.facesign.helper.ScreenUtil2;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.identity.IdentityManager;
import com.branerio.sdk.facesign.model.IDInfoModel;
import com.branerio.sdk.facesign.model.IdentityInfo;
import com.branerio.sdk.facesign.model.PersonAuthInfo;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.ResponseContent;
import com.branerio.sdk.facesign.view.CircleImageView;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Implements the permission-result callback so that a camera/storage request made in tackPicture
 * with request code 4 returns to onRequestPermissionsResult.
 */
public class PictureUploadActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * 0, 正面照，1，反面照
     */
    private int pictureType = 0;
    /**
     * The image views show the captured photos. The status views switch between a success icon and
     * a failure icon after each upload, and the tip views are made visible only when a side fails.
     */
    private ImageView frontImage, backImage, frontStatus, backStatus;
    private ImageView frontTip, backTip;
    /**
     * Set only when the camera returns a path that exists. The delayed upload reads this field
     * when it runs, and goNext passes it to InputConfirmActivity.
     */
    private String frontPath;
    private String backPath;
    /**
     * Created in onCreate with this activity and used for both the front and the back recognition
     * requests.
     */
    private OcrIdRequest uploader;
    /**
     * Collects the fields from both sides. Its identyId is sent with each request and is then
     * replaced by the identyId in each successful response, so a front-then-back sequence sends
     * the front's id with the back upload.
     */
    private IdentityInfo identityInfo;
    /**
     * These flags become true only after the server accepts that side. Every failure path except a
     * front timeout sets them back to false.
     */
    private boolean frontAble = false;
    private boolean backAble = false;

    /**
     * Set to true once the camera has returned a photo for that side. onRestoreInstanceState uses
     * them to decide which sides to redisplay and upload again.
     */
    private boolean showFront = false;
    private boolean showBack = false;

    /**
     * Clears the "ocr" directory before starting so that earlier captures are gone. The
     * PersonAuthInfo travels as the "info" extra and is handed to InputConfirmActivity in goNext.
     */
    public static void startWithInfo(Context context, PersonAuthInfo info) {
        FileUtils2.clearDir(ModuleLoader.getInstance().getDir(context, "ocr"));
        Intent intent = new Intent(context, PictureUploadActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * The "uniqueID" extra selects the callback flow. The next button reads "完成", cancelling
     * reports USER_CANCEL_CODE, and goNext reports success to IdentityManager instead of opening
     * InputConfirmActivity.
     */
    public static void startWithId(Context context, String id) {
        FileUtils2.clearDir(ModuleLoader.getInstance().getDir(context, "ocr"));
        Intent intent = new Intent(context, PictureUploadActivity.class);
        intent.putExtra("uniqueID", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_certification_activity_picture_upload);
        // EventBus throws if an object registers twice, so registration happens only when this
        // instance is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        identityInfo = new IdentityInfo();
        uploader = new OcrIdRequest(this);
        // Binds every view and listener. It runs here so the view fields are set before
        // onRestoreInstanceState, which the platform calls after onCreate, shows restored photos
        // in them.
        onDialogDismiss();

    }

    /**
     * The four flags go into the Bundle, but the two paths are saved through SandboxStorage under
     * the keys "photoPath" and "backPath". onRestoreInstanceState reads them back under the same
     * keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("frontAble", frontAble);
        outState.putBoolean("backAble", backAble);
        outState.putBoolean("showFront", showFront);
        outState.putBoolean("showBack", showBack);
        SandboxStorage.saveObject(hostContext, frontPath, "photoPath");
        SandboxStorage.saveObject(hostContext, backPath, "backPath");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            showFront = savedInstanceState.getBoolean("showFront");
            showBack = savedInstanceState.getBoolean("showBack");
            frontAble = savedInstanceState.getBoolean("frontAble");
            backAble = savedInstanceState.getBoolean("backAble");
            frontPath = (String) SandboxStorage.loadObject(hostContext, "photoPath");
            backPath = (String) SandboxStorage.loadObject(hostContext, "backPath");

            // Showing a restored side calls showFrontPhoto or showBackPhoto, which schedule a new
            // upload. Each restored side is therefore recognized again, and its flag is set again
            // by the new response.
            if (showFront) {
                showFrontPhoto(frontPath, frontAble == false);
            }
            if (showBack) {
                showBackPhoto(backPath, backAble);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because the threadMode is MAIN, so finish is called from the UI
     * thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CertificationEvent event) {
        finish();
    }

    /**
     * Each side's photo view and its surrounding card both route to tackPicture. tackPicture picks
     * the side from the clicked view's id, so any new clickable view must use one of those ids.
     */
    @Override
    public void onDialogDismiss() {
        initToolbar();
        ((TextView) findViewById(R.id.tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil2.scaleSize(36, this));
        frontImage = (CircleImageView) findViewById(R.id.iv_fron);
        frontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tackPicture(view);
            }
        });
        backImage = (CircleImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tackPicture(view);
            }
        });
        findViewById(R.id.rl_fron).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tackPicture(view);
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tackPicture(view);
            }
        });
        frontStatus = (ImageView) findViewById(R.id.iv_fron_status);
        frontTip = (ImageView) findViewById(R.id.iv_fron_tip);
        backStatus = (ImageView) findViewById(R.id.iv_back_status);
        backTip = (ImageView) findViewById(R.id.iv_back_tip);

        // Sizes are only known after the first layout pass. Each listener resizes its card once
        // and then removes itself, so the layout changes it makes do not trigger it again.
        final ViewTreeObserver ftreeobserver = findViewById(R.id.rl_fron).getViewTreeObserver();
        ftreeobserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = findViewById(R.id.rl_fron);
                View iconView = findViewById(R.id.iv_ficon);
                TextView textView = (TextView) findViewById(R.id.tv_ftext);
                adjustCardLayout(view, iconView, textView);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        final ViewTreeObserver btreeobserver = findViewById(R.id.rl_back).getViewTreeObserver();
        btreeobserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = findViewById(R.id.rl_back);
                View iconView = findViewById(R.id.iv_bicon);
                TextView textView = (TextView) findViewById(R.id.tv_btext);
                adjustCardLayout(view, iconView, textView);
                findViewById(R.id.rl_back).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Only the label changes here. What the button does is decided in goNext by the same
        // extra.
        if(getIntent().getStringExtra("uniqueID") != null){
            ((Button)findViewById(R.id.bt_next)).setText("完成");
        }
    }

    /**
     * 查询控件，调整比例
     */
    private void adjustCardLayout(View view, View iconView, TextView textView) {
        // Gives the card a width-to-height ratio of 1.575 and scales the icon, the text margin and
        // the text size from it. For a width of 945 px: height is 945/1.575 = 600, the icon side
        // is 945/4.15 = 227, the icon top margin is 600/4.597 = 130, and the text bottom margin is
        // 600/5 = 120.
        int parentWidth = view.getWidth();
        double divide = parentWidth / view.getHeight();
        if (divide != 1.575) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.height = (int) (parentWidth / 1.575);
            view.setLayoutParams(params);
            RelativeLayout.LayoutParams iconparams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            iconparams.height = iconparams.width = (int) (parentWidth / 4.15);
            iconparams.topMargin = (int) (params.height / 4.597);
            iconView.setLayoutParams(iconparams);
            RelativeLayout.LayoutParams textparams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            textparams.bottomMargin = params.height / 5;
            textView.setLayoutParams(textparams);
            // params.height/200 is int division, so this holds once the height reaches 200 px. For
            // the 600 px example it gives 3, and the text is set to 16 dip.
            if(params.height/200 > 0.7){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            }
        }
    }

    /**
     * super finishes the activity first. In the uniqueID flow a cancellation is then reported,
     * just as the toolbar back button does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(getIntent().getStringExtra("uniqueID") != null){
            IdentityManager.getInstance().notifyOcrError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), "用户取消拍照");
        }
    }

    /**
     * The navigation colors are strings parsed by Color.parseColor. If either fails to parse, the
     * exception is swallowed and the layout's own colors stay.
     */
    private void initToolbar() {
        try {
            findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(SdkManager.navBarColor));
            ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor(SdkManager.navBarTitleColor));
        } catch (Exception e) {
        }
        findViewById(R.id.rl_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches finish. Only the uniqueID flow also tells IdentityManager that the
                // user cancelled.
                if (getIntent().getStringExtra("uniqueID") != null) {
                    IdentityManager.getInstance().notifyOcrError(ErrorCode.USER_CANCEL_CODE.getErrorCode(), "用户取消拍照");
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Bound to the next button, which has no listener set in this class. Both sides must have been
     * accepted.
     */
    public void goNext(View view) {
        if (frontAble && backAble) {
            // finish runs before the success callback, and identityInfo then holds the text fields
            // and both base64 photos.
            if(getIntent().getStringExtra("uniqueID") != null){
                finish();
                IdentityManager.getInstance().notifyOcrSuccess(identityInfo);
                return;
            }
            // Only identyId and the front-side fields are copied. The back's issuing authority and
            // validity period stay in identityInfo and are not passed on.
            IDInfoModel infoModel = new IDInfoModel();
            infoModel.setIdentyId(identityInfo.getIdentyId());
            infoModel.setName(identityInfo.getName());
            infoModel.setAddress(identityInfo.getAddress());
            infoModel.setBirthday(identityInfo.getBirthday());
            infoModel.setCertid(identityInfo.getCertid());
            infoModel.setSex(identityInfo.getSex());
            infoModel.setFork(identityInfo.getFork());
            InputConfirmActivity.start(this, infoModel, frontPath, (PersonAuthInfo) getIntent().getSerializableExtra("info"));
        } else {
            showAlert(hostContext, getString(R.string.gdca_tip_shoot_idcard), getString(R.string.gdca_main_button_ok));
        }
    }

    /**
     * The back card and back image give type 1, and any other view gives type 0. The same value is
     * passed to the camera and comes back as the "type" extra.
     */
    public void tackPicture(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rl_back || viewId == R.id.iv_back) {
            pictureType = 1;
        } else {
            pictureType = 0;
        }

        // 4: camera/storage permission request code
        if (PermissionHelper.requestPermissions(PictureUploadActivity.this, 4, PermissionHelper.CAMERA_STORAGE_PERMISSIONS)) {
            openCamera();
        }
    }

    private void openCamera() {
        OcrCameraActivity.start(PictureUploadActivity.this, pictureType);

    }

    /**
     * Only a RESULT_OK reply to request 10003 is handled. manualCapture is the inverse of the
     * "check" extra, so a reply without that extra counts as manual.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003: result request code of the OCR camera
        if (resultCode == RESULT_OK && requestCode == 10003) {
            int type = data.getIntExtra("type", 0);
            boolean manualCapture = !data.getBooleanExtra("check", false);
            String photo = data.getStringExtra("photo");
            if (type == 0) {
                showFront = true;
                showFrontPhoto(photo, manualCapture);
            } else {
                showBack = true;
                showBackPhoto(photo, manualCapture);
            }
        }
    }

    /**
     * The status and tip are hidden first, so the previous result is not shown while the new photo
     * is being recognized. If the path is empty or the file is missing, nothing else changes and
     * frontPath keeps its old value.
     */
    private void showFrontPhoto(String path, boolean manualCapture) {
        frontStatus.setVisibility(View.GONE);
        frontTip.setVisibility(View.GONE);
        if (!TextFileUtils.isEmpty(path) && FileUtils2.isFileExists(path)) {
            frontPath = path;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            frontImage.setImageBitmap(bitmap);
            frontImage.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_front_bg).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_front_text_bg).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_fron).setBackgroundResource(R.drawable.gdca_bg_idcard_white_grey);
            // The Handler is created on the UI thread, so the encoding and upload start there
            // after 400 ms, which gives the photo time to appear first. The runnable reads
            // frontPath when it runs.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // 执行识别操作
                    String facePhotoBase64 = ImageUtil.fileToBase64(new File(frontPath));
                    recognizeFront(facePhotoBase64);
                }
            }, 400);
        }
    }

    /**
     * Mirrors showFrontPhoto for the back side, using backPath, the back views and recognizeBack.
     */
    private void showBackPhoto(String path, boolean manualCapture) {
        backStatus.setVisibility(View.GONE);
        backTip.setVisibility(View.GONE);
        if (!TextFileUtils.isEmpty(path) && FileUtils2.isFileExists(path)) {
            backPath = path;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            backImage.setImageBitmap(bitmap);
            backImage.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_back_bg).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_back_text_bg).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_back).setBackgroundResource(R.drawable.gdca_bg_idcard_white_grey);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // 执行识别操作
                    String backPhotoBase64 = ImageUtil.fileToBase64(new File(backPath));
                    recognizeBack(backPhotoBase64);
                }
            }, 400);
        }
    }

    /**
     * A single denied permission stops the loop, offers to open the app settings, and does not
     * open the camera. If none is denied, the camera opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (4 == requestCode) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    showConfirmDialog(PictureUploadActivity.this, getString(R.string.gdca_dialog_title), getString(R.string.gdca_tip_handsign_permisson), getString(R.string.gdca_button_cancel), getString(R.string.gdca_main_button_ok), new DialogAdapter() {
                        @Override
                        public void onConfirm() {
                            PermissionSettings.openAppSettings(hostContext);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
            }
            openCamera();
        }
    }

    /**
     * onBefore shows the loading dialog, and onAfter dismisses it and shows the status icon. The
     * front counts as accepted only when the response succeeds, its content parses to a model, and
     * both name and certid are non-empty. Any other outcome shows an alert and the failure icon.
     */
    private void recognizeFront(final String facePhotoBase64) {
        try {
            uploader.requestFront(identityInfo.getIdentyId(), facePhotoBase64, new RequestCallBack() {
                @Override
                public void onSuccess(final ResponseContent resp) {
                    if (resp.isSuccess()) {
                        // An empty content body is treated as an unrecognized card even though the
                        // request itself succeeded.
                        if (TextFileUtils.isEmpty(resp.getContent())) {
                            showAlert(hostContext, "请上传正确的身份证人像面", getString(R.string.gdca_main_button_ok));
                            frontStatus.setImageResource(R.drawable.gdca_sfzscsb);
                            frontTip.setVisibility(View.VISIBLE);
                            frontAble = false;
                            return;
                        }
                        // A parse exception marks the front side as failed.
                        try {
                            // Gson fills the model from the JSON content. A malformed body throws,
                            // and the catch below handles it as a wrong photo.
                            IDInfoModel idInfoModel = new Gson().fromJson(resp.getContent(), IDInfoModel.class);
                            if (idInfoModel != null) {
                                if (!TextFileUtils.isEmpty(idInfoModel.getName())
                                        && !TextFileUtils.isEmpty(idInfoModel.getCertid())) {
                                    identityInfo.setIdentyId(idInfoModel.getIdentyId());
                                    identityInfo.setName(idInfoModel.getName());
                                    identityInfo.setAddress(idInfoModel.getAddress());
                                    identityInfo.setBirthday(idInfoModel.getBirthday());
                                    identityInfo.setCertid(idInfoModel.getCertid());
                                    identityInfo.setSex(idInfoModel.getSex());
                                    identityInfo.setFork(idInfoModel.getFork());
                                    // The base64 image is stored so the uniqueID flow can pass it
                                    // back with the recognized fields.
                                    identityInfo.setFacePhotoBase64(facePhotoBase64);
                                    frontStatus.setImageResource(R.drawable.gdca_sfzsccg);
                                    frontAble = true;
                                    frontTip.setVisibility(View.GONE);
                                } else {
                                    showAlert(hostContext, "请上传正确的身份证人像面", getString(R.string.gdca_main_button_ok));
                                    frontStatus.setImageResource(R.drawable.gdca_sfzscsb);
                                    frontTip.setVisibility(View.VISIBLE);
                                    frontAble = false;
                                }
                            } else {
                                showAlert(hostContext, "请上传正确的身份证人像面", getString(R.string.gdca_main_button_ok));
                                frontStatus.setImageResource(R.drawable.gdca_sfzscsb);
                                frontTip.setVisibility(View.VISIBLE);
                                frontAble = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showAlert(hostContext, "请上传正确的身份证人像面", getString(R.string.gdca_main_button_ok));
                            frontStatus.setImageResource(R.drawable.gdca_sfzscsb);
                            frontTip.setVisibility(View.VISIBLE);
                            frontAble = false;
                        }
                    } else {
                        // A server message containing "解析失败" is replaced by the generic prompt to
                        // upload the correct portrait side. Any other message is shown as it is.
                        if (resp.getMessage().contains("解析失败")) {
                            showAlert(hostContext, "请上传正确的身份证人像面", getString(R.string.gdca_main_button_ok));
                        } else {
                            showAlert(hostContext, resp.getMessage(), getString(R.string.gdca_main_button_ok));
                        }
                        frontStatus.setImageResource(R.drawable.gdca_sfzscsb);
                        frontTip.setVisibility(View.VISIBLE);
                        frontAble = false;
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    showAlert(hostContext, msg, getString(R.string.gdca_main_button_ok));
                    frontStatus.setImageResource(R.drawable.gdca_sfzscsb);
                    frontTip.setVisibility(View.VISIBLE);
                    frontAble = false;

                }

                @Override
                public void onBefore() {
                    showLoadingDialog(PictureUploadActivity.this);
                }

                @Override
                public void onError(int errorCode, Call call, Exception e) {
                    showAlert(hostContext, e.getMessage(), getString(R.string.gdca_main_button_ok));
                    frontStatus.setImageResource(R.drawable.gdca_sfzscsb);
                    frontTip.setVisibility(View.VISIBLE);
                    frontAble = false;

                }

                @Override
                public void onAfter() {
                    dismissDialog();
                    frontStatus.setVisibility(View.VISIBLE);
                }

                // Dismisses the loading dialog itself and offers a retry. Confirming re-sends the
                // same base64 image, but only when the request reports that a retry is allowed.
                public void onTimeout(final boolean rety, String msg) {
                    try {
                        dismissDialog();
                        showAlertWithTitle(null, hostContext.getResources().getString(R.string.gdca_timeout_msg), hostContext.getResources().getString(R.string.gdca_text_cancel),
                                hostContext.getResources().getString(R.string.gdca_retry), new DialogAdapter() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        if (rety) {
                                            recognizeFront(facePhotoBase64);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same callback pattern as recognizeFront. The back is accepted whenever the response
     * succeeds and its content parses to a non-null IdentityInfo, with no check of individual
     * fields.
     */
    private void recognizeBack(final String backPhotoBase64) {
        try {
            uploader.requestBack(identityInfo.getIdentyId(), backPhotoBase64, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseContent resp2) throws JSONException {
                    if (resp2.isSuccess()) {
                        String result2 = resp2.getContent();
                        IdentityInfo info2 = null;
                        try {
                            // Gson returns null for empty content as well as for a JSON null, so
                            // both fall into the failure branch below, together with any parse
                            // exception caught here.
                            info2 = new Gson().fromJson(result2, IdentityInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (info2 == null) {
                            backStatus.setImageResource(R.drawable.gdca_sfzscsb);
                            backTip.setVisibility(View.VISIBLE);
                            backAble = false;
                            showAlert(hostContext, "请上传正确的身份证国徽面", getString(R.string.gdca_main_button_ok));
                            return;
                        }
                        backStatus.setImageResource(R.drawable.gdca_sfzsccg);
                        backAble = true;
                        backTip.setVisibility(View.GONE);
                        // Only the back-side fields and the back photo are merged. identyId is
                        // overwritten with the value from this response.
                        identityInfo.setIssue_authority(info2.getIssue_authority());
                        identityInfo.setVaild_priod(info2.getVaild_priod());
                        identityInfo.setBackPhotoBase64(backPhotoBase64);
                        identityInfo.setIdentyId(info2.getIdentyId());
                    } else {
                        backStatus.setImageResource(R.drawable.gdca_sfzscsb);
                        backTip.setVisibility(View.VISIBLE);
                        backAble = false;
                        // As for the front, a "解析失败" message is replaced by a prompt to upload the
                        // correct national emblem side.
                        if (resp2.getMessage().contains("解析失败")) {
                            showAlert(hostContext, "请上传正确的身份证国徽面", getString(R.string.gdca_main_button_ok));
                        } else {
                            showAlert(hostContext, resp2.getMessage(), getString(R.string.gdca_main_button_ok));
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    backStatus.setImageResource(R.drawable.gdca_sfzscsb);
                    backTip.setVisibility(View.VISIBLE);
                    backAble = false;
                    showAlert(hostContext, msg, getString(R.string.gdca_main_button_ok));
                }

                @Override
                public void onBefore() {
                    showLoadingDialog(PictureUploadActivity.this);
                }

                @Override
                public void onError(int errorCode, Call call, Exception e) {
                    backStatus.setImageResource(R.drawable.gdca_sfzscsb);
                    backTip.setVisibility(View.VISIBLE);
                    backAble = false;
                    showAlert(hostContext, e.getMessage(), getString(R.string.gdca_main_button_ok));
                }

                @Override
                public void onAfter() {
                    dismissDialog();
                    backStatus.setVisibility(View.VISIBLE);
                }

                // Unlike the front timeout, this marks the back as failed before offering a retry.
                // It shows the dialog through DialogHelper, and any exception from it is
                // swallowed.
                public void onTimeout(final boolean rety, String msg) {
                    backStatus.setImageResource(R.drawable.gdca_sfzscsb);
                    backTip.setVisibility(View.VISIBLE);
                    backAble = false;
                    try {
                        DialogHelper.showDialog(null, hostContext.getResources().getString(R.string.gdca_timeout_msg), hostContext.getResources().getString(R.string.gdca_text_cancel),
                                hostContext.getResources().getString(R.string.gdca_retry), new DialogAdapter() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        if (rety) {
                                            recognizeBack(backPhotoBase64);
                                        }
                                    }
                                });
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            backStatus.setImageResource(R.drawable.gdca_sfzscsb);
            backTip.setVisibility(View.VISIBLE);
            backAble = false;
        }
    }
}
