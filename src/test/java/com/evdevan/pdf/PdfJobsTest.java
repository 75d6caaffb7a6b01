/*
 * Tests the PDF module end to end. Notice PDFs are fetched over HTTP, saved, and shown page by
 * page in a PDFView. setUp writes a two-page PDF into a temporary folder, serves that folder with
 * StandInServer, points PDFUtils' static save folder at a fresh folder, marks external storage as
 * mounted and starts ARouter. Screens are opened through a route or the download screen. Because
 * ARouter and the downloads finish off the test thread, tests wait with waitFor, which also idles
 * the main looper, before building the reader from nextStarted() and checking its pages.
 */
package com.evdevan.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.pdf.ui.PDFDownActivity;
import com.evdevan.pdf.ui.PDFNewReadActivity;
import com.evdevan.pdf.ui.PDFReadActivity;
import com.evdevan.pdf.utils.PDFUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.Person;
import standin.StandInServer;

/**
 * The app's BaseApplication is used as the application object for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PdfJobsTest {

    /**
     * Holds the served files and the save and download folders; it is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server root; the PDF below is reached as /notice/p.pdf.
        File data = folder.newFolder("server");
        new File(data, "notice").mkdirs();
        writePdf(new File(data, "notice/p.pdf"), "Page one", "Page two");
        server = StandInServer.start(data);
        // PDFUtils.PDFSavefileDir is static and set to a new folder per test, so a saved file
        // found later was saved by this test.
        PDFUtils.PDFSavefileDir = folder.newFolder("saved").getPath();
        app = RuntimeEnvironment.getApplication();
        // External storage reads as mounted for the code under test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        initRouter(app);
    }

    @After
    public void stopServer() {
        // Each test's server is stopped after it, even when the test fails.
        server.stop();
    }

    /**
     * Starts ARouter on this test's application, as the app's start does. ARouter keeps its context in a
     * static field and starts only once in a JVM, so a later test points that field at its own application.
     */
    public static void initRouter(Application app) throws Exception {
        ARouter.openDebug();
        ARouter.init(app);
        // ARouter.init does not run again in the same JVM, so its static mContext is set by
        // reflection to this test's application.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /**
     * Writes each given string as a page of its own: newPage comes before every page except the
     * first, so n strings give n pages.
     */
    static void writePdf(File file, String... pages) throws Exception {
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < pages.length; i++) {
            if (i > 0) {
                document.newPage();
            }
            document.add(new Paragraph(pages[i]));
        }
        document.close();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 200 times, 50 ms apart, so it gives up after about 10 seconds. It returns
        // silently on timeout, which is why every caller asserts afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper runs work posted to it from worker threads, such as a started
            // activity or a page load.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen that the app started last (ARouter starts it from a worker thread through the main looper). */
    private Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent it returns, so the value is stored at the moment it is found; null comes back if
        // nothing is started in time.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aNoticeLinkDownloadsThePdfAndShowsItsPages() throws Exception {
        // The route must open PDFNewReadActivity, not the download screen.
        BaseRouteConfig.startPDFDownActivity("", "Prospectus", StandInServer.URL + "/notice/p.pdf");
        Intent opened = nextStarted();
        assertEquals(PDFNewReadActivity.class.getName(), opened.getComponent().getClassName());

        PDFNewReadActivity reader = Robolectric.buildActivity(PDFNewReadActivity.class, opened).setup().get();
        PDFView pdf = reader.findViewById(R.id.pdfView);
        waitFor(() -> pdf.getPageCount() == 2);

        // The reader must have fetched the PDF with exactly one GET of its path as the first
        // request.
        assertEquals("GET /notice/p.pdf", server.requests().get(0));
        assertEquals(2, pdf.getPageCount());
        // Page index 1 is the second page, so its text must hold "Page two".
        assertTrue(pdf.getPageText(1)[0].contains("Page two"));
        // The title joins the given name with the current page and the page count: "Prospectus",
        // page 1 of 2.
        assertEquals("Prospectus 1 / 2", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        // The download must be kept at the path PDFUtils derives from the URL.
        assertTrue(new File(PDFUtils.getDownPDFFile(StandInServer.URL + "/notice/p.pdf")).exists());
    }

    @Test
    public void theDownloadScreenFetchesTheNoticeAndOpensTheReader() throws Exception {
        NoticeInList notice = new NoticeInList();
        notice.m_title = "Annual report";
        notice.m_atta_url = StandInServer.URL + "/notice/p.pdf";
        Intent intent = new Intent(app, PDFDownActivity.class).putExtra("stock", notice);
        PDFDownActivity screen = Robolectric.buildActivity(PDFDownActivity.class, intent).setup().get();
        // The private fileDir is replaced by reflection after setup and before the click, so the
        // download lands in the temporary folder.
        Field fileDir = PDFDownActivity.class.getDeclaredField("fileDir");
        fileDir.setAccessible(true);
        fileDir.set(screen, folder.newFolder("down").getPath());

        screen.findViewById(R.id.tv_stock_notice_detail_download).performClick();
        Intent opened = nextStarted();

        assertEquals(PDFReadActivity.class.getName(), opened.getComponent().getClassName());
        PDFReadActivity reader = Robolectric.buildActivity(PDFReadActivity.class, opened).setup().get();
        PDFView pdf = reader.findViewById(R.id.pdfView);
        waitFor(() -> pdf.getPageCount() == 2);
        assertEquals("Annual report 1 / 2", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * A server on loopback that answers every request with file, the first answer cut off halfway (its
     * connection drops); each request line goes into requests.
     */
    private static ServerSocket cutsTheFirstAnswerShort(byte[] file, List<String> requests) throws IOException {
        // Port 0 lets the system pick a free port, and only loopback connections are accepted.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    try (Socket client = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                        // Only the request line is recorded; the header lines after it are read up
                        // to the empty line and ignored.
                        requests.add(in.readLine());
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        }
                        OutputStream out = client.getOutputStream();
                        // The header always announces the full length, even on the first answer.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                        // The request is added before this line, so size 1 means the first answer.
                        // For a 1000-byte file, 500 bytes are sent and the socket is then closed,
                        // leaving the client short of the announced length; every later answer is
                        // complete.
                        out.write(file, 0, requests.size() == 1 ? file.length / 2 : file.length);
                    }
                }
            } catch (IOException closed) {
                // the test is over
            }
        });
        // The daemon thread ends with the JVM; otherwise accept() throws once the socket is closed
        // and the loop stops.
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    @Test
    public void aDownloadCutOffHalfwayIsFetchedAgainOnTheNextTap() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Serves the same PDF that setUp wrote; try-with-resources closes the socket, which ends
        // the accept thread.
        try (ServerSocket notices = cutsTheFirstAnswerShort(Files.readAllBytes(new File(folder.getRoot(), "server/notice/p.pdf").toPath()), requests)) {
            NoticeInList notice = new NoticeInList();
            notice.m_title = "Annual report";
            notice.m_atta_url = "http://127.0.0.1:" + notices.getLocalPort() + "/notice/p.pdf";
            Intent intent = new Intent(app, PDFDownActivity.class).putExtra("stock", notice);
            PDFDownActivity screen = Robolectric.buildActivity(PDFDownActivity.class, intent).setup().get();
            Field fileDir = PDFDownActivity.class.getDeclaredField("fileDir");
            fileDir.setAccessible(true);
            fileDir.set(screen, folder.newFolder("down").getPath());
            Button download = screen.findViewById(R.id.tv_stock_notice_detail_download);

            Person.tap(download);
            // The first tap must fail on the short answer and set the button to the "click again"
            // text before the second tap.
            waitFor(() -> screen.getString(R.string.down_load_fail_click_again).equals(download.getText().toString()));
            Person.tap(download);
            Intent opened = nextStarted();

            // Exactly two requests: the cut-off one and one full retry.
            assertEquals(2, requests.size());
            PDFReadActivity reader = Robolectric.buildActivity(PDFReadActivity.class, opened).setup().get();
            PDFView pdf = reader.findViewById(R.id.pdfView);
            waitFor(() -> pdf.getPageCount() == 2);
            assertEquals(2, pdf.getPageCount());
        }
    }

    @Test
    public void theReaderOfAMissingFileSaysSoAndLeavesNoLoadingOverTheScreen() {
        // The path names a file that was never created in the temporary folder.
        Intent intent = new Intent(app, PDFReadActivity.class)
                .putExtra("pdfFilePath", new File(folder.getRoot(), "deleted.pdf").getPath()).putExtra("pdfFileName", "Annual report");
        PDFReadActivity reader = Robolectric.buildActivity(PDFReadActivity.class, intent).setup().get();

        assertEquals(reader.getString(R.string.wen_jian_bu_cun_zai), ShadowToast.getTextOfLatestToast());
        // The reader must not leave a loading dialog showing after reporting the missing file.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedDownloadClosesTheReader() throws Exception {
        // none.pdf is not in the server folder, so the download fails.
        BaseRouteConfig.startPDFDownActivity("", "Missing", StandInServer.URL + "/notice/none.pdf");
        PDFNewReadActivity reader = Robolectric.buildActivity(PDFNewReadActivity.class, nextStarted()).setup().get();

        // The reader finishes on its own after the failed download; the test only waits for that.
        waitFor(reader::isFinishing);

        assertTrue(reader.isFinishing());
    }
}
