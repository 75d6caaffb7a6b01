package com.velverio.market.view.column;

/** One bar of the guess distribution: a guessed index level and how many people guessed it. */
public class GuessDistData {
    private int indexNum;
    private int peopleNum;

    public int getIndexNum() {
        return indexNum;
    }

    public int getPeopleNum() {
        return peopleNum;
    }
}
