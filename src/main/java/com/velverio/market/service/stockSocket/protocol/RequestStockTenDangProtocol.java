/*
 * Builds a 54-byte request with protocol 15006 that carries the shared session id, the stock code,
 * data type 6 and the language chosen when the object was built.
 */
package com.velverio.market.service.stockSocket.protocol;

import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.module.markets.teletext.TeletextGlobal;
import com.velverio.market.module.markets.teletext.TeletextUtil;

/**
 * 请求股票信息的 协议
 */
public class RequestStockTenDangProtocol extends BaseProtocol {

    public RequestStockTenDangProtocol(String stockCode) {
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
        byte[] stockFPDataTotleLength = TeletextUtil.intToByteArray(54, 4);
        byte[] protocolType = TeletextUtil.intToByteArray(15006, 2);
        // The session id is read from TeletextGlobal at call time, so it must be set before the
        // packet is built.
        byte[] sessionId = TeletextGlobal.sessionId;
        byte[] stockCodeBytes = stockCode.getBytes();
        byte[] stockCodeBytesNew = TeletextUtil.fillBytesByZero(stockCodeBytes, 11);
        byte[] dataType = TeletextUtil.intToByteArray(6, 2);
        byte[] langeBytes = TeletextUtil.intToByteArray(lang, 2);


        // Slots: 0-3 length 54, 4-5 type, 6-38 session id (33 bytes), 39-49 code, 50-51 data type
        // and 52-53 language.
        byte[] content = new byte[54];

        // The log concatenates the session id array object itself, not its decoded text.
        LogUtil.rdsLog("包大小 : 54" +
                        "\n协议类型 : 15006" +
                        "\n会话ID : "+TeletextGlobal.sessionId+
                        "\n//证券代码/证券名称/证券简拼 : "+stockCode+
                        "\n请求数据类型 : 6" +
                        "\n语言 : "+lang+"\n");

        TeletextUtil.arrayCopy(stockFPDataTotleLength, content, 0);
        TeletextUtil.arrayCopy(protocolType, content, 4);
        TeletextUtil.arrayCopy(sessionId, content, 6);
        TeletextUtil.arrayCopy(stockCodeBytesNew, content, 39);
        TeletextUtil.arrayCopy(dataType, content, 50);
        TeletextUtil.arrayCopy(langeBytes,content,52);

        return content;
    }

    @Override
    public byte[] getContentBytesZip() {
        // No compressed form is built.
        return new byte[0];
    }
}
