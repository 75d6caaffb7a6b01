/*
 * Tests that each market service singleton calls the local StandInServer and hands back its
 * answer, parsed. Each service test registers an answer, calls the service with
 * AccountUtils.getRequestSmart() and a Kept callback, and waits until got or failed is set. It
 * then checks the parsed fields and the request line the server logged. The last two tests check
 * that the common OkHttpUtils builders keep the tag they are given, and that DownloadService saves
 * the downloaded file and then starts an install intent.
 */
package com.velverio.market.service;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseCurrentMatchList;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseStockMoney;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.service.payService.PayService;
import com.velverio.market.service.payService.response.ResponseMerchants;
import com.velverio.market.service.personalService.PersonalService;
import com.velverio.market.service.personalService.response.ResponseUserLanguage;
import com.velverio.market.service.updateService.DownloadService;
import com.velverio.market.service.updateService.UpdateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** The market module's server calls, each asking the stand-in server and handing its answer on, parsed; the update download. */
@RunWith(RobolectricTestRunner.class)
public class MarketServicesTest {
    /**
     * A new server is made for each test; requests().get(0) is the first call the service sent.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A callback that keeps what it is handed; subclassed with the answer's type, as the app does. */
    abstract static class Kept<T extends BaseResponseBean> extends BaseCallBack<T> {
        /**
         * An AtomicReference makes a value set from whatever thread delivers the callback visible
         * to the test thread that polls it in await.
         */
        final AtomicReference<T> got = new AtomicReference<>();
        /**
         * Holds the error code and message joined by a space; desc is not kept.
         */
        final AtomicReference<String> failed = new AtomicReference<>();

        @Override
        public void onSuccess(T t) {
            got.set(t);
        }

        @Override
        protected void onFailure(int err, String errMsg, String desc) {
            // For example, result 0 with msg "no such user" gives "0 no such user".
            failed.set(err + " " + errMsg);
        }
    }

    @Test
    public void homeServiceFetchesTheMarketIndices() throws Exception {
        server.answer("/jybapp/price/stock/getmarketindex", "{\"result\":1,\"data\":{\"list\":[{\"code\":\"HKHSI\","
                + "\"name\":\"Hang Seng\",\"type\":\"1\",\"xj\":\"25000.1\",\"zd\":\"12.5\",\"zdf\":\"0.05\"}]}}");
        // The empty braces make an anonymous subclass whose superclass keeps
        // ResponseGetMarketIndex as its type argument, which reflection can read at run time,
        // unlike a plain generic instance.
        Kept<ResponseGetMarketIndex> back = new Kept<ResponseGetMarketIndex>() { };
        HomeService.getInstance().getMarketIndex(AccountUtils.getRequestSmart(), "ixnelia", back);
        await(() -> back.got.get() != null);
        assertEquals("Hang Seng", back.got.get().getData().getList().get(0).getName());
        // Each logged request starts with its method and path; this service must use POST.
        assertTrue(server.requests().get(0).startsWith("POST /jybapp/price/stock/getmarketindex"));
        // The string argument passed to the service must appear in the request.
        assertTrue(server.requests().get(0).contains("ixnelia"));
    }

    @Test
    public void contestServiceListsTheCurrentMatches() throws Exception {
        // Here data is an array, not an object holding a list.
        server.answer("/jybapp/Match/CurrentMatchList", "{\"result\":1,\"data\":[{\"matchno\":\"7\",\"name\":\"Spring cup\"}]}");
        Kept<ResponseCurrentMatchList> back = new Kept<ResponseCurrentMatchList>() { };
        ContestService.getInstance().getCurrentMatchList(AccountUtils.getRequestSmart(), back);
        await(() -> back.got.get() != null);
        assertEquals("Spring cup", back.got.get().getData().get(0).getName());
    }

