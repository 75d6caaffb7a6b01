package com.webank.wbcloudfaceverify2.ui.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Looper;

import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The face SDK's upload page in the advanced mode: the recording's volume check, then the upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoFragmentTest {

    private StandInServer server;
    private Application app;
    private ActivityController<FaceVerifyActivity> page;
    /** The face SDK's state (its one instance's fields and its static net type) as it was before the test. */
    private final Map<Field, Object> sdkBefore = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // getDeclaredFields includes static fields, and for those the instance passed to get and
        // set is ignored. Final fields are skipped because set would throw on them.
        for (Field field : WbCloudFaceVerifySdk.class.getDeclaredFields()) {
            if (!Modifier.isFinal(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                sdkBefore.put(field, field.get(WbCloudFaceVerifySdk.getInstance()));
            }
        }
        server = StandInServer.start(null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // page stays null if the test fails before the activity is built, and an activity that is
        // already destroyed is not driven through its lifecycle again.
        if (page != null && !page.get().isDestroyed()) {
            page.pause().stop().destroy();
        }
        for (Map.Entry<Field, Object> field : sdkBefore.entrySet()) {
            field.getKey().set(WbCloudFaceVerifySdk.getInstance(), field.getValue());
        }
        server.stop();
    }

    @Test
    public void aRecordingSpokenClearlyPassesTheVolumeCheckAndIsUploaded() throws Exception {
        // One second of 8 kHz mono speech at a steady level of 700, as the decoder gives it.
        String video = new File(app.getCacheDir(), "wbcf_spoken.mp4").getAbsolutePath();
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        byte[] pcm = new byte[16000];
        // This is 16-bit little-endian PCM: 8000 samples of 2 bytes make one second at 8 kHz.
        // Sample indexes alternate between +700 and -700, so 700 = 0x02BC is written as 0xBC and
        // then 0x02.
        for (int i = 0; i < pcm.length; i += 2) {
            short sample = (short) (i % 4 == 0 ? 700 : -700);
            pcm[i] = (byte) sample;
            pcm[i + 1] = (byte) (sample >> 8);
        }
        // The extractor hands this format and data to code that opens this path, so no file is
        // written there.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video), format, pcm);
        server.answer("/webank/api/senior/facecompareFour", "{\"code\":\"0\",\"msg\":\"比对成功\",\"result\":{\"sign\":\"s1\"}}");
        final List<Integer> results = new ArrayList<>();
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        sdk.init(app, new Bundle(), new WbCloudFaceVerifySdk.FaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed(String code, String msg) {
            }
        });
        sdk.setVideoPath(video);
        // The listener only records each result code, and the loop below waits on this list.
        sdk.startActivityForSecurity(new WbCloudFaceVerifySdk.FaceVerifyResultForSecureListener() {
            @Override
            public void onFinish(int result, boolean showGuide, String code, String msg, String sign, Bundle errorInfo) {
                results.add(result);
            }
        });
        // The SDK starts its activity by intent, which Robolectric only records, so the page is
        // built from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(FaceVerifyActivity.class, intent).setup();

        // The record page, done recording, hands over to the upload page.
        page.get().goToPage(FaceVerifyActivity.FaceVerifyPage.UploadVideoFragment, new Bundle());

        // Each round moves the main looper's clock by 50 ms and sleeps 20 ms of real time, so work
        // on other threads can go on. After 10 s of real time the test fails and lists the
        // requests the server received.
        long end = System.currentTimeMillis() + 10_000;
        while (results.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("no result; requests " + server.requests());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // There must be exactly one result, and it must be 0.
        assertEquals("[0]", results.toString());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /webank/api/senior/facecompareFour")));
    }
}
