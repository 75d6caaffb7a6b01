/*
 * Builds a fixed 10-byte ping packet whose only payload is a ping id.
 */
package com.velverio.market.service.stockSocket.protocol;

import com.evdevan.comm.utils.NumberUtil;

import java.io.ByteArrayOutputStream;

public class PingProtocol extends BaseProtocol {
    public static final int PROTOCOL_TYPE = 2;

    private static final int PINGID_LEN = 10;

    public PingProtocol() {
        super();
    }

    @Override
    public byte[] getContentBytes() {
        // Layout: a 4-byte total length of 10, a 2-byte protocol 10012 and a 4-byte ping id of -1,
        // so 4+2+4 matches PINGID_LEN.
        byte[] totalLength = NumberUtil.intToByteArray(PINGID_LEN, 4);
        byte[] protocolType = NumberUtil.intToByteArray(10012, 2);
        //pingId
        byte[] pingId = NumberUtil.intToByteArray(-1, 4);

        // The stream is sized by getLength, so the buffer holds the whole packet without growing.
        ByteArrayOutputStream os = new ByteArrayOutputStream(getLength());
        os.write(totalLength, 0, totalLength.length);
        os.write(protocolType, 0, protocolType.length);
        os.write(pingId, 0, pingId.length);

        return os.toByteArray();
    }

    @Override
    public byte[] getContentBytesZip() {
        // There is no compressed form; an empty array is returned.
        return new byte[0];
    }

    @Override
    public int getProtocolType() {
        return PROTOCOL_TYPE;
    }

    @Override
    public int getLength() {
        return PINGID_LEN;
    }

}
