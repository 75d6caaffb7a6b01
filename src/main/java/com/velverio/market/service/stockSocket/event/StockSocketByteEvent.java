/*
 * Pairs a raw received byte array with the protocol type number it belongs to; the array is kept
 * by reference.
 */
package com.velverio.market.service.stockSocket.event;

public class StockSocketByteEvent {
    /**
     * 返回数组
     */
    public byte[] receive;
    /**
     * 数组类型
     */
    public int protocolType;

    public StockSocketByteEvent(byte[] receive, int protocolType) {
        this.receive = receive;
        this.protocolType = protocolType;
    }
}
