/*
 * Builds a 22-byte quote request with protocol 11005 from an item code, an action byte and a
 * four-byte channel value. All three are public fields, read each time getContentBytes runs.
 */
package com.velverio.market.service.stockSocket.protocol;

import com.velverio.market.module.markets.teletext.TeletextUtil;

/**
 * 请求股票信息的 协议
 */
public class RequestStockProtocol extends BaseProtocol {

    /**
     * Holds the same value as the inherited stockCode, but only this field is written into the
     * packet.
     */
    public String itemCode;

    public int actionType;

    public int channelType;

    public RequestStockProtocol(String itemCode, int actionType, int channelType) {
        super(itemCode);
        this.itemCode = itemCode;
        this.actionType = actionType;
        this.channelType = channelType;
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
        /*
            4	所有数据包总长度 Int	0	22
            2	协议类型 Short	4	11005
            11	商品代码 String	6	String
            1	操作类型 Byte	17
            4	完整报价类型选择 Int	18
         */
        byte[] stockFPDataTotleLength = TeletextUtil.intToByteArray(22, 4);
        byte[] protocolType = TeletextUtil.intToByteArray(11005, 2);
        byte[] stockCodeBytes = itemCode.getBytes();
        byte[] stockCodeBytesNew = TeletextUtil.fillBytesByZero(stockCodeBytes, 11);
        // The action type gets a one-byte slot at offset 17, so values outside one byte cannot be
        // represented.
        byte[] stockActionBytes = TeletextUtil.intToByteArray(this.actionType, 1);
        byte[] stockChannelBytes = TeletextUtil.intToByteArray(this.channelType, 4);

        byte[] content = new byte[22];

        // Slots: 0-3 length, 4-5 type, 6-16 code, 17 action and 18-21 channel, giving 4+2+11+1+4 =
        // 22.
        TeletextUtil.arrayCopy(stockFPDataTotleLength, content, 0);
        TeletextUtil.arrayCopy(protocolType, content, 4);
        TeletextUtil.arrayCopy(stockCodeBytesNew, content, 6);
        TeletextUtil.arrayCopy(stockActionBytes, content, 17);
        TeletextUtil.arrayCopy(stockChannelBytes, content, 18);
        return content;
    }

    @Override
    public byte[] getContentBytesZip() {
        return new byte[0];
    }
}
