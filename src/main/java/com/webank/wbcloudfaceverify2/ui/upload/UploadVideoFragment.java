/*
 * Runs the upload step of face verification: it shows an upload animation, sends the recorded
 * video (and in middle mode the best picture) to a face-compare endpoint, and turns the server
 * reply into a result code. In middle mode, initView uploads at once. In advanced mode, initView
 * starts a background HandlerThread that decodes the video's first audio track with MediaExtractor
 * and MediaCodec into a PCM buffer and passes it to the native volume detector. A detector return
 * of 1 leads to the upload, and -1 or 0 leads to a low-volume dialog on the UI thread. If audio
 * extraction fails, the upload goes ahead with no volume check. faceCode, faceMsg, sign, retry and
 * the single dialog field are shared by the network callbacks, the detect thread and the UI
 * handlers, and a non-null dialog stops a second one from opening.
 */
package com.webank.wbcloudfaceverify2.ui.upload;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.music.voice.YoutuVolumnDetectSDKJNI;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.Request.GetFaceCompareResultAvdMode;
import com.webank.wbcloudfaceverify2.Request.GetFaceCompareResultMidMode;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyActivity;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;
import com.webank.wbcloudfaceverify2.ui.component.ConfirmDialog;
import com.webank.wbcloudfaceverify2.ui.component.TitleBar;
import com.webank.wbcloudfaceverify2.ui.component.UploadLoadingView;

import java.io.IOException;
import java.nio.ByteBuffer;

public class UploadVideoFragment extends BaseFragment2 {

    private static final String TAG  = "UploadVideoFragment";
    /**
     * Built in setupUploadViews and repeats forever, so onStop has to cancel it.
     */
    private ObjectAnimator      animator;
    /**
     * Every upload callback waits on finishLoading before it acts, so the bar finishes before the
     * page changes. It must be set before any upload starts.
     */
    private UploadLoadingView   loadingView;
    private WbCloudFaceVerifySdk sdk;
    private String              sign;
    /**
     * Starts as "1" and changes only when a server result has a non-null retry. It goes to the
     * result page under the isRetry key.
     */
    private String              retry       = "1";
    /**
     * Set from the server response, or set to "-200" with the network message when the request
     * fails.
     */
    private String              faceCode;
    private String              faceMsg;
    /**
     * Kept across calls. The failure callbacks write faceCode, faceMsg and isRetry here, and
     * goToResultPage then writes the same keys again with the same values.
     */
    private Bundle              resultBundle = new Bundle();
    /**
     * Holds the one open confirm dialog. Each builder checks that this is null first, so only one
     * give-up or low-volume dialog can be open at a time.
     */
    private ConfirmDialog       dialog;

