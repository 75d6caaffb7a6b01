/*
 * Callbacks reporting a guess token string or a failure message.
 */
package com.velverio.market.module.guesschange.logic;

public interface GuessChangeTokenView {

    public void onGuessTokenGeted(String token);

    public void onGuessTokenGetedFail(String msg);

}
