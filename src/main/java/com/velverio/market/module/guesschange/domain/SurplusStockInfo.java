package com.velverio.market.module.guesschange.domain;

/**
 * One stock that the user has not guessed yet, as the guess server's surplus stock list gives it.
 */
public class SurplusStockInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
