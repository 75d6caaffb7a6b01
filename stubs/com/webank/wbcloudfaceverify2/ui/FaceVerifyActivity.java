/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the SDK's face page. It
 * shows the given record page, then the given upload page; the result page reports the outcome
 * (errorCode, 0 when verified) to the SDK's listener and closes.
 */
package com.webank.wbcloudfaceverify2.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.upload.FaceRecordFragment;

public class FaceVerifyActivity extends FragmentActivity {

    public enum FaceVerifyPage {
        FaceRecordFragment, UploadVideoFragment, FaceResultFragment
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            returnToPage(FaceVerifyPage.FaceRecordFragment, null);
        }
    }

    public void goToPage(FaceVerifyPage page, Bundle data) {
        if (page == FaceVerifyPage.FaceResultFragment) {
            WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
            sdk.setIsFinishedVerify(true);
            int code = data.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS") ? 0 : data.getInt("errorCode");
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(code, sdk.isShowGuide(), data.getString("faceCode"),
                        data.getString("faceMsg"), data.getString("sign"), data);
            }
            finish();
        } else {
            returnToPage(page, data);
        }
    }

    public void returnToPage(FaceVerifyPage page, Bundle data) {
        Fragment fragment = page == FaceVerifyPage.UploadVideoFragment
                ? new com.webank.wbcloudfaceverify2.ui.upload.UploadVideoFragment() : new FaceRecordFragment();
        fragment.setArguments(data);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, page.name())
                .commitAllowingStateLoss();
    }
}
