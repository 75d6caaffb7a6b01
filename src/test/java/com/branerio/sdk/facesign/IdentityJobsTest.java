/*
 * Drives the SDK's identity flows end to end under Robolectric against a server whose answers each
 * test registers per API path. The flows covered are two-sided ID card capture with OCR, the
 * liveness check that leads into PIN reset, the deep liveness check's cancel path, fetching and
 * paging a signed PDF, and the ID card camera screen. Every test starts from the same state:
 * camera and storage permissions granted, a login done, and a blank host activity that launches
 * each flow. Screens are reached through `next`, results are waited on with `await`, and request
 * parameters are read back through `params`.
 */
package com.branerio.sdk.facesign;

import static com.branerio.sdk.facesign.SdkTestSupport.API;
import static com.branerio.sdk.facesign.SdkTestSupport.await;
import static com.branerio.sdk.facesign.SdkTestSupport.login;
import static com.branerio.sdk.facesign.SdkTestSupport.next;
import static com.branerio.sdk.facesign.SdkTestSupport.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branerio.face.CameraLivingActivity;
import com.branerio.face.FaceValue;
import com.branerio.pdf.SdkPdfActivity;
import com.branerio.sdk.facesign.certification.OcrCameraActivity;
import com.branerio.sdk.facesign.certification.PictureUploadActivity;
import com.branerio.sdk.facesign.easywebank.UploadVideoService;
import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.identity.GdcaIdentityOcrListener;
import com.branerio.sdk.facesign.identity.IdentityManager;
import com.branerio.sdk.facesign.identity.PermisionActivity;
import com.branerio.sdk.facesign.model.IdentityInfo;
import com.branerio.sdk.facesign.model.PersonAuthInfo;
import com.branerio.sdk.facesign.pin.PinSettingActivity;
import com.branerio.sdk.facesign.view.MyKeyboardView;
import com.branerio.sdk.facesign.vivo.VivoVerifier;
import com.google.gson.Gson;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import standin.Person;
import standin.StandInServer;

/** The identity jobs: ID card pictures, the liveness check that resets the PIN, the signed PDF. */
@RunWith(RobolectricTestRunner.class)
public class IdentityJobsTest {

