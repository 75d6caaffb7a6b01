/*
 * Plain data holder for one user's ranking record, with a getter and setter per field and no logic
 * or validation, so values are stored exactly as set.
 */
package com.velverio.market.module.guesschange.domain;

public class UserRankInfo
{
    private int bonusNum;
    /**
     * GuessChangeUtils.dealBonusType maps values 1, 2 and 3 to display text and shows "--" for any
     * other value, including the default 0.
     */
    private int bonusType;
    /**
     * Kept as the raw string; nothing here parses or checks it as a date.
     */
    private String createOn;
    private int dataType;
    /**
     * Float precision, while overcomeNum below is a double, so the two can round differently when
     * compared or formatted.
     */
    private float errorNum;
    /**
     * Stored as a float, the same type GuessChangeUtils.dealGuessNum formats to one decimal place.
     */
    private float guessNum;
    private String id;
    private String imgUrl;
    /**
     * An int rather than a boolean; no values are checked or limited here.
     */
    private int isRanking;
    private double overcomeNum;
    private int rankNum;
    private int rankType;
    private String stockId;
    /**
     * Numeric user id held as a long, while the record's own id is a String.
     */
    private long userId;
    private String userName;

    public int getBonusNum()
    {
        return bonusNum;
    }

    public void setBonusNum(int bonusNum)
    {
        this.bonusNum = bonusNum;
    }

    public int getBonusType()
    {
        return bonusType;
    }

    public void setBonusType(int bonusType)
    {
        this.bonusType = bonusType;
    }

    public String getCreateOn()
    {
        return createOn;
    }

    public void setCreateOn(String createOn)
    {
        this.createOn = createOn;
    }

    public int getDataType()
    {
        return dataType;
    }

    public void setDataType(int dataType)
    {
        this.dataType = dataType;
    }

    public float getErrorNum()
    {
        return errorNum;
    }

    public void setErrorNum(float errorNum)
    {
        this.errorNum = errorNum;
    }

    public float getGuessNum()
    {
        return guessNum;
    }

    public void setGuessNum(float guessNum)
    {
        this.guessNum = guessNum;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public int getIsRanking()
    {
        return isRanking;
    }

    public void setIsRanking(int isRanking)
    {
        this.isRanking = isRanking;
    }

    public double getOvercomeNum()
    {
        return overcomeNum;
    }

    public void setOvercomeNum(double overcomeNum)
    {
        this.overcomeNum = overcomeNum;
    }

    public int getRankNum()
    {
        return rankNum;
    }

    public void setRankNum(int rankNum)
    {
        this.rankNum = rankNum;
    }

    public int getRankType()
    {
        return rankType;
    }

    public void setRankType(int rankType)
    {
        this.rankType = rankType;
    }

    public String getStockId()
    {
        return stockId;
    }

    public void setStockId(String stockId)
    {
        this.stockId = stockId;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }
}
