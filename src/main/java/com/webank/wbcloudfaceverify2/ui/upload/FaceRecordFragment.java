/*
 * Runs the face-capture screen of a verification flow: a FaceVerifyStatus state machine, built
 * with this fragment as both its status and action listener, calls the on* callbacks, and each
 * callback updates views, sounds and the shared CameraPreview. In ADVANCED mode the fragment
 * records video while it shows a four-digit lip string. The string comes from the SDK singleton or
 * a GetAvdFaceLips request, and the digits are animated one at a time through animators and a
 * main-looper Handler. In MIDDLE mode it records for 2500 ms and then moves on to active
 * detection, using types from the SDK or from a GetFaceActiveCompareType request. When recording
 * stops it polls for completion, checks the video file size, stores the file paths on the SDK and
 * swaps in UploadVideoFragment. Failures go through showErrorDialog (report and finish) or
 * showRetryDialog (restart from PREVIEW, or report and finish), and the async callbacks are gated
 * by the shared flags paused, readyFinished and lipsLoaded.
 */
package com.webank.wbcloudfaceverify2.ui.upload;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.Request.GetAvdFaceLips;
import com.webank.wbcloudfaceverify2.Request.GetFaceActiveCompareType;
import com.webank.wbcloudfaceverify2.Request.Param;
import com.webank.wbcloudfaceverify2.tools.CountdownTimer;
import com.webank.wbcloudfaceverify2.tools.FaceVerifyTimeout;
import com.webank.wbcloudfaceverify2.tools.NetworkUtils;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyActivity;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;
import com.webank.wbcloudfaceverify2.ui.camera.CameraPreview;
import com.webank.wbcloudfaceverify2.ui.component.ConfirmDialog;
import com.webank.wbcloudfaceverify2.ui.component.HomeKeyWatcher;
import com.webank.wbcloudfaceverify2.ui.component.LoadingDialog2;
import com.webank.wbcloudfaceverify2.ui.component.PreviewFrameLayout;
import com.webank.wbcloudfaceverify2.ui.component.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements both FaceVerifyStatus listener interfaces, so the state machine built in onCreate
 * calls back into this same instance for state changes and action prompts.
 */
