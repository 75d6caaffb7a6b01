/*
 * Builds a 54-byte trade-detail request in the same layout as the ten-level request. The protocol
 * type and session id are read from TeletextGlobal at build time, and a two-byte maximum count
 * takes the place of the data type.
 */
package com.velverio.market.service.stockSocket.protocol;

import com.velverio.market.module.markets.teletext.TeletextGlobal;
import com.velverio.market.module.markets.teletext.TeletextUtil;

/**
 * 请求内外盘的协议
 */
public class RequestTradeDetailProtocol extends BaseProtocol {

    private int reqMax;

    public RequestTradeDetailProtocol(String stockCode, int reqMax) {
        super(stockCode);
        this.reqMax = reqMax;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public int getProtocolType() {
        return 0;
    }

    @Override
    public byte[] getContentBytes() {
        byte[] totleLenth = TeletextUtil.intToByteArray(54, 4);
        // The protocol is 15069 when TeletextGlobal.isTenPrice is true and 15010 otherwise,
        // checked on every call.
        byte[] protocolType = TeletextUtil.intToByteArray(TeletextGlobal.isTenPrice ? 15069 : 15010, 2);
        byte[] sessionId = TeletextGlobal.sessionId;
        byte[] stockCodeBytes = stockCode.getBytes();
        stockCodeBytes = TeletextUtil.fillBytesByZero(stockCodeBytes, 11);
        // reqMax occupies bytes 50-51, so it must fit in two bytes.
        byte[] reqMaxBytes = TeletextUtil.intToByteArray(reqMax, 2);
        // Encodes the language captured by the constructor, not the current global value.
        byte[] lang = TeletextUtil.intToByteArray(this.lang, 2);

        byte[] content = new byte[54];
        TeletextUtil.arrayCopy(totleLenth, content, 0);
        TeletextUtil.arrayCopy(protocolType, content, 4);
        TeletextUtil.arrayCopy(sessionId, content, 6);
        TeletextUtil.arrayCopy(stockCodeBytes, content, 39);
        TeletextUtil.arrayCopy(reqMaxBytes, content, 50);
        TeletextUtil.arrayCopy(lang, content, 52);

        return content;
    }

    @Override
    public byte[] getContentBytesZip() {
        return new byte[0];
    }
}