    @Test
    public void marketServiceAsksTheF10ServerForAStocksMoneyFlow() throws Exception {
        server.answer("/jybapp/f10/zj/brief", "{\"result\":1,\"data\":{\"code\":\"HK00700\",\"name\":\"Tencent\","
                + "\"zjlx\":{\"date\":\"20200101\",\"zllr\":12.5}}}");
        Kept<ResponseStockMoney> back = new Kept<ResponseStockMoney>() { };
        MarketService.getInstance().getStockMoney(AccountUtils.getRequestSmart(), "HK00700", back);
        await(() -> back.got.get() != null);
        // A delta of 0 works because 12.5 is exactly representable as a float.
        assertEquals(12.5f, back.got.get().getData().getZjlx().getZllr(), 0f);
        // The stock code goes as the code query parameter of a GET.
        assertTrue(server.requests().get(0).startsWith("GET /jybapp/f10/zj/brief?code=HK00700"));
    }

    @Test
    public void newStockServiceFetchesTheHomePageOfAMarket() throws Exception {
        server.answer("/jybapp/F10Service/NewStocksHome", "{\"result\":1,\"data\":{\"applystocks\":[],\"listingstocks\":[],\"listedstocks\":[]}}");
        Kept<ResponseNewStockHomePage> back = new Kept<ResponseNewStockHomePage>() { };
        // Both the market "HK" and the number 5 must appear in the request.
        NewStockService.getInstance().getNewStockHomePage(AccountUtils.getRequestSmart(), "HK", 5, back);
        await(() -> back.got.get() != null);
        assertTrue(server.requests().get(0).contains("HK"));
        assertTrue(server.requests().get(0).contains("5"));
    }

    @Test
    public void payServiceListsTheMerchantsOfThePayServer() throws Exception {
        server.answer("/Pay/Merchants", "{\"result\":1,\"data\":[{\"UserName\":\"shop\",\"GatewayType\":2}]}");
        Kept<ResponseMerchants> back = new Kept<ResponseMerchants>() { };
        PayService.getInstance().getMerchants(AccountUtils.getRequestSmart(), back);
        await(() -> back.got.get() != null);
        // GatewayType is read as a public field, and the JSON number 2 must parse to the int 2.
        assertEquals(2, back.got.get().data.get(0).GatewayType);
    }

    @Test
    public void personalServiceChangesTheUsersLanguageAndReportsARefusal() throws Exception {
        // A result of 0 must be routed to onFailure, with msg as errMsg, not to onSuccess.
        server.answer("/jybapp/user/ChangeLanguage", "{\"result\":0,\"msg\":\"no such user\"}");
        Kept<ResponseUserLanguage> back = new Kept<ResponseUserLanguage>() { };
        PersonalService.getInstance().changeUserLanguage(AccountUtils.getRequestSmart(), "u42", back);
        await(() -> back.failed.get() != null);
        assertEquals("0 no such user", back.failed.get());
        assertTrue(server.requests().get(0).contains("u42"));
    }

    @Test
    public void aRequestOfTheCommonBuildersCarriesTheTagItIsGivenToBeCancelledBy() {
        Object screen = new Object();
        // assertSame checks identity: the builder must keep the very tag object through build().
        // Only the request is built here, so nothing is sent and no answer is registered.
        assertSame(screen, com.evdevan.comm.http.okgo.OkHttpUtils.get().tag(screen)
                .url("http://127.0.0.1:18090/jybapp/f10/zj/brief").build().getTag());
        // The POST string builder must keep the tag in the same way.
        assertSame(screen, com.evdevan.comm.http.okgo.OkHttpUtils.postString().tag(screen)
                .url("http://127.0.0.1:18090/jybapp/Match/CurrentMatchList").content("{}").build().getTag());
    }

    @Test
    public void theUpdateIsDownloadedSavedAndHandedToTheInstaller() throws Exception {
        // The body of the download is the plain text APK BYTES.
        server.answer("/app/update-1.2.apk", "APK BYTES");
        // The URL points at the local server's port and must match the path answered above; title
        // is the second extra.
        Intent intent = new Intent().putExtra("download_url", "http://127.0.0.1:18090/app/update-1.2.apk").putExtra("title", "1.2");
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(intent);

        // Starting through the binder begins the download of download_url.
        binder.start();

        // The file is expected under DEFAULT_SAVE_FILE_PATH, named after the last segment of the
        // URL.
        File apk = new File(UpdateUtils.DEFAULT_SAVE_FILE_PATH, "update-1.2.apk");
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The saved file must hold the server's body byte for byte.
        assertEquals("APK BYTES", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install is an ACTION_VIEW with the Android package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
