/*
 * Callable that keeps a byte array and a StockSocketManager given at construction; its call method
 * always returns an empty string.
 */
package com.velverio.market.service.stockSocket;

import java.util.concurrent.Callable;

public class SendRDSTask implements Callable<String> {

    private String result;

    private byte[] sendData;

    private StockSocketManager stockSocketManager;

    public SendRDSTask(byte[] sendData, StockSocketManager stockSocketManager) {
        this.sendData = sendData;
        this.stockSocketManager = stockSocketManager;
    }

    @Override
    public String call() throws Exception {
        return "";
    }
}
