package com.velverio.market.module.guesschange.domain;

/**
 * One reason a user may give for a guess, as the guess server's reason list gives it.
 */
public class GuessChangeReasonInfo {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
