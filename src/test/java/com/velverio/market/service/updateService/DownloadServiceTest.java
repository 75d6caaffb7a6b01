package com.velverio.market.service.updateService;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
public class DownloadServiceTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUpdateIsDownloadedSavedAndHandedToTheInstaller() throws Exception {
        server.answer("/app/update-1.2.apk", "APK BYTES");
        Intent intent = new Intent().putExtra("download_url", "http://127.0.0.1:18090/app/update-1.2.apk").putExtra("title", "1.2");
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(intent);

        binder.start();

        File apk = new File(UpdateUtils.DEFAULT_SAVE_FILE_PATH, "update-1.2.apk");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("APK BYTES", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
