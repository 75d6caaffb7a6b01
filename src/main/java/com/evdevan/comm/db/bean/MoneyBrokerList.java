/*
 * Holds a serializable brokerage record with the same fields as AnpanBrokerageEntity: a code,
 * several names, an initial letter and an int highlight flag. Values are set by the constructor or
 * setters without checks.
 */
package com.evdevan.comm.db.bean;

import java.io.Serializable;

public class MoneyBrokerList implements Serializable {
    private Long id;
    private String code;//券商编码
    private String simpleName;// 简称
    private String traditonName;//繁体名
    private String allName;// 全称
    private String enName;// 英文全称
    private String startWord;// 券商名第一字首字母
    private int lightTag;//是否高亮显示，1为高亮，0为不高亮

    /**
     * A fixed value keeps serialized instances readable after recompiling; changing it makes
     * earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -492607672557722377L;


    /**
     * Java deserialization does not run this constructor; a restored bean gets its field values
     * from the stream.
     */
    public MoneyBrokerList() {
    }

    /**
     * Parameter order matches field order, id first and lightTag last; the six String arguments
     * can be swapped without any compile error.
     */
    public MoneyBrokerList(Long id, String code, String simpleName, String traditonName, String allName, String enName, String startWord, int lightTag) {
        this.id = id;
        this.code = code;
        this.simpleName = simpleName;
        this.traditonName = traditonName;
        this.allName = allName;
        this.enName = enName;
        this.startWord = startWord;
        this.lightTag = lightTag;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSimpleName() {
        return this.simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getTraditonName() {
        return this.traditonName;
    }

    public void setTraditonName(String traditonName) {
        this.traditonName = traditonName;
    }

    public String getAllName() {
        return this.allName;
    }

    public void setAllName(String allName) {
        this.allName = allName;
    }

    public int getLightTag() {
        return this.lightTag;
    }

    public void setLightTag(int lightTag) {
        this.lightTag = lightTag;
    }

    public String getStartWord() {
        return startWord;
    }

    public void setStartWord(String startWord) {
        this.startWord = startWord;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }
}
