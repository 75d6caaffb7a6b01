package com.ixnelia.soc.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnelia.soc.comm.service.Domain;
import com.ixnelia.soc.comm.util.DateHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.TextStyledHelper;
import com.ixnelia.soc.model.SOC_OrderInfo;
import com.ixnelia.soc.model.SOC_OrderMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trade book's helpers that the trade messages, the lists and the account tab go through. */
@RunWith(RobolectricTestRunner.class)
public class TradeBookUtilsTest {

    /** A request domain (as the two-factor login packs one) reads back with the same class. */
    @Test
    public void aPackedDomainReadsBackItsPairs() {
        Domain sent = new Domain("C2L", null);
        sent.AddProp("AID", "ACC01");
        sent.AddProp("TKEN", "654321");

        Domain read = new Domain().DePack(sent.Package());

        assertEquals("ACC01", read.GetVal("AID"));
        assertEquals("654321", read.GetVal("TKEN"));
    }

    /** A fill at half past noon is later than one at nine the same morning. */
    @Test
    public void aNoonTimeIsLaterThanAMorningTime() {
        assertTrue(DateHelper.compareOrderListTime2("2026-12-17 12:30:00", "2026-12-17 09:00:00") > 0);
    }

    /** Two orders of one stock give its code once, with no comma after it. */
    @Test
    public void twoOrdersOfOneStockGiveItsCodeOnce() {
        SOC_OrderMain orders = new SOC_OrderMain();
        for (int i = 0; i < 2; i++) {
            SOC_OrderInfo order = new SOC_OrderInfo();
            order.marketCode = "SGX";
            order.stockCode = "D05";
            orders.orderList.add(order);
        }

        assertEquals("_SG_D05", orders.getStockCodes());
    }

    /** A Shenzhen market's code gets the Shenzhen suffix and a Shanghai market's the Shanghai one. */
    @Test
    public void eachMainlandMarketGetsItsOwnSuffix() {
        assertEquals(".SZ", StockCodeUtil.getMarketCode("SZA"));
        assertEquals(".SH", StockCodeUtil.getMarketCode("SHA"));
    }

    /** An amount the account's answer leaves out shows as 0.00, not as the word null. */
    @Test
    public void aMissingAmountShowsAsZero() {
        assertEquals("0.00 ", TextStyledHelper.getFundsNormalStyle(RuntimeEnvironment.getApplication(), null).toString());
    }
}
