/*
 * Base for socket request packets. Each subclass builds its own byte layout in getContentBytes or
 * getContentBytesZip, while this class holds the stock code and language and offers JSON and
 * protocol-type helpers.
 */
package com.velverio.market.service.stockSocket.protocol;

import com.google.gson.Gson;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.module.markets.teletext.TeletextGlobal;
import com.velverio.market.module.markets.teletext.TeletextUtil;

public abstract class BaseProtocol {
    protected String stockCode;
    protected int lang;

    /**
     * Writes the shared TeletextGlobal.language (2 when the language type is 3, else 1) and copies
     * it into lang, so building any coded request resets the global.
     */
    public BaseProtocol(String stockCode) {
        this.stockCode = stockCode;
        if (LanguageUtil.getInstance().getLanguageType() == 3) {
            TeletextGlobal.language = 2;
        } else {
            TeletextGlobal.language = 1;
        }
        lang = TeletextGlobal.language;
    }

    /**
     * Leaves stockCode null and lang 0, and does not touch TeletextGlobal.language.
     */
    public BaseProtocol() {
    }

    public abstract byte[] getContentBytes();

    public abstract byte[] getContentBytesZip();

    public abstract int getProtocolType();

    public abstract int getLength();

    public String beanToJson(Object bean) {
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    /**
     * Decodes a protocol type through TeletextUtil.byteArrayToInt(data, 0, 2).
     */
    public static int parseProtocolType(byte[] data) {
        return TeletextUtil.byteArrayToInt(data, 0, 2);
    }
}
