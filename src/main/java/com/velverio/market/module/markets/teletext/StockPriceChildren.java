/*
 * Holds one security's price snapshot with up to ten bid and ask levels, and copies the order-book
 * part of one snapshot into another. The levels are flat fields rather than arrays: the unsuffixed
 * field is level 1, and suffixes 2 to 10 are the deeper levels. The copy touches only prices,
 * volumes and broker counts. It brings over levels 1 to 5 always and levels 6 to 10 only on
 * request, so one instance can be refreshed in place from partial updates.
 */
package com.velverio.market.module.markets.teletext;

import java.io.Serializable;

public class StockPriceChildren extends BasePriceModel implements Serializable
{
    /**
     * Kept at 1L so serialized instances stay readable after fields are added; fields absent from
     * the stream come back as Java defaults (0).
     */
    private static final long serialVersionUID = 1L;
    public int itemType;
    public int neiPan;
    public int waiPan;
    /**
     * Bid prices, best level first. Levels 6 to 10 are copied by copyBidAsk5Ext only when its
     * isTenPrice argument is true.
     */
    public float buyPrice;
    public float buyPrice2;
    public float buyPrice3;
    public float buyPrice4;
    public float buyPrice5;
    public float buyPrice6;
    public float buyPrice7;
    public float buyPrice8;
    public float buyPrice9;
    public float buyPrice10;

    /**
     * Bid volumes, indexed like the bid prices above; level n here belongs with buyPriceN.
     */
    public float buyVolume;
    public float buyVolume2;
    public float buyVolume3;
    public float buyVolume4;
    public float buyVolume5;
    public float buyVolume6;
    public float buyVolume7;
    public float buyVolume8;
    public float buyVolume9;
    public float buyVolume10;

    /**
     * Ask prices, same numbering as the bid side.
     */
    public float sellPrice;
    public float sellPrice2;
    public float sellPrice3;
    public float sellPrice4;
    public float sellPrice5;
    public float sellPrice6;
    public float sellPrice7;
    public float sellPrice8;
    public float sellPrice9;
    public float sellPrice10;

    public float sellVolume;
    public float sellVolume2;
    public float sellVolume3;
    public float sellVolume4;
    public float sellVolume5;
    public float sellVolume6;
    public float sellVolume7;
    public float sellVolume8;
    public float sellVolume9;
    public float sellVolume10;

    /**
     * Per-level broker counts, copied together with the prices and volumes.
     */
    public int buyBrokers;
    public int buyBrokers2;
    public int buyBrokers3;
    public int buyBrokers4;
    public int buyBrokers5;
    public int buyBrokers6;
    public int buyBrokers7;
    public int buyBrokers8;
    public int buyBrokers9;
    public int buyBrokers10;

    public int sellBrokers;
    public int sellBrokers2;
    public int sellBrokers3;
    public int sellBrokers4;
    public int sellBrokers5;
    public int sellBrokers6;
    public int sellBrokers7;
    public int sellBrokers8;
    public int sellBrokers9;
    public int sellBrokers10;
    /**
     * Neither tickCount nor any field below is touched by copyBidAsk5Ext; they keep whatever the
     * target already held.
     */
    public int tickCount;
    public int lotSize;
    public float pe;
    public float week52_up;
    public float week52_down;

