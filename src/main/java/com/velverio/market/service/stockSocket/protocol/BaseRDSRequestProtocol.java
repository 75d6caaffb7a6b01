/*
 * Wraps a request bean as JSON in a packet with a 12-byte header, sent either raw or compressed by
 * JpushUtils.compress. The bean is serialized once in the constructor, so later changes to it are
 * not sent.
 */
package com.velverio.market.service.stockSocket.protocol;

import android.text.TextUtils;

import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.module.markets.teletext.TeletextUtil;
import com.velverio.market.service.stockSocket.request.BaseRDSRequestBean;
import com.velverio.market.threelibs.jpush.JpushUtils;

public class BaseRDSRequestProtocol extends  BaseProtocol{

    private String json;

    public BaseRDSRequestProtocol(BaseRDSRequestBean bean) {
        super();
        json = beanToJson(bean);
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
        // Returns null instead of a packet when the JSON is null or empty.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // getBytes uses the platform default charset, so the byte count can exceed the character
        // count for non-ASCII text.
        byte[] best = json.getBytes();
        //数据包总长
        int totalLogth = 12 + best.length;
        byte[] totleLenth = TeletextUtil.intToByteArray(totalLogth, 4);
        byte[] protocolType = TeletextUtil.intToByteArray(19100, 2);
        byte[] dataType = TeletextUtil.intToByteArray(1, 2);
        byte[] dataVersion = TeletextUtil.intToByteArray(1234, 4);

        byte[] content = new byte[totalLogth];

        LogUtil.rdsLog("包大小 : " +totalLogth
                +"\n协议类型 : "+19100
                +"\n数据类型 : "+1
                +"\n数据序号 : "+1234
                +"\njson : "+ json+"\n");
        // Header layout: bytes 0-3 hold the total length, 4-5 protocol 19100, 6-7 data type 1 and
        // 8-11 sequence 1234, with the JSON from byte 12 on.
        TeletextUtil.arrayCopy(totleLenth, content, 0);
        TeletextUtil.arrayCopy(protocolType, content, 4);
        TeletextUtil.arrayCopy(dataType, content, 6);
        TeletextUtil.arrayCopy(dataVersion, content, 8);
        TeletextUtil.arrayCopy(best, content, 12);

        return content;
    }

    @Override
    public byte[] getContentBytesZip() {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        byte[] best = JpushUtils.compress(json.getBytes());
        //数据包总长
        int totalLogth = 12 + best.length;
        byte[] totleLenth = TeletextUtil.intToByteArray(totalLogth, 4);
        byte[] protocolType = TeletextUtil.intToByteArray(19100, 2);
        byte[] dataVersion = TeletextUtil.intToByteArray(1, 1);
        byte[] compressFlag = TeletextUtil.intToByteArray(2, 1);
        byte[] dataType = TeletextUtil.intToByteArray(1234, 4);

        byte[] content = new byte[totalLogth];

        // The header matches the plain packet except that bytes 6 and 7 are two one-byte fields
        // holding 1 and 2; the compressed body starts at byte 12.
        TeletextUtil.arrayCopy(totleLenth, content, 0);
        TeletextUtil.arrayCopy(protocolType, content, 4);
        TeletextUtil.arrayCopy(dataVersion, content, 6);
        TeletextUtil.arrayCopy(compressFlag, content, 7);
        TeletextUtil.arrayCopy(dataType, content, 8);
        TeletextUtil.arrayCopy(best, content, 12);

        return content;
    }
}
