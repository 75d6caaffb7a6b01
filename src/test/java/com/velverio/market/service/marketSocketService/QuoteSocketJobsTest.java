package com.velverio.market.service.marketSocketService;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.test.KLineDemoActivity;
import com.velverio.market.service.marketSocketService.service.MarketSpeedService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.StandInServer;

/** The quote-socket jobs: the speed test of the quote servers and the test screens, against the stand-in socket. */
@RunWith(RobolectricTestRunner.class)
public class QuoteSocketJobsTest {
    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
    }

    @After
    public void tearDown() {
        MarketSocketService.getInstance().close();
        server.stop();
    }

    private void chooseQuoteServer() {
        ServerManager.getInstance(app).setString(ServerManager.RDS_DELAY_SERVERADDRESS, "127.0.0.1:" + StandInServer.SOCKET_PORT);
        ServerManager.getInstance(app).setString(ServerManager.RDS_SERVERADDRESS, "127.0.0.1:" + StandInServer.SOCKET_PORT);
    }

    @Test
    public void theSpeedServiceLogsIntoEachListedQuoteServerAndAsksItForTheSpeedTest() throws Exception {
        ResponseServersDomain.RdstcpServerBean quoteServer = new ResponseServersDomain.RdstcpServerBean();
        quoteServer.setIp("127.0.0.1:" + StandInServer.SOCKET_PORT);
        quoteServer.setName("HK1");
        quoteServer.setDelayType(0);
        ArrayList<ResponseServersDomain.RdstcpServerBean> list = new ArrayList<>();
        list.add(quoteServer);
        ServerManager.setRdsRealOrDelayAdressList(app, list);

        Robolectric.buildService(MarketSpeedService.class).create().startCommand(0, 1);

        await(() -> server.requests().contains("SOCKET 19001") && server.requests().contains("SOCKET 11082"));
    }

    @Test
    public void theSocketTestScreenConnectsToTheChosenQuoteServerForItsWarrantRequest() throws Exception {
        chooseQuoteServer();
        TestSocketActivity screen = Robolectric.buildActivity(TestSocketActivity.class).setup().get();
        screen.findViewById(R.id.xianchengchi).performClick();
        await(() -> server.requests().contains("SOCKET 11082"));
    }

    @Test
    public void theKLineDemoAsksThePriceServerForTheTypedCodesKLine() throws Exception {
        KLineDemoActivity screen = Robolectric.buildActivity(KLineDemoActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_stock_code)).setText("HK00700");
        screen.findViewById(R.id.bt_query).performClick();
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /jybapp/price/stock/kline?code=HK00700")));
    }
}