    /**
     * Either reports the outcome straight to the SDK listeners and finishes the activity, or hands
     * everything to the result page. The direct path is used when the SDK is set not to show the
     * page for this outcome (isShowSuccessPage for success, isShowFailPage for failure). Otherwise
     * the values go into resultBundle for FaceResultFragment. The early returns for a null or
     * finishing activity mean that a network reply arriving after the user has left does nothing.
     */
    private void goToResultPage(int resultCode, boolean isSuccess) {
        if (getActivity() == null) {
            WLogger.d(TAG, "Activity is null");
            return;
        }
        if (getActivity() != null && getActivity().isFinishing()) {
            WLogger.d(TAG, "Activity is finishing!");
            return;
        }
        WLogger.d(TAG, "goToResultPage");

        if (isSuccess) {
            //如果告诉sdk展示成功页面,那么callback和在页面跳转里回调
            if(!sdk.isShowSuccessPage()){
                // The verify is marked finished before either listener runs. Each listener is
                // called only if it is set, and only the secure listener gets sign.
                sdk.setIsFinishedVerify(true);
                if (sdk.getFaceVerifyResultListener() != null) {
                    sdk.getFaceVerifyResultListener().onFinish(
                            resultCode, sdk.isShowGuide(), faceCode, faceMsg);
                }
                if (sdk.getFaceVerifyResultForSecureListener() != null) {
                    sdk.getFaceVerifyResultForSecureListener().onFinish(
                            resultCode, sdk.isShowGuide(), faceCode, faceMsg, sign, null);
                }
                // Dismissing and clearing the dialog first stops it from staying attached to an
                // activity that is about to finish.
                if(dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
                if(getActivity() != null)
                {
                    getActivity().finish();
                }
                return;
            }
        } else {
            //如果告诉sdk展示失败页面,那么callback和在页面跳转里回调
            if(!sdk.isShowFailPage()){
                // Same steps as the success branch: mark finished, notify whichever listeners are
                // set, drop the dialog, finish.
                sdk.setIsFinishedVerify(true);
                if (sdk.getFaceVerifyResultListener() != null) {
                    sdk.getFaceVerifyResultListener().onFinish(
                            resultCode, sdk.isShowGuide(), faceCode, faceMsg);
                }
                if (sdk.getFaceVerifyResultForSecureListener() != null) {
                    sdk.getFaceVerifyResultForSecureListener().onFinish(
                            resultCode, sdk.isShowGuide(), faceCode, faceMsg, sign, null);
                }
                if(dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
                if(getActivity() != null)
                {
                    getActivity().finish();
                }
                return;
            }
        }
        // These keys make up the bundle handed to FaceResultFragment; FACE_UPLOAD_VERIFY_SUCCESS
        // carries isSuccess.
        resultBundle.putInt("errorCode", resultCode);
        resultBundle.putString("faceCode", faceCode);
        resultBundle.putString("faceMsg", faceMsg);
        resultBundle.putString("sign", sign);
        resultBundle.putString("isRetry", retry);
        resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", isSuccess);
        ((FaceVerifyActivity)getActivity()).goToPage(FaceVerifyActivity.FaceVerifyPage.FaceResultFragment, resultBundle);
    }


    /**
     * Sends one face-compare request chosen by the SDK's face mode and maps the reply to
     * goToResultPage. Middle mode sends the video, the best picture, the action sequence, the
     * isVideoViolated flag and a liveImage flag. Advanced mode sends only the video. Any other
     * mode sends nothing and never leaves this page. Each reply is handled only after
     * finishLoading(1000, ...) calls back.
     */
    private void uploadAndCompare(String videoPath, String bestPic, boolean isVideoViolated) {
        // A null or empty path becomes "" so the request builders never get null.
        if (TextUtils.isEmpty(videoPath)) {
            WLogger.i("videoPath is empty");
            videoPath = "";
        }

        if (TextUtils.isEmpty(bestPic)) {
            WLogger.i("picPath is empty");
            // Because bestPic is never null after this, the contains check below cannot throw.
            bestPic = "";
        }

        if (sdk.getFaceMode().equals(FaceVerifyStatus.Mode.MIDDLE)) {
            String sequence = sdk.getActivityTypes();
            // The liveImage part is ";liveImage=1;" when the picture path contains "LIVE", for
            // example a path ending in "LIVE_best.jpg", and ";liveImage=0;" for any other path,
            // including "".
            GetFaceCompareResultMidMode.requestExec("api/middle/facecompare",
                    sdk.getSrcPhotoType(), sdk.getSrcPhotoString(), isVideoViolated,
                    videoPath, bestPic, sequence, bestPic.contains("LIVE") ? ";liveImage=1;" : ";liveImage=0;",
                    new WeReq.WeCallback<GetFaceCompareResultMidMode.GetResultMidModeResponse>() {

                        @Override
                        public void onSuccess(WeReq weReq, final GetFaceCompareResultMidMode.GetResultMidModeResponse
                                baseResponse) {
                            loadingView.finishLoading(1000, new
                                    UploadLoadingView.LoadingListener() {
                                        @Override
                                        public void onLoadingFinished() {
                                            // Decision table: null reply gives 34000 with a fixed
                                            // message; a null result clears sign and gives 34000;
                                            // faceCode "0" gives code 0 as success; any other
                                            // non-null faceCode gives 10000; a null faceCode gives
                                            // 34000.
                                            if (baseResponse == null) {
                                                WLogger.i(TAG, "mid Mode upload failed! baseResponse is null！");
                                                faceMsg = "返回baseResponse为空";
                                                goToResultPage(34000, false);
                                                return;
                                            } else {
                                                GetFaceCompareResultMidMode.Result result = baseResponse.result;
                                                // faceCode and faceMsg are stored before the result
                                                // check, so the failure page still shows the
                                                // server's own code and message.
                                                faceCode = baseResponse.code;
                                                faceMsg = baseResponse.msg;
                                                if (result != null) {
                                                    WLogger.i(TAG, "Mid Mode upload  faceCode="
                                                            + faceCode + "; faceMsg=" + faceMsg + "; sign=" + result.sign
                                                            + "; retry=" + result.retry);
                                                    sign = result.sign;

                                                    // When the server leaves retry out, the last value
                                                    // is kept, which starts as "1".
                                                    if (result.retry != null) {
                                                        retry = result.retry;
                                                    }

                                                    if (faceCode != null) {
                                                        // Only the exact string "0" counts as success, so
                                                        // for example "00" leads to 10000.
                                                        if (faceCode.equals("0")) {
                                                            WLogger.i(TAG, "Mid Mode verify success");
                                                            goToResultPage(0, true);
                                                        } else {
                                                            WLogger.i(TAG, "mid Mode verify failed!");
                                                            goToResultPage(10000, false);
                                                        }
                                                    } else {
                                                        WLogger.e(TAG, "Mid Mode upload failed! faceCode is null!");
                                                        goToResultPage(34000, false);
                                                    }
                                                } else {
                                                    WLogger.e(TAG, "Mid Mode upload failed! result is null! baseResponse.code:"
                                                            + baseResponse.code + "; baseResponse.msg:" + baseResponse.msg);
                                                    // sign is cleared so that an earlier signature does
                                                    // not go out with this failure.
                                                    sign = null;
                                                    goToResultPage(34000, false);
                                                }

                                            }
                                        }
                                    });
                        }

                        // Transport failure: faceCode becomes "-200" and the callback's msg
                        // becomes faceMsg, and the outcome is always a failure with 34000 after
                        // the bar finishes.
                        @Override
                        public void onFailed(WeReq weReq, int responseCode, int connectionCode,
                                      String msg, IOException e) {
                            loadingView.finishLoading(1000, new
                                    UploadLoadingView.LoadingListener() {
                                        @Override
                                        public void onLoadingFinished() {
                                            WLogger.w(TAG, "upload failed！" + msg);
                                            faceCode = "-200";
                                            faceMsg = msg;
                                            resultBundle.putString("faceCode", faceCode);
                                            resultBundle.putString("faceMsg", faceMsg);
                                            resultBundle.putString("isRetry", retry);
                                            goToResultPage(34000, false);
                                        }
                                    });
                        }

                        // Request start and finish need no action; all handling is in onSuccess
                        // and onFailed.
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish(WeReq weReq) {

                        }
                    });

        } else if (sdk.getFaceMode().equals(FaceVerifyStatus.Mode.ADVANCED)) {
            // Advanced mode sends only the video path, with no picture, sequence or violation
            // flag. The reply follows the same decision table as middle mode.
            GetFaceCompareResultAvdMode.requestExec("api/senior/facecompareFour",
                    sdk.getSrcPhotoType(), sdk.getSrcPhotoString(), videoPath,
                    new WeReq.WeCallback<GetFaceCompareResultAvdMode.GetResultAvdModeResponse>() {
                        @Override
                        public void onSuccess(WeReq weReq, final GetFaceCompareResultAvdMode.GetResultAvdModeResponse baseResponse) {
                            loadingView.finishLoading(1000, new
                                    UploadLoadingView.LoadingListener() {
                                        @Override
                                        public void onLoadingFinished() {
                                            // A null reply fails with 34000 before any field of it
                                            // is read.
                                            if (baseResponse == null) {
                                                WLogger.i(TAG, "Avd Mode upload failed! baseResponse is null！");
                                                faceMsg = "返回baseResponse为空";
                                                goToResultPage(34000, false);
                                                return;
                                            }
                                            GetFaceCompareResultAvdMode.Result result = baseResponse.result;
                                            faceCode = baseResponse.code;
                                            faceMsg = baseResponse.msg;
                                            if (result != null) {
                                                WLogger.i(TAG, "Avd Mode upload  faceCode="
                                                        + faceCode + "; faceMsg=" + faceMsg + "; sign=" + result.sign
                                                        + "; retry=" + result.retry);
                                                // As in middle mode, sign and retry are taken from
                                                // the result before the code check, so both pages
                                                // receive them.
                                                sign = result.sign;

                                                if (result.retry != null) {
                                                    retry = result.retry;
                                                }

                                                if (faceCode != null) {
                                                    // faceCode "0" gives success with code 0; any other
                                                    // non-null value gives 10000.
                                                    if (faceCode.equals("0")) {
                                                        WLogger.i(TAG, "Avd Mode verify success");
                                                        goToResultPage(0, true);
                                                    } else {
                                                        WLogger.i(TAG, "Avd Mode verify failed!");
                                                        goToResultPage(10000, false);
                                                    }
                                                } else {
                                                    WLogger.e(TAG, "Avd Mode upload failed! faceCode is null!");
                                                    goToResultPage(34000, false);
                                                }
                                            } else {
                                                WLogger.e(TAG, "Avd Mode upload failed! result is null! baseResponse.code:"
                                                        + baseResponse.code + "; baseResponse.msg:" + baseResponse.msg);
                                                // Cleared so that no earlier signature travels with
                                                // a missing-result failure.
                                                sign = null;
                                                goToResultPage(34000, false);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onFailed(WeReq weReq, int responseCode, int connectionCode,
                                      String msg, IOException e) {

                            // Same handling as the middle-mode transport failure: code "-200",
                            // message from the callback, result code 34000.
                            loadingView.finishLoading(1000, new
                                    UploadLoadingView.LoadingListener() {
                                        @Override
                                        public void onLoadingFinished() {
                                            WLogger.w(TAG, "upload failed！" + msg);
                                            faceCode = "-200";
                                            faceMsg = msg;
                                            resultBundle.putString("faceCode", faceCode);
                                            resultBundle.putString("faceMsg", faceMsg);
                                            resultBundle.putString("isRetry", retry);
                                            goToResultPage(34000, false);
                                        }
                                    });
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish(WeReq weReq) {

                        }
                    });
        }
    }

    /**
     * Read from the "isUploadNullVideo" argument in onCreate, and false when there are no
     * arguments. It is passed on as isVideoViolated, which only the middle-mode request uses.
     */
    private boolean uploadNullVideo;
    /**
     * Both paths come from the SDK in onCreate and feed extractAudio and uploadAndCompare.
     */
    private String videoPath;
    private String picPath;
    /**
     * Taken from the audio track format in extractAudio and passed to the detector with the
     * samples.
     */
    private int channelCount;
    /**
     * Allocated in extractAudio and filled with decoded PCM. Its position after decoding equals
     * the number of bytes written.
     */
    private ByteBuffer audioBuffer;
    /**
     * Set to true by every failure path in extractAudio and detectVolume. detectAndUpload uploads
     * without a volume check only when this is true.
     */
    private boolean extractFailed = false;
    /**
     * Runs on the detect thread after decoding ends. The detector gets the whole backing array,
     * but only position() bytes as the length, so the unused tail of the buffer is ignored. For
     * example, 2 seconds of 44.1 kHz stereo 16-bit audio leaves position at 352800. A return of 1
     * uploads straight from this thread, -1 or 0 shows the low-volume dialog, and any other value
     * does nothing.
     */
    private void detectVolume(ByteBuffer audioData) {
        WLogger.d(TAG, "Detect Volumn！");

        if (audioData.array() == null) {
            WLogger.e(TAG, "解析的音频数据为空！");
            extractFailed = true;
            return;
        }

        // A new detector is made and reset on every call, so no state carries over from an earlier
        // try.
        YoutuVolumnDetectSDKJNI jniDetect = new YoutuVolumnDetectSDKJNI();
        jniDetect.Reset();
        int returnType = jniDetect.Process(audioData.array(), audioData.position(), channelCount);
        WLogger.d(TAG, "the detected volumn is " + returnType);
        switch (returnType) {
            case -1:
                WLogger.d(TAG, "DetectVolumn Failed: 函数参数异常！");
                showVolumeLowOnUiThread();
                break;
            case 0:
                WLogger.d(TAG, "DetectVolumn Success:音量太低！");
                showVolumeLowOnUiThread();
                break;
            case 1:
                //通过
                WLogger.d(TAG, "DetectVolumn Success: 音量检测通过");
                uploadAndCompare(videoPath, picPath, uploadNullVideo);
                break;
            default:
                break;
        }
    }


    /**
     * Moves the dialog work to the UI thread, because detectVolume runs on the detect thread and
     * views and dialogs must be touched from the UI thread.
     */
    private void showVolumeLowOnUiThread() {
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading bar is stopped before the destroyed check, so it stops even when no
                // dialog will be shown.
                loadingView.stopLoading();
                // Keeps a dialog from being shown after onDestroy, because detection runs on the
                // detect thread and can finish late.
                if (destroyed) {
                    return;
                }
                showVolumeLowDialog();
            }
        });
    }

    /**
     * Styles the upload screen, starts the scan-line animation and starts the loading bar. A color
     * mode of exactly "white" picks the white palette, and any other value picks the default
     * upload background. initView calls this before any upload starts, because the upload
     * callbacks use loadingView.
     */
    private void setupUploadViews() {

        RelativeLayout uploadRl = (RelativeLayout) findView(R.id.upload_rl);
        ImageView uploadFace = (ImageView) findView(R.id.uploadFace);
        TextView uploadTitle = (TextView) findView(R.id.face_upload_title);
        ImageView uploadLine = (ImageView) findView(R.id.uploadLine);
        if (sdk.getColorMode().equals("white")) {
            uploadRl.setBackgroundResource(R.color.wbcf_white);

            uploadFace.setImageResource(R.mipmap.wbcf_upload_face_white);
            uploadLine.setImageResource(R.mipmap.wbcf_upload_line_white);
            uploadTitle.setTextColor(getResources().getColor(R.color.wbcf_black_text));
        } else {
            uploadRl.setBackgroundResource(R.color.wbcf_upload_bg);

            uploadFace.setImageResource(R.mipmap.wbcf_upload_face);
            uploadLine.setImageResource(R.mipmap.wbcf_upload_line);
            uploadTitle.setTextColor(getResources().getColor(R.color.wbcf_white));
        }

        //animation
        animator = ObjectAnimator.ofFloat(uploadLine, "translationY", 0, 160);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();

        //loadingView
        loadingView = (UploadLoadingView) findView(R.id.uploadPb);
        // Started here so that the upload callbacks can later call finishLoading on the same view.
        loadingView.startLoading(1000, 0.85f);
    }
    /**
     * detectThread and detectHandler are created together in startDetectThread and cleared
     * together in stopDetectThread once the join succeeds.
     */
    private HandlerThread detectThread;
    private Handler detectHandler;
    /**
     * Creates the thread only when none exists, so a repeat call reuses it. The handler is bound
     * to that thread's looper, so posted tasks run off the UI thread.
     */
    private  void  startDetectThread(){
        WLogger.d(TAG, "Start Detect Thread!");
        if(detectThread == null){
            WLogger.e(TAG, "start camera thread");
            detectThread = new HandlerThread("CameraBackground");
            detectThread.start();
            detectHandler = new Handler(detectThread.getLooper());
        }
    }

    /**
     * Decodes the first audio track of the video into audioBuffer and calls detectVolume when the
     * decoder reports end of stream. Every failure sets extractFailed, releases whatever codec or
     * extractor was already created, and returns. The caller then uploads without a volume check.
     */
    private void extractAudio(String videoPath) throws IOException {
        WLogger.d(TAG, "ExtractorAndCodecFaceVideoToAudio！");

        if(videoPath == null){
            WLogger.e(TAG, "the extractor videoPath is empty");
            extractFailed = true;
            return;
        }

        // MediaExtractor and MediaCodec need API level 16. Below that level this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= 16) {
            //create mediaExtractor
            MediaExtractor extractor = new MediaExtractor();
            //set file path
            try {
                extractor.setDataSource(videoPath);
            } catch (IOException e1) {
                e1.printStackTrace();
                WLogger.e(TAG, "Extractor Media Error:设置文件路径出错 " + e1.getMessage());
                extractFailed = true;
                return;
            }

            MediaCodec decoder = null;
            int audio_index = -1;
            try {
                int numTracks = extractor.getTrackCount();
                //only the first audio track is decoded
                for (int i = 0; i < numTracks; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        extractor.selectTrack(i);
                        decoder = MediaCodec.createDecoderByType(mime);
                        int sample_rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        long duration = format.getLong(MediaFormat.KEY_DURATION);
                        WLogger.d(TAG, "Track info: mime:" + mime + " 采样率sampleRate:" + sample_rate + " channels:" + channelCount + " duration:" + duration);
                        audio_index = i;
                        // Estimated size of 16-bit PCM: duration in microseconds times sample rate
                        // times channels times 2 bytes, divided by one million, plus 10240 bytes
                        // to spare. The first product is done in long arithmetic because duration
                        // is a long. For example, 3,000,000 µs at 44100 Hz with 2 channels gives
                        // 529200 + 10240 = 539440 bytes.
                        int byteSize = (int) ((double) (duration * sample_rate * channelCount) * 2.0 / 1000000) + 10240;
                        //分配内存空间
                        audioBuffer = ByteBuffer.allocate(byteSize);
                        //configure format
                        decoder.configure(format, null, null, 0);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.e(TAG, "Extractor Media Error: 音频文件信息读取出错 " + e.getMessage());
                extractFailed = true;
                if (decoder != null) {
                    decoder.release();
                }
                extractor.release();
                return;
            }

            // A null decoder here means the video has no audio track.
            if (decoder == null) {
                WLogger.e(TAG, "cant find audio info!");
                extractFailed = true;
                extractor.release();
                return;
            }

            // If start fails, both objects are released here, because the normal stop and release
            // at the end of the loop is never reached.
            try {
                decoder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                WLogger.e(TAG, "decoderAudio start failed!");
                extractFailed = true;
                decoder.release();
                extractor.release();
                return;
            }

            if (audio_index >= 0) {
                // Uses the buffer arrays that MediaCodec returns. Output buffer indexes point into
                // outputBuffers, so that array has to be fetched again when the codec reports a
                // change.
                ByteBuffer[] inputBuffers = decoder.getInputBuffers();
                ByteBuffer[] outputBuffers = decoder.getOutputBuffers();

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                boolean codecInputDone = false;
                // Each dequeue waits at most 10 ms, so the loop keeps going between input and
                // output even when one side is idle.
                long timeoutUs = 10000;

                //循环
                while (!Thread.interrupted()) {
                    if (!codecInputDone) {
                        int inputBufIndex = -1;
                        try {
                            inputBufIndex = decoder.dequeueInputBuffer(timeoutUs);
                        } catch (Exception e) {
                            e.printStackTrace();
                            extractFailed = true;
                            decoder.release();
                            extractor.release();
                            return;
                        }

                        if (inputBufIndex >= 0) {
                            ByteBuffer inputBuf = inputBuffers[inputBufIndex];
                            //read Date
                            int sampleSize = extractor.readSampleData(inputBuf, 0);
                            // A negative size means no samples are left. An empty buffer flagged
                            // END_OF_STREAM is queued so that the decoder later sends the flag
                            // back on its output.
                            if (sampleSize < 0) {
                                decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputBuf.clear();
                                WLogger.e(TAG, "end of media file ...");
                                codecInputDone = true;
                            } else {
                                // The sample's presentation time is passed with its data, and
                                // advance moves the extractor to the next sample only after this
                                // one has been queued.
                                long presentationTimeUs = extractor.getSampleTime();
                                decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 0);
                                inputBuf.clear();
                                extractor.advance();
                            }
                        }

                    }

                    int outputBufIndex = -1;
                    try {
                        // A thrown exception marks extraction failed and releases the codec and
                        // extractor, so detectAndUpload uploads without a volume check.
                        outputBufIndex = decoder.dequeueOutputBuffer(info, timeoutUs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        extractFailed = true;
                        decoder.release();
                        extractor.release();
                        return;
                    }
                    // Negative info codes only log, or refresh the buffer array, and go round the
                    // loop again. Only a non-negative index holds decoded data.
                    switch (outputBufIndex) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            WLogger.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                            outputBuffers = decoder.getOutputBuffers();
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            WLogger.d(TAG, "INFO_OUTPUT_FORMAT_CHANGED");
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            WLogger.d(TAG, "dequequeOutputBuffer timed out!");
                            break;
                        default:
                            if (outputBufIndex >= 0) {
                                ByteBuffer outBuf = outputBuffers[outputBufIndex];

                                // Copies exactly info.size decoded bytes out before the buffer is
                                // handed back to the codec.
                                final byte[] chunk = new byte[info.size];
                                outBuf.get(chunk);
                                outBuf.clear();

                                if (chunk.length > 0) {
                                    try {
                                        // If the decoded audio grows larger than the size
                                        // estimate, put throws. The decode is then treated as
                                        // failed, and the upload goes ahead without a volume
                                        // check.
                                        audioBuffer.put(chunk);
                                    } catch (Exception e) {
                                        e.getStackTrace();
                                        WLogger.e(TAG, "Error On Put Data in Dectect!");
                                        extractFailed = true;
                                        decoder.releaseOutputBuffer(outputBufIndex, false);
                                        decoder.stop();
                                        decoder.release();
                                        extractor.release();
                                        return;
                                    }
                                }
                                // Returning each output buffer lets the codec reuse it. Without
                                // this, the decoder would run out of output buffers.
                                decoder.releaseOutputBuffer(outputBufIndex, false);

                            }
                            break;
                    }

                    // info keeps the flags from the last output dequeue. When end of stream
                    // arrives, detection runs here on the detect thread, before the codec and
                    // extractor are released.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        WLogger.i(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                        detectVolume(audioBuffer);
                        break;
                    }
                }

                // Reached after detection, or after an interrupt, and frees the codec and
                // extractor.
                decoder.stop();
                decoder.release();
                extractor.release();
            } else {
                extractFailed = true;
                WLogger.e(TAG, "audio track number < 0");
                return;
            }
        }
    }
    /**
     * Does nothing unless startDetectThread has run. Otherwise detectAndUpload runs on the detect
     * thread.
     */
    private void postDetectTask(){
        if(detectHandler != null){
            detectHandler.post(new Runnable() {
                @Override
                public void run() {
                    detectAndUpload();
                }
            });
        }
    }
    /**
     * On API 16 and above, extraction runs first. When it succeeds, detectVolume has already
     * either uploaded or asked for the dialog, so nothing more happens here. When extraction
     * fails, or the API level is lower, the upload goes ahead with no volume check.
     */
    private void detectAndUpload()
    {
        WLogger.d(TAG,"startDetectAndUpload!");
        if(Build.VERSION.SDK_INT >= 16){
            WLogger.i(TAG, "This can support volumn & face detection!");
            try {
                // extractAudio handles its own file errors; an IOException that still reaches here
                // is only logged and does not set extractFailed.
                extractAudio(videoPath);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            //解析出错需要上传
            if(!extractFailed) {
                return;
            }
        }else{
            WLogger.e(TAG, "This cant support volumn or face detection!");
        }
        uploadAndCompare(videoPath, picPath, uploadNullVideo);
    }
    /**
     * Opens the low-volume dialog only if no other dialog is open and the activity exists. Confirm
     * goes back to FaceRecordFragment with isTryAgain set to true. Cancel reports 24000 to both
     * listeners with a null faceCode and sign, and then finishes the activity.
     */
    private void showVolumeLowDialog() {
        if (dialog == null && getActivity() != null) {
            dialog = new ConfirmDialog(getActivity())
                    .setTitleText(getActivity().getString(R.string.wbcf_verify_failed))
                    .setContentText(getActivity().getString(R.string.wbcf_volumn_low))
                    .setPositiveText(getActivity().getString(R.string.wbcf_try_again))
                    .setNegativeText(getActivity().getString(R.string.wbcf_no_try));
            dialog.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    //再次尝试
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isTryAgain",true);
                    ((FaceVerifyActivity) getActivity()).returnToPage(FaceVerifyActivity.FaceVerifyPage.FaceRecordFragment,bundle);
                }

                @Override
                public void onCancel() {
                    //设置为以及失败，然后finish
                    sdk.setIsFinishedVerify(true);
                    if (sdk.getFaceVerifyResultListener() != null) {
                        sdk.getFaceVerifyResultListener().onFinish(
                                24000, sdk.isShowGuide(), null, "音量太低用户取消");
                    }
                    if (sdk.getFaceVerifyResultForSecureListener() != null) {
                        sdk.getFaceVerifyResultForSecureListener().onFinish(24000, sdk.isShowGuide(), null,
                                "音量太低用户取消", null, null);
                    }
                    if(dialog != null){
                        dialog.dismiss();
                        dialog = null;
                    }
                    getActivity().finish();

                }
            });
            // Showing a dialog on a finishing activity is skipped, but the dialog field is still
            // set.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        }
    }




    /**
     * Reads the SDK singleton and both paths here. The upload and the extraction later use these
     * fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = WbCloudFaceVerifySdk.getInstance();
        videoPath = sdk.getVideoPath();
        picPath = sdk.getPicPath();
        if(getArguments() != null){
            // A missing argument leaves uploadNullVideo false.
            uploadNullVideo = getArguments().getBoolean("isUploadNullVideo");
        }
    }
    /**
     * Written in onDestroy and read in the runnable posted by showVolumeLowOnUiThread. Both run on
     * the UI thread.
     */
    private boolean destroyed = false;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked by showVolumeLowOnUiThread before it shows a dialog, because detection may finish
        // after the fragment is gone.
        destroyed = true;
        // Stops the detect thread once the fragment is destroyed.
        stopDetectThread();
    }

    /**
     * Waits 500 ms, then quits the looper and joins the thread. The handler and thread fields are
     * cleared only after a successful join. When the thread was never started, this returns at
     * once.
     */
    public void stopDetectThread() {
        if (detectThread == null) {
            return;
        }
        WLogger.e(TAG, "stop DETECT thread");
        try {
            Thread.sleep(500, 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 关闭检测线程
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // quitSafely, from API 18, still runs messages that are already due. The older quit
            // drops every pending message.
            detectThread.quitSafely();
        } else {
            detectThread.quit();
        }

        try {
            // join blocks the calling thread until the detect thread ends, which can include a
            // decode still in progress.
            detectThread.join();
            detectThread = null;
            detectHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        WLogger.e(TAG, "stop detect thread finish");
    }

    /**
     * Sets the layout, title and back-arrow handler, then starts the upload. The views are set up
     * first because every upload path uses loadingView.
     */
    @Override
    public void initView() {
        setContentLayout(R.layout.wbcf_video_upload_layout);
        setPageTitle("人脸验证");
        setTitleBarListener(new TitleBar.TitleBarListener() {
            @Override
            public void onLeftClick() {
                // The back arrow opens a give-up dialog only when no dialog is open. Confirm
                // reports 23000 to both listeners with a null faceCode and sign, and finishes.
                // Cancel dismisses the dialog and clears the field so that it can open again.
                if(dialog == null){
                    if (getActivity()==null)
                    {
                        return;
                    }
                    dialog = new ConfirmDialog(getActivity())
                            .setTitleText(getActivity().getString(R.string.wbcf_giveup_verify))
                            .setContentText(getActivity().getString(R.string.wbcf_giveup_verify_tips))
                            .setPositiveText(getActivity().getString(R.string.wbcf_sure))
                            .setNegativeText(getActivity().getString(R.string.wbcf_cancle));
                    dialog.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Marked finished before the listeners are told, as on the other exit
                            // paths.
                            sdk.setIsFinishedVerify(true);
                            if (sdk.getFaceVerifyResultListener() != null) {
                                sdk.getFaceVerifyResultListener().onFinish(
                                        23000, sdk.isShowGuide(), null, "用户上传时取消");
                            }
                            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                                sdk.getFaceVerifyResultForSecureListener().onFinish(23000, sdk.isShowGuide(), null,
                                        "用户上传时取消", null, null);
                            }
                            if(dialog != null){
                                dialog.dismiss();
                                dialog = null;
                            }
                            if(getActivity()!= null){
                                getActivity().finish();
                            }

                        }

                        @Override
                        public void onCancel() {
                            // Clearing the field lets a later tap build a new dialog.
                            dialog.dismiss();
                            dialog = null;
                        }
                    });
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        dialog.show();
                    }
                }

            }
            @Override
            public void onRightClick() {

            }
        });
        setupUploadViews();
        // Advanced mode decodes the audio and checks volume on the detect thread before uploading.
        // Every other mode calls uploadAndCompare at once, and that call sends a request only in
        // middle mode.
        if (sdk.getFaceMode().equals(FaceVerifyStatus.Mode.ADVANCED)) {
            //动态库
            //需要开启一个抓拍线程处理
            startDetectThread();
            postDetectTask();
        } else {
            //中级模式快速上传
            uploadAndCompare(videoPath, picPath, uploadNullVideo);
        }
    }

    /**
     * Click events need no handling on this page.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * The key listener is registered again on every resume, together with view focus.
     */
    @Override
    public void onResume() {

        super.onResume();
        listenBackKey();
    }
    /**
     * The root view takes focus in touch mode so that it receives key events. On back key release
     * it opens the same give-up dialog as the title bar. It returns true for back release even
     * when a dialog is already open, so back never leaves this page directly. Every other key or
     * action returns false.
     */
    private void listenBackKey() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of back is handled, so one press opens one dialog.
                if (event.getAction() == MotionEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog == null && getActivity() != null) {
                        dialog = new ConfirmDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.wbcf_giveup_verify))
                                .setContentText(getActivity().getString(R.string.wbcf_giveup_verify_tips))
                                .setPositiveText(getActivity().getString(R.string.wbcf_sure))
                                .setNegativeText(getActivity().getString(R.string.wbcf_cancle));
                        dialog.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Same confirm path as the title bar: mark finished, report 23000
                                // to both listeners, drop the dialog, finish.
                                sdk.setIsFinishedVerify(true);
                                if (sdk.getFaceVerifyResultListener() != null) {
                                    sdk.getFaceVerifyResultListener().onFinish(
                                            23000, sdk.isShowGuide(), null, "用户上传时取消");
                                }
                                if (sdk.getFaceVerifyResultForSecureListener() != null) {
                                    sdk.getFaceVerifyResultForSecureListener().onFinish(23000, sdk.isShowGuide(), null,
                                            "用户上传时取消", null, null);
                                }
                                if(dialog != null){
                                    dialog.dismiss();
                                    dialog = null;
                                }
                                if(getActivity()!= null){
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Clearing the field lets the next back press open a dialog again.
                                dialog.dismiss();
                                dialog = null;
                            }
                        });
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Cancels the endlessly repeating animation started in setupUploadViews, which otherwise keeps
     * running while the page is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        animator.cancel();
    }
}
