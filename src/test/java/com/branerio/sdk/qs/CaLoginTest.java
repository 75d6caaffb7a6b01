/*
 * Follows SdkManager.caLogin from the QR scan to the signed task. The test files a key under
 * cert-1 and scripts getCertInfo, plus claimRmTask and signRmCheck answers carrying the same task.
 * It then feeds CaptureActivity a generated camera frame, confirms the sign question and types the
 * PIN. Finally it checks the listener's result and the parameters of both server requests. frame
 * builds an NV21 image from a zxing QR matrix so decode sees a real code.
 */
package com.branerio.sdk.qs;

import static com.branerio.sdk.facesign.SdkTestSupport.await;
import static com.branerio.sdk.facesign.SdkTestSupport.login;
import static com.branerio.sdk.facesign.SdkTestSupport.next;
import static com.branerio.sdk.facesign.SdkTestSupport.params;
import static com.branerio.sdk.facesign.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.branerio.sdk.facesign.GdcaCALoginListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.model.CaTaskData;
import com.branerio.sdk.facesign.pin.PinDialog;
import com.branerio.sdk.facesign.view.MyKeyboardView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Logging in to the web portal with the certificate: the QR code of the portal, then the signed task. */
@RunWith(RobolectricTestRunner.class)
public class CaLoginTest {

    private static final String API = "/api/v1/";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        login(server, "0");
    }

    /**
     * Null until the test builds it, which is why tearDown checks before destroying.
     */
    private org.robolectric.android.controller.ActivityController<Activity> hostScreen;

    @After
    public void tearDown() throws Exception {
        if (hostScreen != null) {
            hostScreen.pause().stop().destroy();
        }
        com.branerio.sdk.facesign.SdkTestSupport.closeAll();
        server.stop();
    }

    /** An NV21 camera frame showing the QR code of text. */
    private static byte[] frame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 is size×size luminance bytes followed by half as many chroma bytes; 240 gives 57600
        // plus 28800, 86400 in all. Chroma is filled with the neutral 128, and each luminance byte
        // is 0 for a dark module and 255 for a light one.
        byte[] nv21 = new byte[size * size * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void theScannedPortalCodeIsSignedWithThePin() throws Exception {
        new KeyFileHelper().generateKeys(RuntimeEnvironment.getApplication(), "111111", 0);
        KeyFileHelper.commitTempKey(RuntimeEnvironment.getApplication(), "cert-1");
        server.answer(API + "cert/getCertInfo", "{\"code\":0,\"content\":{\"uuid\":\"cert-1\"}}");
        // Both task answers carry id 42 and cert-1, the uuid of the stored key, so the listener
        // should report "ok 42 cert-1".
        String task = "{\"signInfo\":{\"id\":42,\"signHash\":\"task-hash\",\"signCertUuid\":\"cert-1\"}}";
        server.answer(API + "caSdkLogin/claimRmTask", "{\"code\":0,\"content\":" + task + "}");
        server.answer(API + "caSdkLogin/signRmCheck", "{\"code\":0,\"content\":" + task + "}");
        hostScreen = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hostScreen.get();
        final List<String> results = new ArrayList<>();

        SdkManager.getInstance().caLogin(host, "union-1", new GdcaCALoginListener() {
            @Override
            public void onResultSuccess(CaTaskData.SignInfo signInfo) {
                results.add("ok " + signInfo.getId() + " " + signInfo.getSignCertUuid());
            }

            @Override
            public void onResultError(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        // caLogin opens CaptureActivity from the host; decode is given the frame directly and
        // finishes the screen once it has read a code.
        CaptureActivity capture = next(host, CaptureActivity.class);
        // The scanned text carries claimTaskId task-1, which must reach claimRmTask as a
        // parameter.
        capture.decode(frame("http://portal.example/caSdkLogin/claimRmTask?type=caSdkLogin&claimTaskId=task-1", 240), 240, 240);
        assertTrue(capture.isFinishing());
        // the question whether to sign with the PIN (the loading dialog shown while the task is claimed is an AlertDialog too)
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the question is confirmed, the PIN dialog opens; 111111 is the PIN the key was
        // generated with.
        await(() -> ShadowDialog.getLatestDialog() instanceof PinDialog);
        PinDialog pin = (PinDialog) ShadowDialog.getLatestDialog();
        type((MyKeyboardView) pin.findViewById(com.branerio.sdk.facesign.R.id.keyboard_view), "111111");
        pin.findViewById(com.branerio.sdk.facesign.R.id.tv_sure).performClick();
        await(() -> !results.isEmpty());

        assertEquals("[ok 42 cert-1]", results.toString());
        // signRmCheck receives the task id 42 as a string and result 1 once the PIN has signed.
        assertEquals("task-1", params(server, "caSdkLogin/claimRmTask").getString("claimTaskId"));
        assertEquals("42", params(server, "caSdkLogin/signRmCheck").getString("signTaskId"));
        assertEquals(1, params(server, "caSdkLogin/signRmCheck").getInt("result"));
    }
}
