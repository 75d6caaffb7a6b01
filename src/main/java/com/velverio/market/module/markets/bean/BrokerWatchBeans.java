package com.velverio.market.module.markets.bean;

/**
 * One broker seat on the buy or sell side of a stock's broker queue: its code and name, the
 * price level (grade) it stands at and that price.
 */
public class BrokerWatchBeans {

    private String code;
    private String name;
    private String type;
    private int grade;
    private String gradeTag = "";
    private float price;

    public BrokerWatchBeans() {
    }

    /**
     * A grade line of the list: gradeTag "TAG" shows the grade in place of a seat.
     */
    public BrokerWatchBeans(int grade, String gradeTag) {
        this.grade = grade;
        this.gradeTag = gradeTag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeTag() {
        return gradeTag;
    }

    public void setGradeTag(String gradeTag) {
        this.gradeTag = gradeTag;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
