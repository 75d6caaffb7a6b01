package com.ixnelia.eipo.versionB.common.bean;

/**
 * The body of the price server's new-stock home page request: the market and the page.
 */
public class EipoRequestNewStock {

    private String marketNo;
    private int page;

    public EipoRequestNewStock(String marketNo, int page) {
        this.marketNo = marketNo;
        this.page = page;
    }
}
