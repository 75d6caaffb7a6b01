/*
 * Message type codes for the RDS feed, plus a decoder that turns a packet body into a JSON string.
 */
package com.evdevan.comm.base;

/** AppIn，rds主干消息码 */
public class BaseRDSConfig {

    // 实时报价和排口
    public static final int RECEIVE_TYPE_PRICE = 1000100;
    // 十档
    public static final int RECEIVE_TYPE_TEN_DANG = 1000200;
    // 逐笔成交
    public static final int RECEIVE_TYPE_TRADE_DETAIL = 1000300;
    //K彩盘后
    public static final int RECEIVE_TYPE_KCB_PanHou = 1000400;
    // 大盘指数快照
    public static final int RECEIVE_TYPE_INDEX_SNAP = 4;

    /**
     * RDS返回报文解压,转成json
     *
     * @param bodyData
     * @return
     */
    public static String parseRDSToJson(byte[] bodyData) {
        String json = "";
        // The body needs an 8-byte header with the format in byte 2, flags in byte 3 and the
        // payload from byte 8 on; shorter input, or any format other than 1, returns an empty
        // string.
        if (bodyData.length >= 8) {
            int ver1 = (int) bodyData[0];
            int ver2 = (int) bodyData[1];
            int format = (int) bodyData[2];
            int comNum = (int) bodyData[3];
            int packLen1 = (int) bodyData[4];
            int packLen2 = (int) bodyData[5];
            int packLen3 = (int) bodyData[6];
            int packLen4 = (int) bodyData[7];

            if (format == 1) { // 只解析json格式，格式为１
                byte[] tmpByte = new byte[bodyData.length - 8];
                System.arraycopy(bodyData, 8, tmpByte, 0, bodyData.length - 8);
                // 解压
                if ((comNum & 0x02) != 0) {
                    // Flag bit 0x02 marks a compressed payload, which is decompressed before UTF-8
                    // decoding; for example, a flag byte of 0x03 also has this bit set.
                    tmpByte = RDSHelpUtils.decompress(tmpByte);
                }
                // 转成json
                json = RDSHelpUtils.byteToString(tmpByte, 0, tmpByte.length, "UTF-8");
            }
        }

        return json;
    }


}
