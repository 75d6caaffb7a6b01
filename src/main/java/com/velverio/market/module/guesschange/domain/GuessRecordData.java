package com.velverio.market.module.guesschange.domain;

/**
 * One guess record of the guess-the-change game, as the guess server lists it (newest records,
 * record pages, ranks and the top five). Gson fills the fields from the server's JSON.
 */
public class GuessRecordData {
    private String recordId;
    private String userName;
    private String imgUrl;
    private String content;
    private String createtime;
    private float guessNum;
    private float guessErrorNum;
    private int bonusType;
    private int bonusNum;

    public String getRecordId() {
        return recordId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public float getGuessNum() {
        return guessNum;
    }

    public float getGuessErrorNum() {
        return guessErrorNum;
    }

    public int getBonusType() {
        return bonusType;
    }

    public int getBonusNum() {
        return bonusNum;
    }
}
