/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the page's overall time
 * limit; when it runs out the verification ends as timed out (code 40000) through the SDK's result
 * listeners.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FaceVerifyTimeout {

    private final long millis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
            sdk.setIsFinishedVerify(true);
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(40000, sdk.isShowGuide(), null, "验证超时", null, null);
            }
        }
    };

    public FaceVerifyTimeout(long millis) {
        this.millis = millis;
    }

    public void start(Context context) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, millis);
    }

    public void pause() {
        handler.removeCallbacks(timeout);
    }
}