    /**
     * Copies the order book from riskChildrenBAUpdate into stockAB in place and returns false
     * without changing anything if either is null. Example: with isTenPrice false,
     * stockAB.buyPrice3 takes the update's value, while stockAB.buyPrice7 keeps its old value even
     * if the update holds a different one.
     */
    public static boolean copyBidAsk5Ext(StockPriceChildren stockAB, StockPriceChildren riskChildrenBAUpdate
            , boolean isTenPrice)
    {
        if (stockAB == null || riskChildrenBAUpdate == null)
        {
            return false;
        }
        stockAB.buyPrice = riskChildrenBAUpdate.buyPrice;
        stockAB.buyPrice2 = riskChildrenBAUpdate.buyPrice2;
        stockAB.buyPrice3 = riskChildrenBAUpdate.buyPrice3;
        stockAB.buyPrice4 = riskChildrenBAUpdate.buyPrice4;
        stockAB.buyPrice5 = riskChildrenBAUpdate.buyPrice5;
        // Each side is copied as a block of 5 plus an optional block of 5. A new per-level field
        // must be added to both the fields and the matching block here.
        if(isTenPrice) {
            stockAB.buyPrice6 = riskChildrenBAUpdate.buyPrice6;
            stockAB.buyPrice7 = riskChildrenBAUpdate.buyPrice7;
            stockAB.buyPrice8 = riskChildrenBAUpdate.buyPrice8;
            stockAB.buyPrice9 = riskChildrenBAUpdate.buyPrice9;
            stockAB.buyPrice10 = riskChildrenBAUpdate.buyPrice10;
        }
        stockAB.buyVolume = riskChildrenBAUpdate.buyVolume;
        stockAB.buyVolume2 = riskChildrenBAUpdate.buyVolume2;
        stockAB.buyVolume3 = riskChildrenBAUpdate.buyVolume3;
        stockAB.buyVolume4 = riskChildrenBAUpdate.buyVolume4;
        stockAB.buyVolume5 = riskChildrenBAUpdate.buyVolume5;
        if(isTenPrice) {
            stockAB.buyVolume6 = riskChildrenBAUpdate.buyVolume6;
            stockAB.buyVolume7 = riskChildrenBAUpdate.buyVolume7;
            stockAB.buyVolume8 = riskChildrenBAUpdate.buyVolume8;
            stockAB.buyVolume9 = riskChildrenBAUpdate.buyVolume9;
            stockAB.buyVolume10 = riskChildrenBAUpdate.buyVolume10;
        }
        stockAB.sellPrice = riskChildrenBAUpdate.sellPrice;
        stockAB.sellPrice2 = riskChildrenBAUpdate.sellPrice2;
        stockAB.sellPrice3 = riskChildrenBAUpdate.sellPrice3;
        stockAB.sellPrice4 = riskChildrenBAUpdate.sellPrice4;
        stockAB.sellPrice5 = riskChildrenBAUpdate.sellPrice5;
        if(isTenPrice) {
            stockAB.sellPrice6 = riskChildrenBAUpdate.sellPrice6;
            stockAB.sellPrice7 = riskChildrenBAUpdate.sellPrice7;
            stockAB.sellPrice8 = riskChildrenBAUpdate.sellPrice8;
            stockAB.sellPrice9 = riskChildrenBAUpdate.sellPrice9;
            stockAB.sellPrice10 = riskChildrenBAUpdate.sellPrice10;
        }
        stockAB.sellVolume = riskChildrenBAUpdate.sellVolume;
        stockAB.sellVolume2 = riskChildrenBAUpdate.sellVolume2;
        stockAB.sellVolume3 = riskChildrenBAUpdate.sellVolume3;
        stockAB.sellVolume4 = riskChildrenBAUpdate.sellVolume4;
        stockAB.sellVolume5 = riskChildrenBAUpdate.sellVolume5;
        if(isTenPrice) {
            stockAB.sellVolume6 = riskChildrenBAUpdate.sellVolume6;
            stockAB.sellVolume7 = riskChildrenBAUpdate.sellVolume7;
            stockAB.sellVolume8 = riskChildrenBAUpdate.sellVolume8;
            stockAB.sellVolume9 = riskChildrenBAUpdate.sellVolume9;
            stockAB.sellVolume10 = riskChildrenBAUpdate.sellVolume10;
        }
        stockAB.buyBrokers = riskChildrenBAUpdate.buyBrokers;
        stockAB.buyBrokers2 = riskChildrenBAUpdate.buyBrokers2;
        stockAB.buyBrokers3 = riskChildrenBAUpdate.buyBrokers3;
        stockAB.buyBrokers4 = riskChildrenBAUpdate.buyBrokers4;
        stockAB.buyBrokers5 = riskChildrenBAUpdate.buyBrokers5;
        if(isTenPrice) {
            stockAB.buyBrokers6 = riskChildrenBAUpdate.buyBrokers6;
            stockAB.buyBrokers7 = riskChildrenBAUpdate.buyBrokers7;
            stockAB.buyBrokers8 = riskChildrenBAUpdate.buyBrokers8;
            stockAB.buyBrokers9 = riskChildrenBAUpdate.buyBrokers9;
            stockAB.buyBrokers10 = riskChildrenBAUpdate.buyBrokers10;
        }
        stockAB.sellBrokers = riskChildrenBAUpdate.sellBrokers;
        stockAB.sellBrokers2 = riskChildrenBAUpdate.sellBrokers2;
        stockAB.sellBrokers3 = riskChildrenBAUpdate.sellBrokers3;
        stockAB.sellBrokers4 = riskChildrenBAUpdate.sellBrokers4;
        stockAB.sellBrokers5 = riskChildrenBAUpdate.sellBrokers5;
        if(isTenPrice) {
            stockAB.sellBrokers6 = riskChildrenBAUpdate.sellBrokers6;
            stockAB.sellBrokers7 = riskChildrenBAUpdate.sellBrokers7;
            stockAB.sellBrokers8 = riskChildrenBAUpdate.sellBrokers8;
            stockAB.sellBrokers9 = riskChildrenBAUpdate.sellBrokers9;
            stockAB.sellBrokers10 = riskChildrenBAUpdate.sellBrokers10;
        }

        return true;
    }

}
