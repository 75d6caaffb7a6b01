/*
 * Tests UploadVideoService by calling onHandleIntent directly with a store uuid and a video path,
 * after init and setVoucherId have set up the SDK. Each test then checks what the server received,
 * which files remain in the module's video directory, and which service start was queued next.
 * video() writes three-byte files there under the given names.
 */
package com.branerio.sdk.facesign.easywebank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.helper.ModuleLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoServiceTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        app = RuntimeEnvironment.getApplication();
        SdkManager.init(app, "app-1", "secret-1");
        SdkManager.setVoucherId("union-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File video(String name) throws Exception {
        // Files go into ModuleLoader's video directory, the one the service looks in for videos
        // left behind.
        File file = new File(ModuleLoader.getInstance().getDir(app, "video"), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void theStoredVideoIsUploadedAndDeletedAndAnotherLeftBehindIsQueued() throws Exception {
        server.answer("/api/v1/facePlug/storeVideo", "{\"code\":0}");
        File stored = video("store-1");
        // store-0.mp4 is left behind and gets queued under uuid store-0 with the extension
        // dropped, while VIDEO_1.mp4 queues nothing, as the null second start shows.
        video("store-0.mp4");
        video("VIDEO_1.mp4");
        UploadVideoService service = Robolectric.buildService(UploadVideoService.class).create().get();

        service.onHandleIntent(new Intent(app, UploadVideoService.class).putExtra("storeUuid", "store-1")
                .putExtra("videoPath", stored.getAbsolutePath()));

        // The upload is multipart with a part named file whose filename is the store uuid; after
        // code 0 the file is gone.
        String request = server.requests().get(0);
        assertTrue(request.startsWith("POST /api/v1/facePlug/storeVideo"));
        assertTrue(request.contains("name=\"file\"; filename=\"store-1\""));
        assertFalse(stored.exists());
        Intent queued = shadowOf(app).getNextStartedService();
        assertEquals("store-0", queued.getStringExtra("storeUuid"));
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void aVideoTheServerRefusesIsKept() throws Exception {
        // Code 500 counts as a refusal, so the video is kept for a later try.
        server.answer("/api/v1/facePlug/storeVideo", "{\"code\":500}");
        File stored = video("store-2");
        UploadVideoService service = Robolectric.buildService(UploadVideoService.class).create().get();

        service.onHandleIntent(new Intent(app, UploadVideoService.class).putExtra("storeUuid", "store-2")
                .putExtra("videoPath", stored.getAbsolutePath()));

        assertTrue(stored.exists());
    }

    @Test
    public void refusedVideosAreTriedOnceEachInARunAndKept() throws Exception {
        server.answer("/api/v1/facePlug/storeVideo", "{\"code\":500}");
        File stored = video("store-3");
        File left = video("store-4");
        UploadVideoService service = Robolectric.buildService(UploadVideoService.class).create().get();

        Intent next = new Intent(app, UploadVideoService.class).putExtra("storeUuid", "store-3")
                .putExtra("videoPath", stored.getAbsolutePath());
        // Runs the service on each start it queues, capped at 10 runs should it keep queuing. Two
        // requests in all means store-3 and store-4 were each sent once, and both files stay.
        for (int run = 0; next != null && run < 10; run++) {
            service.onHandleIntent(next);
            next = shadowOf(app).getNextStartedService();
        }

        assertEquals(2, server.requests().size());
        assertTrue(stored.exists());
        assertTrue(left.exists());
    }
}