public class FaceRecordFragment extends BaseFragment2 implements FaceVerifyStatus.StatusListener,
    FaceVerifyStatus.ActionListener {

    private static final String TAG = "FaceRecordFragment";
    private TextView tipText;
    private ImageView lightIcon;

    // 录像相关
    private CameraPreview cameraPreview;
    /**
     * Container found as R.id.unReadWord that holds the four digit slots; onPreview hides it in
     * ADVANCED mode and the ready countdown's finish shows it again.
     */
    private RelativeLayout onLipsLoaded;
    /**
     * Placeholder dot images for digit positions 0 to 3; initSmallTextAnimator fades the dot at
     * the current position out before revealing that position's digit text.
     */
    private ArrayList<ImageView> starViews = new ArrayList<>();
    /**
     * Text views for digit positions 0 to 3, appended by onPreview's ADVANCED branch;
     * initSmallTextAnimator indexes this list by digit position, so it must be filled before the
     * first digit animates.
     */
    private ArrayList<TextView> smallTextViews = new ArrayList<>();
    /**
     * Position of the digit now on screen. The big-text fade-out listener increments it, loads the
     * next digit while it is below 4, and stops recording once it reaches 4.
     */
    private int nowNum = 0;
    /**
     * Large digit image that both big-text animators target; its drawable comes from
     * numberImageIds, indexed by the digit's numeric value.
     */
    private ImageView readingWordImage;
    private Animator bigTextFadeIn, bigTextFadeOut;
    /**
     * readyAnimatorSet is the dot-out then text-in sequence for the current position.
     * bigTextFadeInSet plays the big digit fade-in together with it, and each
     * initSmallTextAnimator call replaces both sets.
     */
    private AnimatorSet readyAnimatorSet, bigTextFadeInSet;
    private RelativeLayout backgroundLayout;
    /**
     * isTryAgain comes from the fragment arguments or is set by the retry dialog's confirm button,
     * and it makes onPreview and onReadNum request fresh data. isWhiteMode is true only when the
     * SDK colour mode equals "white".
     */
    private boolean isTryAgain, isWhiteMode;

    /**
     * Turns CameraPreview result codes into error dialogs. Codes -1 and -2 show a dialog only
     * while cameraError is false, and -10, -20 and -21 only when the SDK checks video. Codes -40,
     * -50 and -60 always show a dialog, and any other code just sets cameraError, so a later -1 or
     * -2 is only logged.
     */
    private CameraPreview.CameraPreviewCallback cameraCallback = new CameraPreview.CameraPreviewCallback() {
        @Override
        public void onCameraResult(CameraPreview.CameraPreviewResult result) {
            String installMessage;
            // Both the string lookups and the dialog need an attached activity, so results that
            // arrive after detaching are dropped.
            if (getActivity() == null) {
                return;
            }
            switch (result.getCode()) {
                case -1:
                case -2:
                    if (!cameraError) {
                        //打开前置摄像头权限被拒，直接退出
                        installMessage = getStringRes(R.string.wbcf_open_camera_permission);
                        WLogger.e(TAG, installMessage + ": " + result.getMessage());
                        showErrorDialog(installMessage, 50000, result.getMessage());
                    } else {
                        WLogger.w(TAG, "restart camera error");
                    }
                    break;
                case -10:
                case -20:
                    // When video checking is off, recorder failures are ignored and the flow goes
                    // on without a dialog.
                    if (sdk.isCheckVideo()) {
                        installMessage = getStringRes(R.string.wbcf_video_record_failed);
                        WLogger.e(TAG, installMessage + ": " + result.getMessage());
                        // 录像异常,直接退出
                        showErrorDialog(installMessage, 60000, result.getMessage());
                    }
                    break;
                case -21:
                    if (sdk.isCheckVideo()) {
                        installMessage = getStringRes(R.string.wbcf_open_audio_permission);
                        WLogger.e(TAG, installMessage + ": " + result.getMessage());
                        showErrorDialog(installMessage, 60000, result.getMessage());
                    }
                    break;
                case -40:
                    installMessage = getStringRes(R.string.wbcf_get_pic_failed);
                    WLogger.e(TAG, installMessage + ": " + result.getMessage());
                    // 拍照异常，直接退出
                    showErrorDialog(installMessage, 60000, result.getMessage());
                    break;
                case -50:
                    installMessage = getStringRes(R.string.wbcf_video_record_failed);
                    WLogger.e(TAG, installMessage + ": " + result.getMessage());
                    // 录像异常,直接退出
                    showErrorDialog(installMessage, 60000, result.getMessage());
                    break;
                case -60:
                    installMessage = getStringRes(R.string.wbcf_reconncet_camera_failed);
                    WLogger.e(TAG, installMessage + ": " + result.getMessage());
                    // 重连相机异常,直接退出
                    showErrorDialog(installMessage, 50000, result.getMessage());
                    break;
                default:
                    // Marks that the camera already reported something outside the listed codes;
                    // the -1/-2 branch then only logs "restart camera error".
                    cameraError = true;
            }
        }
    };

// -----------------------------UI变量:
    // FACE RECORD
    private LinearLayout cloudFaceVerifyLayout;
    private SurfaceView previewSurface;
    private PreviewFrameLayout previewLayout;
    private ImageView idCardFrame, idCardFrameBackground;
    /**
     * The raw outline drawable; the wrapped and mutated copy in tintedOutlineDrawable gets the
     * tints, so tinting does not change other users of the same resource's shared state.
     */
    private Drawable outlineDrawable;
    private Drawable tintedOutlineDrawable;
    private ImageView shelterImage;
    private RelativeLayout numLayout0;
    private RelativeLayout numLayout1;
    private RelativeLayout numLayout2;
    private RelativeLayout numLayout3;
    private ImageView readyText, readyTextChanged, readingGif;
    private ImageView eyeDetectGif;
    private ImageView faceVerifyGif;
    private TextView commandText;

//-----------------------------常量:
    private static final int MESSAGE_BIG_NUM_BEGIN = 100;
    private static final int MESSAGE_NUM_FADE_IN = 200;
    private static final int MESSAGE_NUM_FADE_OUT = 300;
    /**
     * Runs on the main looper, so the animator starts and view changes in handleMessage happen on
     * the UI thread even when a message is sent from elsewhere. Returning false and invalidating
     * backgroundLayout after every message keeps the frame redrawn at each digit step.
     */
    private Handler handler = new Handler(Looper.getMainLooper(),new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent 1000 ms after a big digit finishes fading in; the fade-out's end listener
                // then advances to the next digit or ends the recording.
                case MESSAGE_NUM_FADE_OUT:
                    WLogger.d(TAG,"BIG NUM FADE OUT");
                    bigTextFadeOut.start();
                    break;
                // Starts the combined big-digit and small-slot animation prepared by
                // initSmallTextAnimator for the current nowNum.
                case MESSAGE_NUM_FADE_IN:
                    WLogger.d(TAG,"BIG NUM FADE IN");
                    bigTextFadeInSet.start();
                    break;
                // Sent when a big digit has finished fading in. startTimerNumShow leaves the first
                // digit INVISIBLE, and this message makes the image visible through a posted
                // runnable.
                case MESSAGE_BIG_NUM_BEGIN:
                    WLogger.d(TAG,"BIG NUM STAY");
                    if (nowNum < 8) {
                        readingWordImage.post(new Runnable() {
                            @Override
                            public void run() {
                                // 文字动画完毕，显示大字。
                                readingWordImage.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
            }
            backgroundLayout.invalidate();
            return false;
        }
    });

    // 相机发现问题纪录位
    private boolean cameraError = false;
    /**
     * Counter for checkRecordFinished polling; it is reset to 0 before each stopRecord so every
     * recording gets the full number of rechecks.
     */
    private int recordCheckCount = 0;

    // 活体检测相关 ------------------------------------------------------------------------------------------------
    private WbCloudFaceVerifySdk sdk;
    /**
     * Digits to read aloud. requestLips strips its spaces and updateLipsLoaded copies it from the
     * SDK, and startTimerNumShow accepts it only when it has exactly four characters.
     */
    private String lipString;

    /**
     * loading Dialog 相关
     */
    private final LoadingDialog2 loadingDialog = LoadingDialog2.getInstance();
    private boolean loadingShown = false;

    /**
     * 录制准备工作
     */
    private boolean readyFinished = false;
    private boolean lipsLoaded = false;
    /**
     * 录制结果呈现UI
     */
    private ConfirmDialog resultDialog;
    /**
     * Set by onPause and by both dialog builders, cleared by onResume and by the retry confirm.
     * Animator listeners, the ready countdown and the network callbacks return early while it is
     * set.
     */
    private boolean paused;
    /**
     * 状态机引用
     */
    private FaceVerifyStatus.Mode faceMode;
    private FaceVerifyStatus statusMachine;

    /**
     * 音效相关
     */
    private int openMouthSoundId, readySoundId;
    private SoundPool openMouthSoundPool, readySoundPool;
    /**
     * Repeating voice-prompt timers, each built with 15000 and 3000 and playing its sound on every
     * tick. Each action callback cancels two of them before starting one, and onUpload, onFinished
     * and onStop cancel all three.
     */
    private CountdownTimer openMouthTimer,shakeHeadTimer, blinkTimer;

    /**
     * 超时页面监听
     */
    private FaceVerifyTimeout timeoutTimer = new FaceVerifyTimeout(120000);

    private HomeKeyWatcher homeKeyWatcher;


    /**
     * Shows the "keep face in" prompt and grows readyTextChanged from zero width to readyText's
     * natural width over the countdown, so the highlighted copy fills in over the grey one. When
     * the countdown ends it starts recording and switches to the digit views.
     */
    private void startReadyAnimation() {
        WLogger.d(TAG, "Start Timer Ready Show！");

        // 静态状态
        if (isWhiteMode) {
            tipText.setTextColor(getColorRes(R.color.wbcf_tips_color_white));
            shelterImage.setImageResource(R.mipmap.wbcf_shelter_white);
        } else {
            shelterImage.setImageResource(R.mipmap.wbcf_shelter);
        }
        tipText.setText(R.string.wbcf_keep_face_in);
        shelterImage.setVisibility(View.VISIBLE);
        readyText.setVisibility(View.VISIBLE);
        readyTextChanged.setVisibility(View.VISIBLE);

        // Starts the highlighted overlay at zero width so none of it shows before the first tick.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        readyTextChanged.setLayoutParams(params);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the view reports its natural width
        // even before layout has run.
        readyText.measure(0, 0);
        final int width = readyText.getMeasuredWidth();
        new CountdownTimer(3500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed fraction of the 3500 ms countdown. For example, with 1750 ms left the
                // percent is 0.5, so a 400 px readyText gives the overlay a width of 200.
                float percent = (float) ((3500 - millisUntilFinished) / 3500D);
                float nextWidth = percent * width;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) nextWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                readyTextChanged.setLayoutParams(params);
                readyTextChanged.postInvalidate();
                backgroundLayout.invalidate();
            }
            @Override
            public void onFinish() {
                // A pause or an error dialog during the countdown skips the whole finish, so
                // recording is not started behind a dialog or in the background.
                if (paused) {
                    return;
                }
                WLogger.d(TAG, "Ready Show END!");
                // 开始录制
                cameraPreview.startRecord();

                // Freezes the overlay at its current laid-out width so the final tick does not
                // change it after the views are swapped.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    readyTextChanged.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                readyTextChanged.setLayoutParams(params);
                readyFinished = true;
                commandText.setVisibility(View.GONE);

                readingWordImage.setVisibility(View.VISIBLE);
                onLipsLoaded.setVisibility(View.VISIBLE);
                readyText.setVisibility(View.GONE);
                readyTextChanged.setVisibility(View.GONE);

                tipText.setText(R.string.wbcf_cloud_read);
                if (isWhiteMode) {
                    tipText.setTextColor(getColorRes(R.color.wbcf_tips_color_white));
                }
                readingGif.setVisibility(View.VISIBLE);
                ((AnimationDrawable)readingGif.getDrawable()).start();
                // Lips are still pending, so a loading dialog covers the wait; updateLipsLoaded or
                // requestLips dismisses it because loadingShown is now true.
                if (!lipsLoaded) {
                    loadingDialog.show(getFragmentManager(), "LogoProgressDialog");
                    loadingShown = true;
                }
                // When the lips came first, this is the second half of readiness and the digits
                // start after 800 ms; otherwise the lips callback starts them.
                if (isAllReady()) {
                    WLogger.d(TAG, "Ready animation finished");
                    ThreadOperate.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            startTimerNumShow();
                        }
                    },800);
                }
            }
        }.start();
    }


    // 从活体检测返回需要获取lipString
    private void updateLipsLoaded() {
        WLogger.d(TAG, "already has lips! update UI!");
        lipsLoaded = true;
        if (paused) {
            WLogger.d(TAG, "request onSuccess ispaused");
            return;
        }
        lipString = sdk.getLipString();

        if (loadingShown && loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        if (isAllReady()) {
            WLogger.d(TAG, "Ready animation finished");
            startTimerNumShow();
        }
    }
    /**
     * Both the ready countdown and the lip string must be done; this is checked at each of the
     * three places where one of them completes.
     */
    private boolean isAllReady() {
        return readyFinished && lipsLoaded;
    }

    /**
     * The big animators must exist first, because initSmallTextAnimator puts bigTextFadeIn into
     * bigTextFadeInSet.
     */
    private void initAndShowNum() {
        initBigTextAnimators();
        initSmallTextAnimator(nowNum);
    }
    /**
     * Drawable ids for digits 0 to 9, where the list index equals the digit value. The list is
     * filled only while empty, so the first fill fixes the white or dark set.
     */
    private ArrayList<Integer> numberImageIds = new ArrayList<>();
    /**
     * Inflates the big-digit fade-in and fade-out animators on readingWordImage and attaches the
     * listeners that chain one digit to the next. If the fragment is detached, it returns before
     * inflating and the previous animators stay in place.
     */
    private void initBigTextAnimators() {
        WLogger.d(TAG, "Init big text animator!");
        // 文字动画们都已经加载动画结束的监听等内容了!
        if (numberImageIds.size() == 0) {
            if (isWhiteMode) {
                numberImageIds.add(R.mipmap.wbcf_num0_white);
                numberImageIds.add(R.mipmap.wbcf_num1_white);
                numberImageIds.add(R.mipmap.wbcf_num2_white);
                numberImageIds.add(R.mipmap.wbcf_num3_white);
                numberImageIds.add(R.mipmap.wbcf_num4_white);
                numberImageIds.add(R.mipmap.wbcf_num5_white);
                numberImageIds.add(R.mipmap.wbcf_num6_white);
                numberImageIds.add(R.mipmap.wbcf_num7_white);
                numberImageIds.add(R.mipmap.wbcf_num8_white);
                numberImageIds.add(R.mipmap.wbcf_num9_white);
            } else {
                numberImageIds.add(R.mipmap.wbcf_num0);
                numberImageIds.add(R.mipmap.wbcf_num1);
                numberImageIds.add(R.mipmap.wbcf_num2);
                numberImageIds.add(R.mipmap.wbcf_num3);
                numberImageIds.add(R.mipmap.wbcf_num4);
                numberImageIds.add(R.mipmap.wbcf_num5);
                numberImageIds.add(R.mipmap.wbcf_num6);
                numberImageIds.add(R.mipmap.wbcf_num7);
                numberImageIds.add(R.mipmap.wbcf_num8);
                numberImageIds.add(R.mipmap.wbcf_num9);
            }
        }

        if (getActivity() == null) {
            return;
        }
        bigTextFadeIn = AnimatorInflater.loadAnimator(getActivity().getApplicationContext(), R.animator.wbcf_big_text_fadein_animator);
        bigTextFadeIn.setTarget(readingWordImage);
        // After a digit fades in, it schedules the fade-out at 1000 ms and, for positions 0 to 2,
        // the next fade-in at 1200 ms. Position 3 is the last of four, so nothing further is
        // queued after it.
        bigTextFadeIn.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (paused) {
                    return;
                }
                WLogger.d(TAG, "bigText FadeIn End!");
                handler.sendEmptyMessage(MESSAGE_BIG_NUM_BEGIN);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WLogger.d(TAG, "bigText FadeOut Begin!");
                        handler.sendEmptyMessage(MESSAGE_NUM_FADE_OUT);
                    }
                }, 1000);
                if (nowNum < 3) {
                    // 四个数字的情况，还没播完
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WLogger.d(TAG, "--------------MESSAGE_BIG_NUM_BEGIN-----------------");
                            handler.sendEmptyMessage(MESSAGE_NUM_FADE_IN);
                        }
                    }, 1200);
                }

            }
        });

        if (getActivity() == null) {
            return;
        }
        bigTextFadeOut = AnimatorInflater.loadAnimator(getActivity().getApplicationContext(), R.animator.wbcf_big_text_fadeout_animator);
        bigTextFadeOut.setTarget(readingWordImage);
        // After a digit fades out, it advances nowNum and either prepares the next digit or stops
        // the recording. With lipString "5830", the fade-out after position 0 gives nowNum 1,
        // charAt(1) is '8', and the image becomes numberImageIds.get(8).
        bigTextFadeOut.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (paused) {
                    return;
                }
                WLogger.d(TAG, "bigText FadeOut End!");
                WLogger.d(TAG,"mNowNum is" + nowNum);
                nowNum++;
                // 用多个预生成数字图片的方式进行加载与应用
                if (nowNum < 4) {
                    // Stays 0 if the character is not a digit (getNumericValue gives -1, and
                    // get(-1) throws) or lipString is too short; the exception is caught and only
                    // printed.
                    int target = 0;
                    try {
                        int char2int = Character.getNumericValue(lipString.charAt(nowNum));
                        target = numberImageIds.get(char2int);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    readingWordImage.setImageResource(target);
                    initSmallTextAnimator(nowNum);
                } else {
                    // 结束播放动画
                    WLogger.d(TAG, "stop Record and upload!");
                    // All four digits have been shown. The counter is reset and the recorder gets
                    // 300 ms before checkRecordFinished starts polling.
                    recordCheckCount = 0;
                    cameraPreview.stopRecord();
                    ThreadOperate.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            checkRecordFinished();
                        }
                    },300);
                }
            }
        });
    }

    /**
     * Requires exactly four characters. The first digit's image is set but kept INVISIBLE until
     * the handler's BIG_NUM_BEGIN message, and FADE_IN starts the first combined animation. Any
     * other length, including null, opens a retry dialog with code 33000 whose strings are looked
     * up by resource name.
     */
    private void startTimerNumShow() {
        WLogger.d(TAG, "isPaused: "  + paused);
        if (paused) {
            return;
        }

        if (lipString != null && lipString.length() == 4) {
            WLogger.d(TAG, "StartTimerNumShow");
            WLogger.d(TAG, "lipStr.charAt(0)= " + lipString.charAt(0));
            readingWordImage.setImageResource(numberImageIds.get(Character.getNumericValue(lipString.charAt(0))));
            readingWordImage.setVisibility(View.INVISIBLE);
            WLogger.d(TAG, "--------------MESSAGE_BIG_NUM_BEGIN-----------------");
            handler.sendEmptyMessage(MESSAGE_NUM_FADE_IN);
        } else {
            WLogger.e(TAG, "lipStr length is " + lipString);
            String errorName = "wbcf_network_fail";
            String errorMsg = "wbcf_lips_fail";
            showRetryDialog(getStringRes(getResources().getIdentifier(errorName,"string",getActivity().getPackageName())), getStringRes(getResources().getIdentifier(errorMsg,"string",getActivity().getPackageName())), 33000,null, "lipStr.length()不为4");
        }
    }




    private void cancelReadyAnimation() {
        WLogger.d(TAG, "clear readyAnim");
        if (readyAnimatorSet != null) {
            readyAnimatorSet.removeAllListeners();
            readyAnimatorSet.end();
            readyAnimatorSet.cancel();
        }

    }


    /**
     * Tints the shared outline drawable and reapplies it to the frame, replacing the "#000fff"
     * tint from initCameraViews: white colour mode gets "#007eff" and every other mode "#409eff".
     */
    private void updateTintColor() {
        String color;
        if (sdk.getColorMode().equals("white")){
            color = "#007eff";
        } else {
            color = "#409eff";
        }
        DrawableCompat.setTint(tintedOutlineDrawable, Color.parseColor(color));
        idCardFrame.setImageDrawable(tintedOutlineDrawable);
    }
    /**
     * A view receives key events only while it has focus, so the root view is made focusable in
     * touch mode and focused first. Only ACTION_UP of BACK is consumed; it reports 22000 to
     * whichever result listeners are set and finishes the activity.
     */
    private void bindBackKey() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // 用户主动取消，被返回键打断
                    sdk.setIsFinishedVerify(true);
                    if (sdk.getFaceVerifyResultListener() != null) {
                        sdk.getFaceVerifyResultListener().onFinish(22000, sdk.isShowGuide(), null, "手机返回键：用户验证中取消");
                    }
                    if (sdk.getFaceVerifyResultForSecureListener() != null) {
                        sdk.getFaceVerifyResultForSecureListener().onFinish(22000, sdk.isShowGuide(), null, "手机返回键：用户验证中取消", null, null);
                    }
                    if (resultDialog != null) {
                        resultDialog.dismiss();
                        resultDialog = null;
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * Sets paused and moves the state machine to FINISHED before building the dialog, so
     * uploadRecord, startRecording, advanceStatus and the animator listeners stop acting. The only
     * button reports failTypeCode and errorMsg to both result listeners and finishes the activity.
     * If no dialog exists and the fragment is detached, nothing is shown.
     */
    private void showErrorDialog(String message, final int failTypeCode, final String errorMsg) {
        paused = true;
        statusMachine.setState(FaceVerifyStatus.State.FINISHED);
        if (resultDialog == null) {
            if (getActivity() == null) {
                return;
            }
            resultDialog = new ConfirmDialog(getActivity())
                    .setTitle(getStringRes(R.string.wbcf_verify_error))
                    .setMessage(message)
                    .setPositiveButton("知道了");
            // The home-key listener captures the dialog at construction, so it is rebuilt here to
            // dismiss this new dialog on a home press.
            homeKeyWatcher.setListener(new HomeKeyListener(sdk, resultDialog, getActivity()));

            resultDialog.setConfirmListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    if (resultDialog != null) {
                        resultDialog.dismiss();
                    }
                    sdk.setIsFinishedVerify(true);
                    if (sdk.getFaceVerifyResultListener() != null) {
                        sdk.getFaceVerifyResultListener().onFinish(failTypeCode,sdk.isShowGuide(), null, errorMsg);
                    }
                    if (sdk.getFaceVerifyResultForSecureListener() != null) {
                        sdk.getFaceVerifyResultForSecureListener().onFinish(failTypeCode,sdk.isShowGuide(), null, errorMsg, null, null);
                    }

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Showing a dialog on a finishing activity is skipped; an existing dialog is shown again
        // if one was already built.
        if (getActivity() != null && !getActivity().isFinishing()) {
            resultDialog.show();
        }
    }

    /**
     * Same pause-and-finish entry as showErrorDialog, but with two buttons. Confirm sets
     * isTryAgain, clears paused and sets the state back to PREVIEW, so the next round requests
     * fresh lips or active types. Cancel reports failTypeCode, reason and detail, for example
     * 33000 with a null reason and the connection info, then finishes the activity.
     */
    private void showRetryDialog(String title, String message, final int failTypeCode, final String reason, final String detail) {
        paused = true;
        statusMachine.setState(FaceVerifyStatus.State.FINISHED);
        if (resultDialog == null) {
            if (getActivity() == null) {
                return;
            }
            resultDialog = new ConfirmDialog(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getStringRes(R.string.wbcf_try_again))
                    .setNegativeButton(getStringRes(R.string.wbcf_no_try));
            homeKeyWatcher.setListener(new HomeKeyListener(sdk, resultDialog, getActivity()));
            resultDialog.setConfirmListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    if (resultDialog != null) {
                        resultDialog.dismiss();
                    }
                    isTryAgain = true;
                    paused = false;
                    statusMachine.setState(FaceVerifyStatus.State.PREVIEW);
                }

                @Override
                public void onCancel() {
                    if (resultDialog != null) {
                        resultDialog.dismiss();
                    }
                    sdk.setIsFinishedVerify(true);
                    if (sdk.getFaceVerifyResultListener() != null) {
                        sdk.getFaceVerifyResultListener().onFinish(failTypeCode,sdk.isShowGuide(), reason, detail);
                    }
                    if (sdk.getFaceVerifyResultForSecureListener() != null) {
                        sdk.getFaceVerifyResultForSecureListener().onFinish(failTypeCode,sdk.isShowGuide(), reason, detail, null, null);
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            resultDialog.show();
        }
    }

    /**
     * 获取活体检测方式
     */
    private void requestActiveType(final boolean isLoginException) {
        GetFaceActiveCompareType.RequestParam param = new GetFaceActiveCompareType.RequestParam();
        param.loginException = isLoginException ? "1" : "0";
        GetFaceActiveCompareType.requestExec("api/middle/getactivetype?version=" + Param.getVersion() + "&csrfToken=" + Param.getCsrfToken(), param, new BaseCallback<GetFaceActiveCompareType.GetFaceCompareTypeResponse>() {

            @Override
            public void a(WeReq weReq, int responseCode, int connectionCode, String connectionInfo, IOException e) {
                WLogger.w(TAG, "fail：" + connectionInfo);
                showRetryDialog(getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_fail), getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_request_fail), 32000, null, connectionInfo);
            }
            @Override
            public void a(WeReq weReq, GetFaceActiveCompareType.GetFaceCompareTypeResponse baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.code.equals("0")) {
                        GetFaceActiveCompareType.Result result = (GetFaceActiveCompareType.Result) baseResponse.result;
                        if (result != null) {
                            sdk.setActivityTypes(result.activeType);
                        } else {
                            WLogger.w(TAG, "result is null!");
                            showRetryDialog(getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_fail), getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_error), 32000, null, "result为空");
                        }
                    } else {
                        WLogger.w(TAG, "baseResponse code:" + baseResponse.code + "; Msg: " + baseResponse.msg);
                        showRetryDialog(getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_fail), getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_error), 32000, baseResponse.code, baseResponse.msg);
                    }
                } else {
                    WLogger.w(TAG, "baseResponse is null!");
                    showRetryDialog(getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_fail), getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_error), 32000, null, "baseResponse is null!");
                }
            }
        });
    }

    /**
     * 记录录像与照片路径，切换到上传页面。
     */
    private void uploadRecord(boolean isNullVideo) {
        if (statusMachine.getState().equals(FaceVerifyStatus.State.FINISHED)) {
            WLogger.d(TAG, "On finish Step,No more works!");
            return;
        }
        WLogger.d(TAG, "startFaceUplaod!");
        sdk.setVideoPath(cameraPreview.getVideoPath());
        sdk.setPicPath(cameraPreview.getPicPath());


        // 创建上传页面并加载
        Bundle datas = new Bundle();
        datas.putBoolean("isUploadNullVideo",isNullVideo);
        if (getActivity() != null) {
            UploadVideoFragment uploadVideoFragment = new UploadVideoFragment();
            uploadVideoFragment.setArguments(datas);
            getFragmentManager().beginTransaction()
                    .hide(FaceRecordFragment.this)
                    .add(R.id.fragment_container, uploadVideoFragment, FaceVerifyActivity.FaceVerifyPage.UploadVideoFragment.name())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Requests the lip string with app_id, version and csrfToken in the query and loginException
     * as "1" or "0". Both outcomes set lipsLoaded, so the loading dialog is dismissed and the
     * waiting countdown is released either way.
     */
    private void requestLips(final boolean isLoginException) {
        GetAvdFaceLips.RequestParam param = new GetAvdFaceLips.RequestParam();
        param.loginException = isLoginException ? "1" : "0";
        GetAvdFaceLips.requestExec("api/senior/getlips4?app_id=" + Param.getAppId() + "&version=" + Param.getVersion() + "&csrfToken=" + Param.getCsrfToken(), param, new WeReq.WeCallback<GetAvdFaceLips.GetAvdFaceLipsResponse>() {

            // These two overloads do nothing.
            @Override
            public void a() {
            }

            @Override
            public void a(WeReq weReq) {
            }

            @Override
            public void a(WeReq weReq, int responseCode, int connectionCode, String connectionInfo, IOException e) {
                WLogger.d(TAG, "startRequestLips failed:" + connectionInfo);
                lipsLoaded = true;
                if (loadingShown && loadingDialog != null) {
                    loadingDialog.dismissAllowingStateLoss();
                }
                showRetryDialog(getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_fail), getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_request_fail), 33000, null, connectionInfo);
            }



            @Override
            public void a(WeReq weReq, GetAvdFaceLips.GetAvdFaceLipsResponse baseResponse) {
                WLogger.d(TAG, "startRequestLips");
                lipsLoaded = true;

                if (paused) {
                    WLogger.d(TAG, "request onSuccess ispaused");
                    return;
                }

                if (loadingShown && loadingDialog != null) {
                    loadingDialog.dismissAllowingStateLoss();
                }

                if (baseResponse != null) {
                    final GetAvdFaceLips.Result result = (GetAvdFaceLips.Result) baseResponse.result;
                    if (!baseResponse.code.equals("0")) {
                        WLogger.w(TAG, "baseResponse code:" + baseResponse.code + "; Msg: " + baseResponse.msg);
                        showRetryDialog(getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_fail), getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_error), 33000, baseResponse.code, baseResponse.msg);
                    } else {
                        if (result == null) {
                            WLogger.w(TAG, "result is null!");
                            showRetryDialog(getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_fail), getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_error), 33000, null, "result为空");
                        } else {
                            // Spaces are stripped before storing, so " 1 2 3 4" becomes "1234".
                            // The result is stored on the SDK even when null or empty, and those
                            // cases then open a retry dialog.
                            lipString = result.lips;
                            WLogger.d(TAG, "get lipstr: " + lipString);
                            if (lipString != null) {
                                lipString = lipString.replaceAll(" ", "");
                            }
                            WLogger.d(TAG, "new lipstr: " + lipString);

                            // 获取到唇语以后，通知sdk
                            sdk.setLipString(lipString);

                            if (lipString == null || lipString.length() == 0) {
                                WLogger.e(TAG,"lipStr error,is null!");
                                showRetryDialog(getStringRes(R.string.wbcf_network_fail), getStringRes(R.string.wbcf_lips_fail),33000,baseResponse.code ,baseResponse.msg + "lipStr == null or lipStr.length() == 0");
                            }
                        }
                    }
                } else {
                    WLogger.w(TAG, "baseResponse is null!");
                    showRetryDialog(getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_fail), getStringRes(com.webank.wbcloudfaceverify2.R.string.wbcf_network_error), 33000, null, "baseResponse is null!");
                }

                if (isAllReady()) {
                    WLogger.d(TAG, "Ready animation finished");
                    startTimerNumShow();
                }
            }
        });
    }


    /**
     * Prepares the animation for digit position num, which must be 0 to 3. The dot at that
     * position fades out, its end listener writes lipString's character into the text view, and
     * then the text fades in. bigTextFadeInSet pairs that sequence with bigTextFadeIn, so the big
     * and small digit appear together. If detached, only the text colour changes and the previous
     * sets remain.
     */
    private void initSmallTextAnimator(final int num) {
        WLogger.d(TAG, "Init small text animator!");
        final TextView textView = smallTextViews.get(num);
        final ImageView imageView = starViews.get(num);
        textView.setTextColor(getColorRes(isWhiteMode ? R.color.wbcf_tips_color_white : R.color.wbcf_white));

        if (getActivity() == null) {
            return;
        }
        final Animator textFadeIn = AnimatorInflater
                .loadAnimator(getActivity().getApplicationContext(), R.animator.wbcf_small_text_fadein_animator);
        textFadeIn.setTarget(textView);
        final Animator iconFadeout = AnimatorInflater
                .loadAnimator(getActivity().getApplicationContext(), R.animator.wbcf_small_text_fadeout_animator);
        iconFadeout.setTarget(imageView);
        iconFadeout.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (num < 4) {
                    final String used = String.valueOf(lipString.charAt(num));
                    ThreadOperate.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(used);
                        }
                    });
                }
            }
        });
        readyAnimatorSet = new AnimatorSet();
        readyAnimatorSet.playSequentially(iconFadeout, textFadeIn);

        bigTextFadeInSet = new AnimatorSet();
        bigTextFadeInSet.playTogether(bigTextFadeIn, readyAnimatorSet);
    }


    /**
     * Returns 0, a fully transparent colour, when the fragment is not attached, because
     * getResources would otherwise fail.
     */
    private int getColorRes(int colorId) {
        if (isAdded()) {
            return getResources().getColor(colorId);
        }
        WLogger.e(TAG, "the faceRecordFragment is not attached to Activity" );
        return 0;

    }

    /**
     * Returns an empty string when the fragment is not attached, so callers building dialogs
     * during detachment get no text.
     */
    private String getStringRes(int strId) {
        if (isAdded()) {
            return getResources().getString(strId);
        }
        WLogger.e(TAG, "the faceRecordFragment is not attached to Activity" );
        return "";
    }

    /**
     * 检查网络
     */
    private boolean checkNetwork() {
        String strNetworkType = NetworkUtils.getNetworkType(getActivity().getApplicationContext());
        WbCloudFaceVerifySdk.setNetType(strNetworkType);
        if (strNetworkType.equals("NETWORN_NONE") || strNetworkType.equals("NETWORN_2G")) {
            showErrorDialog(getStringRes(R.string.wbcf_network_not_surport), 30000, "无网络或2G网络");
            return false;
        }
        return true;
    }
    /**
     * backgroundLayout is assigned before the activity check because the handler invalidates it on
     * every message. The eye-detection image is built in code, starts hidden with its animation
     * already running, and is added to that layout.
     */
    private void initEyeGif() {

        backgroundLayout = (RelativeLayout) findViewById(R.id.background_main);
        if (getActivity() == null) {
            return;
        }
        eyeDetectGif = new ImageView(getActivity().getApplicationContext());
        eyeDetectGif.setImageResource(R.drawable.wbcf_eye_detect_gif);
        eyeDetectGif.setVisibility(View.GONE);
        ((Animatable) eyeDetectGif.getDrawable()).start();
        backgroundLayout.addView(eyeDetectGif);
    }

    /**
     * Called only in ADVANCED mode from setFragmentView. It finds the four digit slots, the ready
     * images and the four dots, and applies the white or dark resource set to each.
     */
    private void initNumViews() {
        onLipsLoaded = (RelativeLayout) findViewById(R.id.unReadWord);

        numLayout0 = (RelativeLayout) findViewById(R.id.wbcf_num_rl0);
        numLayout1 = (RelativeLayout) findViewById(R.id.wbcf_num_rl1);
        numLayout2 = (RelativeLayout) findViewById(R.id.wbcf_num_rl2);
        numLayout3 = (RelativeLayout) findViewById(R.id.wbcf_num_rl3);

        readyText = (ImageView) findViewById(R.id.ready_text);

        readyTextChanged = (ImageView) findViewById(R.id.ready_text_changed);
        readingWordImage = (ImageView) findViewById(R.id.ivReadingWord);
        readingGif = (ImageView) findViewById(R.id.reading_gif);

        shelterImage = (ImageView) findViewById(R.id.shelter);

        starViews.add((ImageView) findViewById(R.id.faceStar0));
        starViews.add((ImageView) findViewById(R.id.faceStar1));
        starViews.add((ImageView) findViewById(R.id.faceStar2));
        starViews.add((ImageView) findViewById(R.id.faceStar3));
        int i;
        if (isWhiteMode) {
            numLayout0.setBackgroundResource(R.drawable.wbcf_face_words_bg_white);
            numLayout1.setBackgroundResource(R.drawable.wbcf_face_words_bg_white);
            numLayout2.setBackgroundResource(R.drawable.wbcf_face_words_bg_white);
            numLayout3.setBackgroundResource(R.drawable.wbcf_face_words_bg_white);

            readyTextChanged.setImageResource(R.mipmap.wbcf_blue_ready_read_white);
            readyText.setImageResource(R.mipmap.wbcf_ready_read_grey);
            readingGif.setImageResource(R.drawable.wbcf_reading_num_gif_white);
            for (i = 0; i < starViews.size(); i++) {
                starViews.get(i).setImageResource(R.mipmap.wbcf_dot_white);
            }
        } else {
            numLayout0.setBackgroundResource(R.drawable.wbcf_face_words_bg);
            numLayout1.setBackgroundResource(R.drawable.wbcf_face_words_bg);
            numLayout2.setBackgroundResource(R.drawable.wbcf_face_words_bg);
            numLayout3.setBackgroundResource(R.drawable.wbcf_face_words_bg);

            readyTextChanged.setImageResource(R.mipmap.wbcf_blue_ready_read);
            readyText.setImageResource(R.mipmap.wbcf_ready_read_white);
            readingGif.setImageResource(R.drawable.wbcf_reading_num_gif);
            for (i = 0; i < starViews.size(); i++) {
                starViews.get(i).setImageResource(R.mipmap.wbcf_dot);
            }
        }
    }
    /**
     * Finds the preview views, applies the colour-mode background and the initial "#000fff" tint,
     * then creates the CameraPreview and gives it direct references to the views. initEyeGif must
     * run before those assignments because eyeDetectGif is created there.
     */
    private void initCameraViews() {

        cloudFaceVerifyLayout = (LinearLayout) findViewById(R.id.cloud_face_verify_ll);
        previewSurface = (SurfaceView) findViewById(R.id.id_detection_preview);
        previewLayout = (PreviewFrameLayout) findViewById(R.id.previewLayout);
        idCardFrame = (ImageView) findViewById(R.id.id_card_frame_iv);
        idCardFrameBackground = (ImageView)findViewById(R.id.id_card_frame_background);

        outlineDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.wbcf_face_outline_white);
        tintedOutlineDrawable = DrawableCompat.wrap(outlineDrawable).mutate();
        commandText = (TextView) findViewById(R.id.face_command);
        tipText = (TextView) findViewById(R.id.face_record_tip);
        lightIcon = (ImageView) findViewById(R.id.lightIcon);
        faceVerifyGif = (ImageView) findViewById(R.id.face_verify_gif);
        if (isWhiteMode) {
            cloudFaceVerifyLayout.setBackgroundResource(R.color.wbcf_white);
            idCardFrameBackground.setImageResource(R.mipmap.wbcf_face_outline_bg_white);
        } else {
            cloudFaceVerifyLayout.setBackgroundResource(R.color.wbcf_upload_bg);
            idCardFrameBackground.setImageResource(R.mipmap.wbcf_face_outline_bg_black);
        }
        DrawableCompat.setTint(tintedOutlineDrawable, Color.parseColor("#000fff"));
        idCardFrame.setImageDrawable(tintedOutlineDrawable);

        initEyeGif();
        // Built with the application context, this fragment's result callback and the state
        // machine, so camera results come back through cameraCallback.
        cameraPreview = new CameraPreview(getActivity().getApplicationContext(), cameraCallback, true, true, statusMachine);
        cameraPreview.idCardFrame = idCardFrame;
        cameraPreview.outlineDrawable = tintedOutlineDrawable;
        cameraPreview.tipText = tipText;
        cameraPreview.commandText = commandText;
        cameraPreview.eyeDetectGif = eyeDetectGif;
        cameraPreview.lightIcon = lightIcon;
        cameraPreview.previewLayout = previewLayout;
        cameraPreview.setFaceMode(faceMode);
        cameraPreview.startPreview();
    }

    /**
     * Fixed-length recording for the non-reading path: it records for 2500 ms, stops, then checks
     * after 300 ms whether the recorder has finished. Nothing starts once the state machine is
     * FINISHED.
     */
    private void startRecording() {
        if (statusMachine.getState().equals(FaceVerifyStatus.State.FINISHED)) {
            WLogger.d(TAG, "On finish Step,No more works!");
            return;
        }
        recordCheckCount = 0;
        cameraPreview.startRecord();
        WLogger.i(TAG, "startRecord");
        ThreadOperate.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                WLogger.i(TAG, "stopRecord");
                cameraPreview.stopRecord();
                tipText.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        checkRecordFinished();
                    }
                }, 300);
            }
        }, 2500);
    }
    /**
     * Checks the paths and the file size before uploading. ADVANCED needs at least 200000 and at
     * most 3000000 bytes, or it reports -10 or -50. Other modes report -50 above 2000000 bytes,
     * and MIDDLE reports -10 below 55000; with video checking off, both cases upload with the
     * null-video flag instead. For example, a 40000-byte MIDDLE file with checking off calls
     * uploadRecord(true).
     */
    private void checkRecordFile() {
        WLogger.d(TAG, "checkRecordFile");
        if (cameraPreview != null) {
            if (cameraPreview.getVideoPath() != null) {
                if (cameraPreview.getPicPath() != null) {
                    // File.length() returns 0 for a missing file, so in ADVANCED mode a path with
                    // no file behind it falls into the too-small branch and reports -10.
                    File outFile = new File(cameraPreview.getVideoPath());
                    if (faceMode.equals(FaceVerifyStatus.Mode.ADVANCED)) {
                        //大于200Kb
                        if (outFile.length() < 200000) {
                            WLogger.e(TAG, "AVD MODE:The Record File Size is too small! outFile length=" + outFile.length());
                            cameraPreview.reportError(-10, "The Record File Size is too Small!");
                        } else if (outFile.length() > 3000000) {
                            WLogger.e(TAG, "AVD MODE:The Record File Size is too Big! outFile length=" + outFile.length());
                            cameraPreview.reportError(-50, "The Record File Size is too Big!");
                        } else {
                            uploadRecord(false);
                        }
                        return;
                    } else {
                        // 中级
                        if (outFile.length() > 2000000) {
                            WLogger.e(TAG, "The Record File Size is too Big! outFile length=" + outFile.length());
                            if (sdk.isCheckVideo()) {
                                cameraPreview.reportError(-50, "The Record File Size is too Big! outFile length=" + outFile.length());
                            } else {
                                uploadRecord(true);
                            }
                            return;
                        }
                        if (faceMode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
                            if (outFile.length() < 55000) {
                                WLogger.e(TAG, "MID MODE:The Record File Size is too small! outFile length=" + outFile.length());
                                if (sdk.isCheckVideo()) {
                                    cameraPreview.reportError(-10, "MID MODE:The Record File Size is too small! outFile length=" + outFile.length());
                                } else {
                                    uploadRecord(true);
                                }
                                return;
                            }
                        }
                    }
                    uploadRecord(false);
                } else {
                    WLogger.e(TAG, "mCamera.getCapturePicFile is null!");
                    cameraPreview.reportError(-40, "The Capture Pic Path is null!");
                }
            } else {
                WLogger.e(TAG, "mCamera.getMediaFile is null!");
                if (sdk.isCheckVideo()) {
                    cameraPreview.reportError(-10, "The Record File Path is null!");
                } else {
                    WLogger.e(TAG, "ignore mCamera.getMediaFile is null, upload a null file");
                    uploadRecord(true);
                }
            }
        }
    }
    /**
     * Polls CameraPreview.isRecordFinished every 250 ms and advances the state as soon as it is
     * true. The counter rises after each delayed recheck schedules the next one, so with a
     * recorder that never finishes the seventh recheck sees 6 and advances anyway, about 1750 ms
     * after the first check.
     */
    private void checkRecordFinished() {
        WLogger.i(TAG, "checkRecordIsFinished! checkIsRecordStoppedNum=" + recordCheckCount);
        if (CameraPreview.isRecordFinished()) {
            advanceStatus();
        } else {
            if (recordCheckCount <= 5) {
                ThreadOperate.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        checkRecordFinished();
                        recordCheckCount++;
                    }
                }, 250);
            } else {
                WLogger.i(TAG, "error: media record do not finish, but check start==========");
                advanceStatus();
            }
        }
    }
    /**
     * ADVANCED goes to UPLOAD and MIDDLE to ACTIVEDETECT; any other mode leaves the state
     * unchanged. Calls after FINISHED are ignored, so a late poll cannot move a closed flow.
     */
    private void advanceStatus() {
        if (statusMachine.getState().equals(FaceVerifyStatus.State.FINISHED)) {
            WLogger.d(TAG, "On finish Step,No more works!");
            return;
        }
        if (faceMode.equals(FaceVerifyStatus.Mode.ADVANCED)) {
            statusMachine.setState(FaceVerifyStatus.State.UPLOAD);
        } else if (faceMode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
            statusMachine.setState(FaceVerifyStatus.State.ACTIVEDETECT);
        }
    }
        /**
         * Plays the sound id given at construction once loading completes, ignoring sampleId and
         * status. The arguments are full volume on both channels, priority 1, loop 0 (play once)
         * and normal rate 1.
         */
        private static final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

        private int soundId;

        public SoundLoadListener(int soundId) {
            this.soundId = soundId;
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            WLogger.d(TAG, "PlayVoice BEGIN");
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Single-stream pool on the system stream that only loads the ready sound; onFindEye plays it
     * with loop -1, which repeats until stopReadySound stops it.
     */
    private void initSoundPool() {
        WLogger.d(TAG,"PlayVoice initVoiceLoop");
        readySoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
        if (getActivity() == null) {
            return;
        }
        readySoundId = readySoundPool.load(getActivity().getApplicationContext(), R.raw.wbcf_in_mos, 1);


    }
    private void stopSounds() {
        stopOpenMouthSound();
        stopReadySound();
    }
    /**
     * Only acts when a pool exists and a load returned a positive id. The pool is released and set
     * to null so the next playVoice builds a new one.
     */
    private void stopOpenMouthSound() {

        if (openMouthSoundPool != null && openMouthSoundId > 0) {
            openMouthSoundPool.stop(openMouthSoundId);
            openMouthSoundPool.release();
            openMouthSoundPool.setOnLoadCompleteListener(null);
            openMouthSoundPool = null;
        }
    }
    private void stopReadySound() {
        if (readySoundPool != null && readySoundId > 0) {
            readySoundPool.stop(readySoundId);
            readySoundPool.release();
            readySoundPool.setOnLoadCompleteListener(null);
            readySoundPool = null;
        }
    }
    /**
     * Cancels two prompt timers, shows the open-mouth command and starts a timer that replays the
     * open-mouth sound on every tick.
     */
    @Override
    public boolean onOpenMouth() {
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        WLogger.i(TAG, "openMouth");
        commandText.setText(R.string.wbcf_open_mouth);

        shakeHeadTimer = new CountdownTimer(15000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playVoice(R.raw.wbcf_open_mouth);
            }
            @Override
            public void onFinish() {
            }
        }.start();
        return false;
    }
    /**
     * Cancels two prompt timers, starts a timer that replays the shake-head sound on every tick
     * and shows the shake-head command.
     */
    @Override
    public boolean onShakeHead() {
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        WLogger.i(TAG, "shakeHead");

        blinkTimer = new CountdownTimer(15000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playVoice(R.raw.wbcf_shake_head);
            }
            @Override
            public void onFinish() {

            }
        }.start();
        commandText.setText(R.string.wbcf_shake_head);
        return false;
    }
    /**
     * Cancels two prompt timers, starts a timer that replays the blink sound on every tick and
     * shows the blink command.
     */
    @Override
    public boolean onBlink() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        WLogger.i(TAG, "wbcf_blinking");
        openMouthTimer = new CountdownTimer(15000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playVoice(R.raw.wbcf_blinking);
            }


            @Override
            public void onFinish() {

            }
        }.start();
        commandText.setText(R.string.wbcf_blink);
        return false;
    }
    /**
     * Each call releases the previous openMouthSoundPool and builds a new single-stream one. The
     * sound plays when loading completes.
     */
    public void playVoice(final int id) {
        WLogger.d(TAG,"PlayVoice IN");
        if (openMouthSoundPool != null) {
            openMouthSoundPool.release();
        }
        openMouthSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
        if (getActivity() == null) {
            return;
        }
        openMouthSoundId = openMouthSoundPool.load(getActivity().getApplicationContext(), id, 1);

        openMouthSoundPool.setOnLoadCompleteListener(new SoundLoadListener(openMouthSoundId));
    }
    /**
     * Resets the screen for a new round. It clears the dialog reference so new dialogs can be
     * built, restores command colours and tint and hides the tips, and does the per-mode setup
     * only when the network check passes. ADVANCED resets the dots, the hidden digit texts and
     * nowNum, then builds the animators.
     */
    @Override
    public boolean onPreview() {
        WLogger.i(TAG, "preview");
        initSoundPool();

        if (resultDialog != null) {
            resultDialog = null;
        }
        int i;
        if (isWhiteMode) {
            commandText.setTextColor(getColorRes(R.color.wbcf_sdk_base_blue_white));
        } else {
            commandText.setTextColor(getColorRes(R.color.wbcf_sdk_base_blue));
        }

        commandText.setText(R.string.wbcf_keep_face_in);
        updateTintColor();
        lightIcon.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        faceVerifyGif.setVisibility(View.GONE);
        if(checkNetwork()) {
            playVoice(R.raw.wbcf_keep_face_in);
            if (faceMode == FaceVerifyStatus.Mode.ADVANCED) {
                readingWordImage.setVisibility(View.GONE);
                onLipsLoaded.setVisibility(View.GONE);

                readyText.setVisibility(View.GONE);
                readyTextChanged.setVisibility(View.GONE);

                readingGif.setVisibility(View.INVISIBLE);

                for (i = 0; i < starViews.size(); i++) {
                    starViews.get(i).setAlpha(1f);
                }
                smallTextViews.add((TextView) findViewById(R.id.faceWord0));
                smallTextViews.add((TextView) findViewById(R.id.faceWord1));
                smallTextViews.add((TextView) findViewById(R.id.faceWord2));
                smallTextViews.add((TextView) findViewById(R.id.faceWord3));

                for (i = 0; i < smallTextViews.size(); i++) {
                    smallTextViews.get(i).setAlpha(0f);
                }
                nowNum = 0;
                initAndShowNum();
            }
            // On a retry the active types are always requested again with loginException "0"; on a
            // first pass they are requested with "1" only when the SDK has none.
            if (faceMode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
                if (isTryAgain) {
                    requestActiveType(false);
                } else {
                    if (sdk.getActivityTypes() == null) {
                        WLogger.d(TAG, "Oops! Login didnt get activeTypes!Try again!");
                        requestActiveType(true);
                    }
                    WLogger.d(TAG, "Already Has activeTypes!mWbCloudFaceVerifySdk.getActivityTypes() =" + sdk.getActivityTypes());
                }
            }
        }
        return true;
    }
    @Override
    public boolean onFindFace() {
        WLogger.i(TAG, "findFace");
        updateTintColor();
        return false;
    }
    /**
     * Starts the ready sound on an endless loop; it keeps playing until onReadNum, onActiveDetect,
     * onUpload or a stop calls stopReadySound.
     */
    @Override
    public boolean onFindEye() {
        WLogger.i(TAG, "findEye");
        updateTintColor();
        readySoundPool.play(readySoundId,1,1,1,-1,1);
        return true;

    }
    /**
     * Switches from the eye-detection image to the running face-verify animation and starts the
     * fixed 2500 ms recording.
     */
    @Override
    public boolean onRecord() {
        WLogger.i(TAG, "record");
        if (isWhiteMode) {
            commandText.setTextColor(getColorRes(R.color.wbcf_sdk_base_blue_white));
        } else {
            commandText.setTextColor(getColorRes(R.color.wbcf_sdk_base_blue));
        }

        updateTintColor();
        tipText.setText("");
        eyeDetectGif.setVisibility(View.GONE);
        faceVerifyGif.setVisibility(View.VISIBLE);
        ((Animatable)faceVerifyGif.getDrawable()).start();
        startRecording();
        return false;
    }
    /**
     * Starts a reading round. Both readiness flags are cleared, so this round's countdown and lips
     * must each complete again. A retry always requests fresh lips with loginException "0";
     * otherwise SDK lips are used directly, or requested with "1" when absent.
     */
    @Override
    public boolean onReadNum() {
        stopReadySound();
        WLogger.i(TAG, "readNum");
        readyFinished = false;
        lipsLoaded = false;
        playVoice(R.raw.wbcf_read_loudly);
        commandText.setText(R.string.wbcf_read_num);
        tipText.setText("");
        eyeDetectGif.setVisibility(View.GONE);
        startReadyAnimation();
        if (isTryAgain) {
            // 用户已跑到上传步骤中取消了上传，得重新请求了
            requestLips(false);
        }
        else {
            if (sdk.getLipString() != null) {
                WLogger.d(TAG, "Login already has lips!");
                updateLipsLoaded();
            } else {
                WLogger.d(TAG, "Oops! Login didnt get lips!Try again!");
                requestLips(true);
            }
        }
        return false;
    }
    /**
     * Marks the state machine as in active detection, which onActiveTimeout uses to choose its
     * message. In MIDDLE mode it passes the SDK's active types and starts detection.
     */
    @Override
    public boolean onActiveDetect() {
        WLogger.i(TAG, "activeDetect");
        statusMachine.setActiveDetect(true);
        faceVerifyGif.setVisibility(View.GONE);
        tipText.setText(R.string.wbcf_keep_face_in);
        tipText.setVisibility(View.VISIBLE);
        stopSounds();
        updateTintColor();
        if (faceMode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
            statusMachine.setActiveTypes(sdk.getActivityTypes());
            statusMachine.startActiveDetect();
        }
        return false;
    }
    /**
     * Stops every prompt timer and sound, then hands off to checkRecordFile, which either uploads
     * or reports a size or path error to the camera callback.
     */
    @Override
    public boolean onUpload() {
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        stopSounds();
        WLogger.i(TAG, "upload");
        updateTintColor();
        checkRecordFile();
        return false;
    }
    /**
     * A timeout during active detection reports 72000; a timeout before it, while waiting for a
     * face in the frame, reports 71000. Both go through the retry dialog.
     */
    @Override
    public boolean onActiveTimeout() {
        String errorTitle , errorContent, errorReason;
        int errorCode;
        if (statusMachine.isActiveDetect()) {

            errorTitle = getStringRes(R.string.wbcf_verify_timeout);
            errorContent = getStringRes(R.string.wbcf_verify_timeout_tips_active_detect);
            errorCode = 72000;
            errorReason = "活体检测超时";
        } else {
            errorTitle = getStringRes(R.string.wbcf_no_face);
            errorContent = getStringRes(R.string.wbcf_verify_tips_noface);
            errorCode = 71000;
            errorReason = "人脸在框检测超时";
        }
        showRetryDialog(errorTitle, errorContent, errorCode, null, errorReason);
        return false;
    }
    @Override
    public boolean onFaceMoveOut() {
        showRetryDialog(getStringRes(R.string.wbcf_no_face),getStringRes(R.string.wbcf_verify_tips_noface),80000,null,"活体检测脸部移动出框外");
        return false;
    }
    /**
     * Cleanup when the flow ends: it hides the eye image, cancels all three prompt timers and
     * stops both sound pools.
     */
    @Override
    public boolean onFinished() {
        WLogger.i(TAG, "finished!");
        eyeDetectGif.setVisibility(View.GONE);
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        stopSounds();
        return false;
    }


    /**
     * Sets the layout and title and wires the title-bar back button to report 22000 and finish.
     * The digit views are built only in ADVANCED mode, and camera views in every mode.
     */
    @Override
    public void setFragmentView() {
        WLogger.d(TAG, "setFragmentView");
        setContentView(R.layout.wbcf_face_record_layout);
        setTitle("人脸验证");
        setTitleBarListener(new TitleBar.TitleBarListener() {
            @Override
            public void onBack() {
                sdk.setIsFinishedVerify(true);
                if (sdk.getFaceVerifyResultListener() != null) {
                    sdk.getFaceVerifyResultListener().onFinish(22000, sdk.isShowGuide(), null, "左上角返回键：用户验证中取消");
                }
                if (sdk.getFaceVerifyResultForSecureListener() != null) {
                    sdk.getFaceVerifyResultForSecureListener().onFinish(22000, sdk.isShowGuide(), null, "左上角返回键：用户验证中取消", null, null);
                }
                if (resultDialog != null) {
                    resultDialog.dismiss();
                    resultDialog = null;
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onMenu() {
            }
        });
        if (faceMode.equals(FaceVerifyStatus.Mode.ADVANCED)) {
            initNumViews();
        }
        initCameraViews();
    }

    /**
     * Reads isTryAgain from the arguments and takes the mode and colour scheme from the SDK
     * singleton. It then builds the state machine with this fragment as both listeners, and a
     * home-key watcher whose listener is replaced whenever a result dialog is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        WLogger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isTryAgain = getArguments().getBoolean("isTryAgain");
            WLogger.d(TAG,"isTryAgain =" +isTryAgain);
        }
        sdk = WbCloudFaceVerifySdk.getInstance();
        faceMode = sdk.getFaceMode();
        statusMachine = new FaceVerifyStatus(getActivity(), faceMode, this, this);
        isWhiteMode = (sdk.getColorMode().equals("white")) ? true : false;
        homeKeyWatcher = new HomeKeyWatcher(getActivity().getApplicationContext());
        homeKeyWatcher.setListener(new HomeKeyListener(sdk, resultDialog, getActivity()));
    }
    /**
     * Passing null removes every pending message and runnable, so no delayed fade-in or fade-out
     * runs after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i(TAG, "onDestroy");
        stopSounds();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
    /**
     * Setting paused makes pending animator, countdown and network callbacks return early; the
     * home-key watcher is unregistered and the timeout paused while in the background.
     */
    @Override
    public void onPause() {
        WLogger.d("TEST","onPause");
        super.onPause();
        paused = true;
        stopSounds();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.unregister();
        }
        timeoutTimer.pause();
    }
    /**
     * Rebinds the back key and home-key watcher, restarts the timeout and sets the state to
     * PREVIEW, so each resume starts the capture flow from the beginning.
     */
    @Override
    public void onResume() {
        super.onResume();
        WLogger.d(TAG, "onResume");
        paused = false;
        bindBackKey();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.register();
        }
        timeoutTimer.start(getActivity().getApplicationContext());
        statusMachine.setState(FaceVerifyStatus.State.PREVIEW);
    }
    /**
     * Only once the camera exists: it reattaches the surface holder with keep-screen-on and
     * restarts the preview when the fragment becomes visible again.
     */
    @Override
    public void onStart() {
        WLogger.d(TAG, "onStart");
        super.onStart();
        if (cameraPreview != null) {
            SurfaceHolder mSurfaceHolder = previewSurface.getHolder();
            mSurfaceHolder.setKeepScreenOn(true);
            cameraPreview.setSurfaceHolder(mSurfaceHolder);
            cameraPreview.startPreview();
        }
    }
    /**
     * Moves the state machine to FINISHED so that late uploads, recordings and state advances are
     * ignored, then cancels the ready animation, all prompt timers and the sounds.
     */
    @Override
    public void onStop() {
        WLogger.i("TEST", "onStop");
        super.onStop();
        cancelReadyAnimation();
        statusMachine.setState(FaceVerifyStatus.State.FINISHED);
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        stopSounds();
    }

    /**
     * Empty defaults so the listeners above only need to override onAnimationEnd.
     */
    private abstract static class BaseAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }
        @Override
        public void onAnimationCancel(Animator animation) {
        }
        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Static, so it holds the SDK, dialog and activity passed at construction instead of reading
     * the fragment's fields. A home press reports 22000, dismisses that dialog and finishes the
     * activity, while a long press only logs.
     */
    static class HomeKeyListener implements HomeKeyWatcher.HomeKeyCallback {
        private WbCloudFaceVerifySdk sdk;
        private ConfirmDialog dialog;
        private Activity activity;
        public HomeKeyListener(WbCloudFaceVerifySdk sdk, ConfirmDialog dialog, Activity activity) {
            this.sdk = sdk;
            this.dialog = dialog;
            this.activity = activity;
        }
        @Override
        public void onHomePressed() {
            WLogger.e(TAG, "onHomePressed");
            sdk.setIsFinishedVerify(true);
            if (sdk.getFaceVerifyResultListener() != null) {
                sdk.getFaceVerifyResultListener().onFinish(22000, sdk.isShowGuide(), null, "手机home键：用户验证中取消");
            }
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(22000, sdk.isShowGuide(), null, "手机home键：用户验证中取消", null, null);
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            activity.finish();
        }
        @Override
        public void onHomeLongPressed() {
            WLogger.e(TAG, "onHomeLongPressed");
        }
    }

}
