package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.reportService.stockdata.CASInfo;
import com.evdevan.comm.service.reportService.stockdata.IPEVInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.POSInfo;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.service.reportService.stockdata.VCMInfo;
import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A stock's quote with its intraday line (分时): base info, snapshot, report, ticks, the day's
 * line and the lines of earlier days, market states, the index snapshots, and the auction (CAS,
 * IEPV, POS) and volatility-control (VCM) blocks, which stay null until the server sends them.
 */
public class ResponseReportAndOL extends Response {
    public ItemBaseInfo m_itemBaseInfo = new ItemBaseInfo();
    public ItemBaseInfo snap = new ItemBaseInfo();
    public ItemReport m_report = new ItemReport();
    public Vector<TradeTick> m_ticks = new Vector<TradeTick>();
    public OL_Data m_ol = new OL_Data();
    public ArrayList<OL_Data> ol_datas = new ArrayList<OL_Data>();
    public MarketStates m_marketStates = new MarketStates();
    public ArrayList<SnapIndex> snapIndexs = new ArrayList<SnapIndex>();
    public boolean isAhStock = false;

    private CASInfo casInfo;
    private IPEVInfo ipevInfo;
    private POSInfo posInfo;
    private VCMInfo vcmInfo;

    public CASInfo getCasInfo() {
        return casInfo;
    }

    public void setCasInfo(CASInfo casInfo) {
        this.casInfo = casInfo;
    }

    public IPEVInfo getIpevInfo() {
        return ipevInfo;
    }

    public void setIpevInfo(IPEVInfo ipevInfo) {
        this.ipevInfo = ipevInfo;
    }

    public POSInfo getPosInfo() {
        return posInfo;
    }

    public void setPosInfo(POSInfo posInfo) {
        this.posInfo = posInfo;
    }

    public VCMInfo getVcmInfo() {
        return vcmInfo;
    }

    public void setVcmInfo(VCMInfo vcmInfo) {
        this.vcmInfo = vcmInfo;
    }
}
