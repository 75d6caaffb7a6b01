package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.reportService.stockdata.BlockProfile;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.JYED;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.reportService.stockdata.NiuXiong_MarketInfor;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * A market's home page: its indexes, hot blocks, turnover figures, rankings, the bull and bear
 * section (null until the server sends one) and the market states.
 */
public class ResponseMarketHeadPage extends Response {
    public ArrayList<StockInList> m_index = new ArrayList<StockInList>();
    public String m_HotBlockName = "";
    public String m_HotBlockMore = "";
    public Vector<BlockProfile> m_hotBlocks = new Vector<BlockProfile>();
    public ArrayList<JYED> m_JYEDs = new ArrayList<JYED>();
    public ArrayList<BlockSort> m_blocksSort = new ArrayList<BlockSort>();
    public NiuXiong_MarketInfor niuXiong_marketInfor;
    public MarketStates m_marketStatus = new MarketStates();

    /**
     * A deep copy, so that the screen may change its rows while the cached page stays as it came;
     * null for null.
     */
    public static ResponseMarketHeadPage cloneMe(ResponseMarketHeadPage source) {
        if (source == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (ResponseMarketHeadPage) in.readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
