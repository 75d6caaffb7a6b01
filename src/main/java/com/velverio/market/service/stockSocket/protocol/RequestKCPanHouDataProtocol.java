/*
 * Builds a 25-byte request with protocol type 10006 for one stock code; the constructor also sets
 * the shared language.
 */
package com.velverio.market.service.stockSocket.protocol;

import com.velverio.market.module.markets.teletext.TeletextUtil;

/**
 * 请求股票信息的 协议
 */
public class RequestKCPanHouDataProtocol extends BaseProtocol {

    public RequestKCPanHouDataProtocol(String stockCode) {
        super(stockCode);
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

        // Offsets: 0-3 hold the packet length 25, 4-5 type 10006, 6-9 the value 26 and 10-13
        // sequence 1, and 14-24 is the 11-byte stock code slot, which ends exactly at the array's
        // end.
        byte[] packgeTotalLengthBytes = TeletextUtil.intToByteArray(25, 4);
        byte[] protocolTypeBytes = TeletextUtil.intToByteArray(10006, 2);
        byte[] infoTotalLengthBytes = TeletextUtil.intToByteArray(26, 4);
        byte[] infoSEQBytes = TeletextUtil.intToByteArray(1, 4);
        // stockCode must be non-null here, because getBytes is called on it.
        byte[] stockCodeBytes = stockCode.getBytes();
        stockCodeBytes = TeletextUtil.fillBytesByZero(stockCodeBytes, 11);

        byte[] content = new byte[25];


        TeletextUtil.arrayCopy(packgeTotalLengthBytes, content, 0);
        TeletextUtil.arrayCopy(protocolTypeBytes, content, 4);
        TeletextUtil.arrayCopy(infoTotalLengthBytes, content, 6);
        TeletextUtil.arrayCopy(infoSEQBytes, content, 10);
        TeletextUtil.arrayCopy(stockCodeBytes, content, 14);

        return content;
    }

    @Override
    public byte[] getContentBytesZip() {
        // No compressed form is built.
        return new byte[0];
    }
}