    /**
     * Started fresh for each test and stopped last in tearDown, so answers registered in one test
     * never reach another.
     */
    private StandInServer server;
    private Application app;
    /**
     * The controller is kept, not just the activity, so tearDown can walk the host through pause,
     * stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<Activity> hostScreen;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        app = RuntimeEnvironment.getApplication();
        // With these granted up front, the permission screen that starts the ID card flow finishes
        // at once, which the first test asserts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(server, "0");
        hostScreen = Robolectric.buildActivity(Activity.class).setup();
        host = hostScreen.get();
    }

    @After
    public void tearDown() throws Exception {
        // The host is destroyed before the SDK's open resources are closed and the server stops,
        // so no screen is still live when its backing goes away.
        hostScreen.pause().stop().destroy();
        SdkTestSupport.closeAll();
        server.stop();
    }

    /**
     * Writes a 32x20 JPEG at quality 90 into the cache directory and returns its absolute path. A
     * repeated name overwrites the file, so a retaken side reuses "side0.jpg" or "side1.jpg".
     */
    private String photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Clicks viewId, expects an OcrCameraActivity started for result with extra "type" equal to
     * side (0 front, 1 back as used below), and hands back a photo for that side. It then waits
     * until statusId becomes visible, so callers pass whichever view marks the outcome they
     * expect.
     */
    private void takePicture(PictureUploadActivity upload, int viewId, int statusId, int side) throws Exception {
        upload.findViewById(viewId).performClick();
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(OcrCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(side, camera.getIntExtra("type", -1));
        // The result intent carries the same "type" the camera was asked for, plus a fresh photo
        // path, as a real camera result would.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("type", side).putExtra("photo", photo("side" + side + ".jpg")));
        // Advances the main looper by 500 ms of scheduled time so posted work after the result
        // runs before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> upload.findViewById(statusId).getVisibility() == View.VISIBLE);
    }

    @Test
    public void takingBothSidesOfTheIdCardHandsTheRecognisedIdentityBack() throws Exception {
        // One answer serves both sides. The front answer's identyId is what the back-side upload
        // must send back.
        server.answer(API + "identifypartner/ocr4ID", "{\"code\":0,\"content\":{\"identyId\":\"idt-1\",\"name\":\"张三\","
                + "\"certid\":\"440101199001011234\",\"issue_authority\":\"广州市公安局\",\"vaild_priod\":\"2020.01.01-2040.01.01\"}}");
        final List<IdentityInfo> identities = new ArrayList<>();
        IdentityManager.getInstance().tackPicture(host, "union-1", new GdcaIdentityOcrListener() {
            @Override
            public void onIdentityOcrSuccess(IdentityInfo identityInfo) {
                identities.add(identityInfo);
            }

            @Override
            public void onIdentityOcrError(int code, String msg) {
            }
        });
        // Opening the permission screen comes first; the upload screen is then reached from it,
        // not from the host.
        PermisionActivity permission = next(host, PermisionActivity.class);
        assertTrue(permission.isFinishing());
        PictureUploadActivity upload = next(permission, PictureUploadActivity.class);

        takePicture(upload, R.id.rl_fron, R.id.iv_fron_status, 0);
        takePicture(upload, R.id.iv_back, R.id.iv_back_status, 1);
        // The recorded ocr4ID parameters are those of the back-side upload: type 1, carrying
        // "idt-1" from the front answer.
        assertEquals(1, params(server, "identifypartner/ocr4ID").getInt("type"));
        assertEquals("idt-1", params(server, "identifypartner/ocr4ID").getString("identyId"));
        // Only after both sides succeeded does the next button deliver exactly one identity and
        // close the upload screen.
        upload.findViewById(R.id.bt_next).performClick();

        assertEquals(1, identities.size());
        assertEquals("张三", identities.get(0).getName());
        assertEquals("440101199001011234", identities.get(0).getCertid());
        assertEquals("广州市公安局", identities.get(0).getIssue_authority());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void aRetakenSideThatTheServerCannotReadIsShownAsFailedAndHoldsTheIdentityBack() throws Exception {
        server.answer(API + "identifypartner/ocr4ID", "{\"code\":0,\"content\":{\"identyId\":\"idt-1\",\"name\":\"张三\","
                + "\"certid\":\"440101199001011234\",\"issue_authority\":\"广州市公安局\",\"vaild_priod\":\"2020.01.01-2040.01.01\"}}");
        final List<IdentityInfo> identities = new ArrayList<>();
        IdentityManager.getInstance().tackPicture(host, "union-1", new GdcaIdentityOcrListener() {
            @Override
            public void onIdentityOcrSuccess(IdentityInfo identityInfo) {
                identities.add(identityInfo);
            }

            @Override
            public void onIdentityOcrError(int code, String msg) {
            }
        });
        // Both sides first succeed as in the previous test, so any later failure comes from the
        // retakes alone.
        PictureUploadActivity upload = next(next(host, PermisionActivity.class), PictureUploadActivity.class);
        takePicture(upload, R.id.rl_fron, R.id.iv_fron_status, 0);
        takePicture(upload, R.id.iv_back, R.id.iv_back_status, 1);

        // A new front photo whose answer can't be read, then a new back photo answered without content.
        server.answer(API + "identifypartner/ocr4ID", "{\"code\":0,\"content\":\"不是身份证\"}");
        // This time the wait is on the front tip view, not the status mark, because the answer's
        // content is a plain string.
        takePicture(upload, R.id.rl_fron, R.id.iv_fron_tip, 0);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请上传正确的身份证人像面", shadowOf(alert).getMessage().toString());
        // Each alert is dismissed before the next upload so the following getLatestAlertDialog
        // check sees the new alert.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        server.answer(API + "identifypartner/ocr4ID", "{\"code\":0}");
        takePicture(upload, R.id.iv_back, R.id.iv_back_tip, 1);
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请上传正确的身份证国徽面", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With both sides now failed, tapping next must neither deliver an identity nor close the
        // screen.
        Person.tap(upload.findViewById(R.id.bt_next));

        // The listener never fires even though both sides had succeeded earlier; the failed
        // retakes replace those results.
        assertEquals(0, identities.size());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void theLivenessCheckComparesTheFaceThenResetsThePin() throws Exception {
        // matchResult and storeUuid from this answer feed the video upload checked below. The
        // issueCert uuid "cert-5" is the key the new PIN is later verified against.
        server.answer(API + "facePlug/checkPerson", "{\"code\":0,\"content\":{\"matchResult\":1,\"msg\":\"比对通过\",\"storeUuid\":\"store-1\"}}");
        server.answer(API + "cert/issueCert", "{\"code\":0,\"content\":{\"uuid\":\"cert-5\"}}");
        // Notification policy access and a silent ringer are set on the shadowed system services
        // before the flow starts.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        final List<String> results = new ArrayList<>();
        PersonAuthInfo person = new Gson().fromJson("{\"personName\":\"张三\",\"idNo\":\"440101199001011234\"}", PersonAuthInfo.class);
        FaceSignManager.getInstance().startFaceVerify(host, person, "union-1", new GdcaResultListener() {
            @Override
            public void onResultSuccess(String result) {
                results.add("ok " + result);
            }

            @Override
            public void onResultError(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        CameraLivingActivity living = next(host, CameraLivingActivity.class);
        // The same FaceValue is fed once, the looper is advanced 3100 ms, then it is fed three
        // more times, idling after each.
        FaceValue everyAction = new FaceValue(0, 0, 0, 60, 1, 1, 1, 1, 0, 0);
        living.onFaceValue(everyAction);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        for (int action = 0; action < 3; action++) {
            living.onFaceValue(everyAction);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the liveness screen finishes, the comparison has been posted with checkStatus "1".
        // An UploadVideoService start for "store-1" has been recorded on that screen.
        await(() -> living.isFinishing());
        assertEquals("1", params(server, "facePlug/checkPerson").getString("checkStatus"));
        Intent upload = shadowOf(living).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), upload.getComponent().getClassName());
        assertEquals("store-1", upload.getStringExtra("storeUuid"));

        // The PIN is typed twice, the second time on a PinSettingActivity started by the first.
        // Both entries use "135790", so the pair matches and the listener gets a single success.
        PinSettingActivity pin = next(host, PinSettingActivity.class);
        SdkTestSupport.type((MyKeyboardView) pin.findViewById(R.id.keyboard_view), "135790");
        PinSettingActivity again = next(pin, PinSettingActivity.class);
        SdkTestSupport.type((MyKeyboardView) again.findViewById(R.id.keyboard_view), "135790");
        await(() -> !results.isEmpty());

        assertEquals("[ok 重置Pin码成功]", results.toString());
        // The PIN is checked against the key file stored under the issued certificate's uuid, not
        // against the listener message alone.
        assertTrue(new KeyFileHelper().verifyPin(app, "cert-5", "135790"));
    }

    @Test
    public void aDeepLivenessCheckWhoseResultTimesOutEndsAsCancelledWhenTheUserDeclinesTheRetry() throws Exception {
        server.answer(API + "sdkvivo/loginSignbyvoucherId", "{\"code\":0,\"content\":{\"appId\":\"app-1\",\"version\":\"1.0\","
                + "\"nonceStr\":\"n-1\",\"userId\":\"u-1\",\"sign\":\"s-1\",\"vdUuid\":\"vd-1\",\"uuid\":\"uu-1\"}}");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // Non-final, non-synthetic fields of the face SDK singleton are snapshotted so the finally
        // block can put them back. Otherwise listeners and state set here would carry into later
        // tests that share the singleton.
        Map<Field, Object> faceSdkBefore = new HashMap<>();
        for (Field field : WbCloudFaceVerifySdk.class.getDeclaredFields()) {
            if (!Modifier.isFinal(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                faceSdkBefore.put(field, field.get(WbCloudFaceVerifySdk.getInstance()));
            }
        }
        // The result's submission (to the service's base address) gets no answer in time.
        OkHttpClient client = com.c.a.b_2.a().client();
        // The current OkHttpClient is rebuilt with an interceptor and handed back. Only requests
        // whose encoded path equals API exactly throw SocketTimeoutException; the login call under
        // sdkvivo still proceeds normally.
        com.c.a.b_2.a().a(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals(API)) {
                throw new SocketTimeoutException("timeout");
            }
            return chain.proceed(chain.request());
        }).build());
        // The try/finally restores the original client and the snapshotted fields even when an
        // assertion fails.
        try {
            final List<String> results = new ArrayList<>();
            VivoVerifier.getInstance().startVerify(host, "union-1", "张三", "440101199001011234", SdkTestSupport.recording(results));
            // Waits until the flow has started some activity from the application before the face
            // SDK's result listener is invoked directly.
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            // The face page's result page: the face is verified, and its sign is submitted.
            WbCloudFaceVerifySdk.getInstance().getFaceVerifyResultForSecureListener().onFinish(0, false, null, null, "sign-1", new Bundle());
            // The timed-out submission surfaces as a showing alert that offers a retry.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

            // The negative button declines the retry. Idling the looper lets the listener receive
            // the cancellation.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Exactly one result is recorded: USER_CANCEL_CODE's code followed by its message.
            assertEquals("[" + ErrorCode.USER_CANCEL_CODE.getErrorCode() + " " + ErrorCode.USER_CANCEL_CODE.getMsg() + "]", results.toString());
        } finally {
            com.c.a.b_2.a().a(client);
            for (Map.Entry<Field, Object> field : faceSdkBefore.entrySet()) {
                field.getKey().set(WbCloudFaceVerifySdk.getInstance(), field.getValue());
            }
        }
    }

    @Test
    public void theSignedPdfIsFetchedAndEachPageShown() throws Exception {
        // Builds a real two-page PDF in memory with the lowagie library, adding a page break
        // between the two paragraphs.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, pdf);
        document.open();
        document.add(new Paragraph("page one"));
        document.newPage();
        document.add(new Paragraph("page two"));
        document.close();
        // NO_WRAP keeps line breaks out of the Base64 text, which sits unescaped inside a JSON
        // string.
        server.answer(API + "filesign/getSignedPdf", "{\"code\":0,\"content\":\"" + Base64.encodeToString(pdf.toByteArray(), Base64.NO_WRAP) + "\"}");

        SdkManager.getInstance().openPdf(host, "union-1", "doc-1");
        SdkPdfActivity viewer = next(host, SdkPdfActivity.class);
        // Each page is added to pdf_ll as its own child, so two children means every page was
        // rendered. The page total shows "2".
        await(() -> ((LinearLayout) viewer.findViewById(R.id.pdf_ll)).getChildCount() == 2);

        assertEquals("2", ((TextView) viewer.findViewById(R.id.tv_all)).getText().toString());
        assertEquals("doc-1", params(server, "filesign/getSignedPdf").getString("id"));
    }

    @Test
    public void theIdCardCameraOffersTheShutterWhenNoCardIsFoundAndReturnsThePhoto() throws Exception {
        // Type 1 is the back side, which is why the returned path is expected to contain "back_".
        OcrCameraActivity.start(host, 1);
        OcrCameraActivity camera = next(host, OcrCameraActivity.class);
        android.view.SurfaceView surface = camera.findViewById(R.id.surface_view);
        android.view.SurfaceHolder holder = surface.getHolder();
        // Fires surfaceCreated on every registered callback so the activity proceeds as if its
        // preview surface appeared. surfaceDestroyed is fired the same way at the end.
        for (android.view.SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is reached by reflection, through cameraManager and then its camera field, so
        // preview frames can be pushed through Robolectric's shadow camera.
        java.lang.reflect.Field field = OcrCameraActivity.class.getDeclaredField("cameraManager");
        field.setAccessible(true);
        Object manager = field.get(camera);
        field = manager.getClass().getDeclaredField("camera");
        field.setAccessible(true);
        android.hardware.Camera device = (android.hardware.Camera) field.get(manager);
        android.hardware.Camera.Size size = device.getParameters().getPreviewSize();
        // Sized as 1.5 bytes per pixel of the preview size; for example a 640x480 preview gives
        // 640*480*3/2 = 460800 bytes. Every byte stays zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        View shutter = camera.findViewById(R.id.bt_shutter);
        // The shutter starts hidden and appears only after frames have arrived without a card
        // being found.
        assertEquals(View.GONE, shutter.getVisibility());

        // Each poll feeds another frame, so the wait ends once enough frames have passed for the
        // shutter to be offered.
        await(() -> {
            shadowOf(device).invokePreviewCallback(frame);
            return shutter.getVisibility() == View.VISIBLE;
        });
        shutter.performClick();
        // After the shutter click, one more frame is fed, and the test then waits for the activity
        // to finish with a result.
        shadowOf(device).invokePreviewCallback(frame);
        await(() -> camera.isFinishing());
        for (android.view.SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }

        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(1, result.getIntExtra("type", -1));
        assertTrue(result.getStringExtra("photo").contains("back_"));
        assertTrue(new File(result.getStringExtra("photo")).exists());
        // The "check" extra comes back false; true is used as the default so that a missing extra
        // fails this assertion.
        assertEquals(false, result.getBooleanExtra("check", true));
    }
}
